/*
 * Hands out one shared key array: every caller gets the same array, so changing it changes every
 * later load and save.
 */
package fi.braretec.framework.persistence;

import java.nio.charset.StandardCharsets;

/**
 * The key the game's save files are scrambled with (XmlStorage).
 */
public final class StorageKey {

	private static final byte[]	DEFAULT	= "battlestation-save".getBytes(StandardCharsets.UTF_8);

	public static byte[] getDefaultKey () {
		return DEFAULT;
	}
}
