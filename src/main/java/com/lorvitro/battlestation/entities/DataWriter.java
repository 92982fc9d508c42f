/*
 * A hook that adds extra data to a ship's saved XML element.
 */
package com.lorvitro.battlestation.entities;

import fi.braretec.utils.XmlElement;

public interface DataWriter {
	void writeData(XmlElement serializedData);
}
