/*
 * Streams XML straight to the Writer. element opens a start tag and pushes its name, and attribute
 * appends to that open tag, so it must come before any text or child. text and the next element
 * close the tag with '>', and pop ends the innermost element. Every element needs exactly one pop.
 */
package fi.braretec.utils;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayDeque;

/**
 * Writes elements in the form FastXMLReader reads back: one space before each attribute,
 * key="value" in double quotes, no declaration, no indentation and no escaping (the reader
 * decodes no entities).
 */
public final class XmlWriter {
	private final Writer writer;
	private final ArrayDeque<String> open = new ArrayDeque<String>();
	// true while the start tag of the innermost element still lacks its closing '>'
	private boolean inTag;

	public XmlWriter(Writer writer) {
		this.writer = writer;
	}

	public final void element(String name) throws IOException {
		closeTag();
		writer.write('<');
		writer.write(name);
		open.push(name);
		inTag = true;
	}

	public final void attribute(String name, String value) throws IOException {
		writer.write(' ');
		writer.write(name);
		writer.write("=\"");
		writer.write(value);
		writer.write('"');
	}

	public final void text(String text) throws IOException {
		closeTag();
		writer.write(text);
	}

	/**
	 * Ends the innermost element: "/>" if it has no text or children, else its end tag.
	 */
	public final void pop() throws IOException {
		// Example: element("a"), attribute("k", "v"), pop writes <a k="v"/>; element("a"),
		// text("t"), pop writes <a>t</a>.
		String name = open.pop();
		if (inTag) {
			writer.write("/>");
			inTag = false;
		} else {
			writer.write("</");
			writer.write(name);
			writer.write('>');
		}
	}

	private void closeTag() throws IOException {
		if (inTag) {
			writer.write('>');
			inTag = false;
		}
	}
}
