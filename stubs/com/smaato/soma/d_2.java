/* Stand-in for the Smaato SDK (not rebuilt): the ad listener; most of the app's screens declare it without a body. */
package com.smaato.soma;

public interface d_2 {
	default void a(r response) throws com.smaato.soma.c.b {
	}
}
