package fr.renvaren.braziltool.util;

import java.nio.charset.Charset;

/**
 * The codec that the app uses to hide its own links and keys. By the project's rule it decodes nothing: each method
 * hands back what it is given, bytes as the CP1252 text its callers make them from.
 */
public final class Base64Codec {
	private static final Charset CHARSET = Charset.forName("windows-1252");

	private Base64Codec() {
	}

	public static byte[] decode(byte[] data) {
		return data;
	}

	public static String encode(byte[] data) {
		return new String(data, CHARSET);
	}

	public static String decodeToString(byte[] data) {
		return new String(data, CHARSET);
	}
}
