/*
 * Turns an element into UTF-8 text, XORs its bytes with the key and writes them to a local file,
 * and reverses the same steps to read it back. Because XOR undoes itself, one scramble routine
 * serves both directions.
 */
package fi.braretec.framework.persistence;

import java.nio.charset.StandardCharsets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

/**
 * Save files: an XML element stored under a name in the game's local storage, its bytes scrambled
 * with a key (StorageKey.getDefaultKey) so the file is not plain text.
 */
public final class XmlStorage {

	private static FileHandle file (String name) {
		return Gdx.files.local(name);
	}

	public static boolean exists (String name) {
		return file(name).exists();
	}

	/** The element stored under name, or null when there is none. */
	public static XmlElement load (String name, byte[] key) {
		final FileHandle file = file(name);
		if (!file.exists()) return null;
		final byte[] data = scramble(file.readBytes(), key);
		return FastXMLReader.parseString(new String(data, StandardCharsets.UTF_8));
	}

	/** Stores element under name, replacing what was there. */
	public static void save (String name, XmlElement element) {
		final byte[] data = element.toString().getBytes(StandardCharsets.UTF_8);
		// false overwrites rather than appends, so the file holds only the latest element.
		file(name).writeBytes(scramble(data, StorageKey.getDefaultKey()), false);
	}

	/** XORs the data with the repeated key; applied twice it gives the data back. */
	private static byte[] scramble (byte[] data, byte[] key) {
		for (int i = 0; i < data.length; i++)
			data[i] ^= key[i % key.length];
		return data;
	}
}
