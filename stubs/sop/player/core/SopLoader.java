/* Stand-in for the SopCast engine's loader under another package (not rebuilt): sop.engine.core.SopLoader. */
package sop.player.core;

import android.content.Context;

public class SopLoader extends sop.engine.core.SopLoader {
	public SopLoader(Context context) {
		super(context);
	}
}
