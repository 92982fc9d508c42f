/*
 * Stores an element's attributes as a singly linked list that starts at its first attribute. get
 * and set scan it by name, and the iterator walks the same chain.
 */
package fi.braretec.utils;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * One attribute of an XmlElement. An element's attributes form a singly linked list through next.
 */
public final class XmlAttribute {
	final String name;
	String value;
	XmlAttribute next;

	public XmlAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public final String getName() {
		return name;
	}

	public final String getValue() {
		return value;
	}

	/**
	 * The value of the first attribute of that name from this one on, or null.
	 */
	public final String get(String key) {
		for (XmlAttribute a = this; a != null; a = a.next) {
			// Linear search, so when names repeat the first match wins, and set likewise changes
			// only that first match.
			if (a.name.equals(key)) {
				return a.value;
			}
		}
		return null;
	}

	/**
	 * Replaces the value of the attribute of that name, or appends a new attribute at the end.
	 */
	public final void set(String key, String value) {
		XmlAttribute a = this;
		while (true) {
			if (a.name.equals(key)) {
				a.value = value;
				return;
			}
			// The scan always starts at this, so the list is never empty here; the new attribute
			// goes after the last one, which keeps insertion order.
			if (a.next == null) {
				a.next = new XmlAttribute(key, value);
				return;
			}
			a = a.next;
		}
	}

	/**
	 * Iterates this attribute and the ones after it.
	 */
	public final Iterator<XmlAttribute> iterator() {
		return new Iterator<XmlAttribute>() {
			private XmlAttribute nextAttribute = XmlAttribute.this;

			@Override
			public boolean hasNext() {
				return nextAttribute != null;
			}

			@Override
			public XmlAttribute next() {
				if (nextAttribute == null) {
					throw new NoSuchElementException();
				}
				XmlAttribute result = nextAttribute;
				nextAttribute = result.next;
				return result;
			}
		};
	}
}
