/* Stand-in for the SopCast engine's install task under another package (not rebuilt): sop.engine.core.SopTask. */
package sop;

import android.content.Context;

public class SopTask extends sop.engine.core.SopTask {
	public SopTask(Context context) {
		super(context);
	}
}
