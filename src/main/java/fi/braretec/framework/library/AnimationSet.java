/*
 * Keeps the XML element handed to load as the entry's definition, replacing any element given
 * earlier.
 */
package fi.braretec.framework.library;

import fi.braretec.utils.XmlElement;

/**
 * An entry of the library's graphic files list (library/gfiles), kept by id in the registry.
 */
public final class AnimationSet {
	private XmlElement definition;

	public final void load (XmlElement e) {
		definition = e;
	}
}
