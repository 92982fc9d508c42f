/*
 * Builds an ElementProperty from XML, the inverse of ElementProperty.writeXml; a missing max gives
 * a fixed value equal to min.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.utils.XmlElement;

/**
 * Reads the varying properties of elements.
 */
public final class Properties {
	/** "n" names the property; "min" and "max" default to 0 and to min. */
	public static ElementProperty fromXml (XmlElement xml) {
		final float min = xml.getFloatOr("min", 0);
		return new ElementProperty(xml.getAttribute("n"), min, xml.getFloatOr("max", min));
	}

	private Properties () {
	}
}
