/*
 * Declares what the generator needs from an element: reset, XML reading and writing, lookup of a
 * named property, and the list of varying properties.
 */
package fi.braretec.framework.animation.gen;

import com.badlogic.gdx.utils.Array;

import fi.braretec.utils.XmlElement;

/**
 * Something with named properties that varying properties animate, read from and written to XML.
 */
public interface Animatable {
	void reset ();

	void readXml (XmlElement xml);

	void writeXml (XmlElement xml);

	NamedProperty<?> findProperty (String name);

	Array<ElementProperty> getProperties ();
}
