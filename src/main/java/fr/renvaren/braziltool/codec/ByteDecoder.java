package fr.renvaren.braziltool.codec;

/**
 * The decoder that the app uses to hide its own links. By the project's rule it decodes nothing: it hands back the
 * bytes it is given.
 */
public final class ByteDecoder {
	private ByteDecoder() {
	}

	public static byte[] decode(byte[] data) {
		return data;
	}
}
