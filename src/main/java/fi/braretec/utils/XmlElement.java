/*
 * Holds one node of an XML tree as linked lists: children through firstChild, lastChild and each
 * child's nextSibling, and attributes through firstAttribute and lastAttribute. FastXMLReader
 * fills these fields directly while parsing, and the typed getters and setters read and write
 * attributes as strings. Iterating an element walks it and its later siblings, so loops over
 * children start at firstChild. toString serializes through XmlWriter, and copy re-parses that
 * output into a detached tree.
 */
package fi.braretec.utils;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;

/**
 * A single element of a parsed XML tree.
 */
public final class XmlElement implements Iterable<XmlElement> {
	final String name;
	XmlElement parent;
	XmlElement firstChild;
	XmlElement nextSibling;
	XmlElement lastChild;
	int childCount;
	XmlAttribute lastAttribute;
	XmlAttribute firstAttribute;

	XmlElementIterator cachedIterator;
	String text;
	
	//parameter for iterator identification
	int mark;

	public XmlElement(String name) {
		// With interning on, equal names end up sharing the pooled instance; a null name becomes
		// "null" either way.
		if (FastXMLReader.interning) {
			if (name != null) {
				String s = FastXMLReader.internPool.get(name);
				if (s == null) {
					FastXMLReader.internPool.put(name, name);
				} else {
					name = s;
				}
				this.name = name;
			} else
				this.name = "null";
		} else {
			if (name != null)
				this.name = name;
			else
				this.name = "null";
		}
		childCount = 0;
	}
	
	public final void addChild(XmlElement child) {
		// A child still linked to a following sibling is replaced by a serialized copy, so that
		// chain stays intact; a last or lone child is relinked as is.
		if (child.nextSibling != null) {
			child = child.copy();
		}
		child.mark = 0; //no pass uses mark 0, so the iterator will allow this element
		childCount++;
		if (this.firstChild == null) {
			this.firstChild = child;
			this.firstChild.parent = this;
			this.lastChild = this.firstChild;
		} else {
			child.parent = this;
			this.lastChild.nextSibling = child;
			this.lastChild = child;
		}
	}

	public final XmlElement addChildNamed(String name) {
		XmlElement child = new XmlElement(name);
		addChild(child);
		return child;
	}

	public final String getString(String key, String defaultValue) {
		String result = defaultValue;
		// Falls back to defaultValue when there are no attributes or the lookup gives null.
		if (hasAttributes()) {
			result = getAttribute(key);
			if (result == null) {
				result = defaultValue;
			}
		}
		return result;
	}

	public final XmlAttribute getFirstAttribute() {
		return firstAttribute;
	}

	/**
	 * Needs at least one attribute, since the lookup starts from firstAttribute.
	 */
	public final String getAttribute(String key) {
		return firstAttribute.get(key);
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		boolean result = defaultValue;
		if (hasAttributes()) {
			String value = getAttribute(key);
			if (value != null) {
				result = Boolean.parseBoolean(value);
			}
		}
		return result;
	}

	/**
	 * Counts from 0 along the sibling chain from firstChild, which must exist; an index past the
	 * last child gives null.
	 */
	public final XmlElement getChild(int index) {
		int i = 0;
		for (XmlElement element : firstChild) {
			if (i++ == index) {
				return element;
			}
		}
		return null;
	}

	public final XmlElement findChild(String name) {
		if (name == null)
			return null;

		if (firstChild != null) {

			for (XmlElement element : firstChild) {
				if (element.name.equals(name)) {
					return element;
				}
			}
		}

		return null;
	}

	public final XmlElement findDescendant(String name) {
		if (name == null)
			return null;

		XmlElement result = null;
		if (hasChildren()) {
			// Depth-first: each child's name is checked before its own subtree, so if a has
			// children b and c and b has a child c, the c under b is found first.
			for (XmlElement element : firstChild) {
				if (element.name.equals(name)) {
					return element;
				}
				result = element.findDescendant(name);
				if (result != null) {
					return result;
				}
			}
		}
		return null;
	}

