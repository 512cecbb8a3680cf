/* Stand-in for the SopCast engine's loader (not rebuilt): the same install as SopTask. */
package sop.engine.core;

import android.content.Context;

public class SopLoader extends SopTask {
	public SopLoader(Context context) {
		super(context);
	}
}
