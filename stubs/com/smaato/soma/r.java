/* Stand-in for the Smaato SDK (not rebuilt): an ad response. */
package com.smaato.soma;

public class r {
}
