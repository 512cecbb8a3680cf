/* Stand-in for the Smaato SDK (not rebuilt): the exception its ad callback may throw. */
package com.smaato.soma.c;

public class b extends Exception {
}