	public final XmlElement getFirstChild() {
		return firstChild;
	}

	public final float getFloat(String key) {
		return Float.parseFloat(firstAttribute.get(key));
	}

	/**
	 * A value that is present but not numeric throws NumberFormatException rather than returning
	 * the default.
	 */
	public final float getFloatOr(String key, float defaultValue) {
		float result = defaultValue;
		if (firstAttribute != null) {
			String value = firstAttribute.get(key);
			if (value != null) {
				result = Float.parseFloat(value);
			}
		}
		return result;
	}

	public final String getText() {
		return text;
	}

	public final int getInt(String key) {
		return Integer.parseInt(firstAttribute.get(key));
	}

	public final int getIntOr(String key, int defaultValue) {
		int result = defaultValue;
		if (firstAttribute != null) {
			String value = firstAttribute.get(key);
			if (value != null) {
				result = Integer.parseInt(value);
			}
		}
		return result;
	}

	public final long getLong(String key) {
		return Long.parseLong(firstAttribute.get(key));
	}

	public final long getLongOr(String key, long defaultValue) {
		long result = defaultValue;
		if (firstAttribute != null) {
			String value = firstAttribute.get(key);
			if (value != null) {
				result = Long.parseLong(value);
			}
		}
		return result;
	}

	public final String getName() {
		return this.name;
	}

	public final boolean hasAttributes() {
		return firstAttribute != null;
	}

	public final boolean hasChildren() {
		return firstChild != null;
	}

	// iterates this element and its following siblings
	@Override
	public final Iterator<XmlElement> iterator() {
		// Every call resets and returns the same iterator held by this element, so only one loop
		// over this chain can run at a time.
		if (cachedIterator == null)
			cachedIterator = new XmlElementIterator();
		cachedIterator.reset(this);

		return cachedIterator;
	}

	/**
	 * Writes "true" or "false", which getBoolean reads back through Boolean.parseBoolean.
	 */
	public final XmlElement setBoolean(String key, boolean value) {
		return setAttribute(key, (value ? "true" : "false"));
	}

	public final XmlElement setLong(String key, long value) {
		return setAttribute(key, Long.toString(value));
	}

	public final XmlElement setFloat(String key, float value) {
		return setAttribute(key, Float.toString(value));
	}

	public final XmlElement setInt(String key, int value) {
		return setAttribute(key, Integer.toString(value));
	}

	public final XmlElement setObject(String key, Object value) {
		return setAttribute(key, value.toString());
	}

	/**
	 * Only the first attribute is created here; later keys are handed to its set.
	 */
	public final XmlElement setAttribute(String key, String value) {
		if (firstAttribute == null) {
			firstAttribute = new XmlAttribute(key, value);
		} else {
			firstAttribute.set(key, value);
		}
		return this;
	}

	public final XmlElement setText(String text) {
		this.text = text;
		return this;
	}

	@Override
	public final String toString() {
		StringWriter writer = new StringWriter();
		XmlWriter xmlWriter = new XmlWriter(writer);
		try {
			writeTo(xmlWriter);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return writer.toString();
	}

	/**
	 * Writes the name, attributes in list order, text, then children recursively, and closes each
	 * element with one pop after its children.
	 */
	public final void writeTo(XmlWriter writer) throws IOException {
		writer.element(name);
		if (this.hasAttributes()) {
			XmlAttribute attribute = this.firstAttribute;
			while (attribute != null) {
				writer.attribute(attribute.name, attribute.value);
				attribute = attribute.next;
			}
		}
		if (this.text != null) {
			writer.text(this.text);
		}
		if (this.hasChildren()) {
			for (XmlElement child : this.firstChild) {
				child.writeTo(writer);
			}
		}

		writer.pop();
	}
	
	/**
	 * Deep copy by serializing and re-parsing, so the result has no parent or siblings and holds
	 * only what writeTo emits and the parser reads back.
	 */
	public final XmlElement copy() {
		String xml = toString();
		XmlElement copy = FastXMLReader.parseString(xml);
		return copy;
	}
}
