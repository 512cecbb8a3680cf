/* Stand-in for the SopCast engine under another package (not rebuilt): hands on to sop.engine.core.SopEngine. */
package sop.p2p.engine;

import android.content.Context;

public class SopEngine {
	public static final String host = sop.engine.core.SopEngine.host;
	public static final int port = sop.engine.core.SopEngine.port;

	public static void reset() {
		sop.engine.core.SopEngine.reset();
	}

	public static void start(Context context, String url) {
		sop.engine.core.SopEngine.start(context, url);
	}

	public static boolean isReady() {
		return sop.engine.core.SopEngine.isReady();
	}
}
