/*
 * Works as a reusable char array: append doubles the capacity when full, clear resets only the
 * length and keeps the array, and toString copies out the first length chars.
 */
package fi.braretec.utils;

/**
 * Growable character buffer FastXMLReader reuses for names, values and text.
 */
final class TextBuffer {
	private char[] chars = new char[64];
	private int length;

	public final void append(char c) {
		if (length == chars.length) {
			char[] grown = new char[chars.length * 2];
			System.arraycopy(chars, 0, grown, 0, length);
			chars = grown;
		}
		chars[length++] = c;
	}

	public final int length() {
		return length;
	}

	public final void clear() {
		length = 0;
	}

	@Override
	public final String toString() {
		return new String(chars, 0, length);
	}
}
