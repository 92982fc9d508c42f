/*
 * Uses reflection to map a record's public non-static, non-final fields, its own and inherited, to
 * attributes of one XML element named after each field, stored through XmlStorage. loadFile parses
 * each attribute's text back according to the field's type.
 */
package fi.braretec.framework.persistence;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

/**
 * A save record: its public fields (numbers, text, flags) are stored by name in a save file
 * (XmlStorage) and read back into a record of the same class.
 */
public abstract class Save {

	public static boolean exists (String name) {
		return XmlStorage.exists(name);
	}

	/** Sets the public fields of record from the save file name; fields it lacks keep their value. */
	public static void loadFile (String name, Save record) {
		final XmlElement e = XmlStorage.load(name, StorageKey.getDefaultKey());
		// A missing file leaves the record untouched.
		if (e == null) return;
		try {
			for (Field f : fields(record)) {
				final String value = e.getAttribute(f.getName());
				if (value == null) continue;
				final Class<?> type = f.getType();
				// Only int, long, float, boolean and String fields are set here; a field of
				// another type is written by save but skipped on load. A malformed number throws
				// NumberFormatException out of this method, and the fields read before it stay
				// set.
				if (type == int.class) f.setInt(record, Integer.parseInt(value));
				else if (type == long.class) f.setLong(record, Long.parseLong(value));
				else if (type == float.class) f.setFloat(record, Float.parseFloat(value));
				else if (type == boolean.class) f.setBoolean(record, Boolean.parseBoolean(value));
				else if (type == String.class) f.set(record, value);
			}
		} catch (IllegalAccessException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/** Writes the public fields of record to the save file name. */
	protected static void save (Save record, String name) {
		final XmlElement e = FastXMLReader.newElement("save");
		try {
			for (Field f : fields(record)) {
				final Object value = f.get(record);
				// Null values are left out, so on load such a field keeps whatever value it
				// already has.
				if (value != null) e.setAttribute(f.getName(), value.toString());
			}
		} catch (IllegalAccessException ex) {
			throw new IllegalStateException(ex);
		}
		XmlStorage.save(name, e);
	}

	private static Iterable<Field> fields (Save record) {
		final java.util.ArrayList<Field> list = new java.util.ArrayList<Field>();
		// getFields returns only public fields, so non-public state is never stored.
		for (Field f : record.getClass().getFields())
			if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) list.add(f);
		return list;
	}
}
