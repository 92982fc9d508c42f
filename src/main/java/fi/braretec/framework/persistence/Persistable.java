/*
 * Two-way contract: load reads state from an element and save writes it into one.
 */
package fi.braretec.framework.persistence;

import fi.braretec.utils.XmlElement;

/**
 * An object that reads its state from an XML element and writes it into one.
 */
public interface Persistable {
	void load (XmlElement e);

	void save (XmlElement e);
}
