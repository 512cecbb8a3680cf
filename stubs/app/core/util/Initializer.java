/* Stand-in for the P2P engine's initialiser under another name (not rebuilt): hands on to the SopCast stand-in. */
package app.core.util;

public class Initializer {
	public static void init() {
		sop.engine.core.SopEngine.init();
	}
}
