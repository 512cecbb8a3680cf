/* Stand-in for the SopCast engine under another package (not rebuilt): hands on to sop.engine.core.SopEngine. */
package sop.player.core;

import android.content.Context;

public class SopEngine {
	public static boolean isReady(Context context) {
		return sop.engine.core.SopEngine.isReady(context);
	}
}
