/* Stand-in for the Vitamio player (not rebuilt): its native libraries are always "present". */
package io.vov.vitamio;

import android.app.Activity;

public class LibsChecker {
	public static boolean checkVitamioLibs(Activity activity) {
		return true;
	}
}
