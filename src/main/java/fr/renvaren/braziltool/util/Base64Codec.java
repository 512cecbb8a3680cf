package fr.renvaren.braziltool.util;

/**
 * The codec that the app uses to hide its own links and keys. By the project's rule it decodes nothing: each method
 * hands back what it is given.
 */
public final class Base64Codec {
	private Base64Codec() {
	}

	public static byte[] decode(byte[] data) {
		return data;
	}

	public static String encode(byte[] data) {
		return new String(data);
	}

	public static String decodeToString(byte[] data) {
		return new String(data);
	}
}
