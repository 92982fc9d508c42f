/*
 * Builds an XmlElement tree from XML text in one pass of a hand-written character state machine
 * over 1024-character chunks. Opening tags attach a child under current through appendChild and
 * move current down, and closing tags move it back to the parent. The static helpers use a fresh
 * reader per call, because root, current, state and infoElement stay set on an instance after a
 * parse. With readStreamWith, a listener receives each element as it closes at the chosen depth,
 * the root being depth 1.
 */
package fi.braretec.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ConcurrentHashMap;

public final class FastXMLReader {
	// when set, equal element names share one String instance from internPool
	public volatile static boolean interning = false;
	
	/**
	 * Maps each name to the first String instance seen with that content; it is filled by
	 * XmlElement's constructor only while interning is on.
	 */
	static ConcurrentHashMap<String, String> internPool = new ConcurrentHashMap<String, String>(1000);

	public static XmlElement newElement(String name) {
		return new XmlElement(name);
	}

	public static XmlElement parseStream(InputStream content) {
		return new FastXMLReader().readStream(content);
	}
	
	/**
	 * Gives null when the file can't be opened or closed, and an element named "null" when reading
	 * fails.
	 */
	public static XmlElement parseFile(File file) {
		XmlElement result = null;
		try {
			FileInputStream content = new FileInputStream(file);
			result = new FastXMLReader().readStream(content);
			content.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static XmlElement parseString(String text) {
		return new FastXMLReader().parseText(text);
	}

	private XmlElement root;
	private XmlElement current;
	private ElementListener listener;
	private int targetDepth;
	private XmlElement infoElement;

	private parseState state = parseState.element;

	// a target depth of -1 matches every depth
	private boolean matchesDepth(int depth) {
		return targetDepth == -1 || depth == targetDepth;
	}

	/**
	 * The first element becomes root, and later ones attach under current. When current is null,
	 * as after the root closes, the new element stays unattached.
	 */
	private void appendChild(String name) {
		if (root == null) {
			root = new XmlElement(name);
			current = root;
		} else {
			XmlElement child = new XmlElement(name);
			if (current != null) {
				current.addChild(child);
			}
			current = child;
		}
	}

	public final XmlElement readStream(InputStream stream) {
		return readStreamWith(stream, null, -1);
	}

	public final XmlElement readStreamWith(InputStream stream,
			ElementListener listener, int depth) {
		this.targetDepth = depth;
		this.listener = listener;
		Reader raf = null;
		try {
			raf = new InputStreamReader(stream, "UTF-8");
			XmlElement root = parseReader(raf);
			raf.close();
			return root;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new XmlElement("null");
	}

	private XmlElement readReader(Reader reader) throws IOException {
		targetDepth = -1;
		listener = null;
		XmlElement root = parseReader(reader);
		return root;
	}
	
	private XmlElement parseText(String text) {
		if (text == null) {
			return new XmlElement("null");
		} else {
			StringReader stream = new StringReader(text);
			try {
				XmlElement result = readReader(stream);
				stream.close();
				return result;
			} catch (IOException e) {
				e.printStackTrace();
			}
			return new XmlElement("null");
		}
	}

	/**
	 * For <a x="1">hi</a>: the space after a makes root at depth 1 and enters attribute state, '='
	 * saves key x, and the quotes bracket 1 and store x=1. Then '>' returns to element state and
	 * starts text, the next '<' stores "hi" on root, and '/' with an empty name closes root at
	 * depth 1, leaving current null.
	 */
	private XmlElement parseReader(Reader r) throws IOException {
		char[] buffer = new char[1024];
		int length = -1;
		char c;
		int i = 0;

		TextBuffer tagValue = new TextBuffer();
		TextBuffer contentValue = new TextBuffer();
		boolean readTagType = false;
		boolean hasWhiteSpace = false;
		boolean readQuotation = false;
		boolean isInfo = false;
		boolean ignoreContent = true;
		String lastAttributeKey = "";
		int currentDepth = 0;
		while (true) {
			length = r.read(buffer);
			if (length < 0) {
				return root;
			}
			for (i = 0; i < length; i++) {
				c = buffer[i];

				// perform actions based on behaviour state
				if (state == parseState.element) {
					if (!readTagType) {
						if (c != '<') {
							if (ignoreContent == false) {
								contentValue.append(c);
							}
						} else {
							tagValue.clear();
							if (current != null && ignoreContent == false) {
								// Text is kept only after an opening tag, so in <a>x<b/>y</a> a
								// gets "x" and "y" is dropped.
								current.text = contentValue.toString();
							}
							contentValue.clear();
							readTagType = true;
						}
						continue;
					} else if (c == '/') {
						// tag close special case
						if (tagValue.length() == 0) {
							// An empty name before '/' means a closing tag; the name and '>' that
							// follow are skipped as ignored text and never checked against the
							// open element.
							if (listener != null && matchesDepth(currentDepth)) {
								listener.onElement(current);
							}
							
							current = current.parent;
							readTagType = false;
							ignoreContent = true;
							currentDepth--;
						} else {
							// After the root, a bare <a/> is added as a leaf. Current and depth
							// stay the same; the listener gets it as closed one level down.
							String value = tagValue.toString();
							tagValue.clear();

							if (root != null) {
								if (current != null) {
									current.addChild(new XmlElement(
											value));
									if (listener != null && matchesDepth(currentDepth + 1)) {
										listener.onElement(current.lastChild);
									}
									readTagType = false;
									ignoreContent = true;
								}
							} else {
								// With no root yet, a bare <a/> becomes root and current without
								// raising depth.
								appendChild(value);
							}
							readTagType = false;
							ignoreContent = true;
						}
						continue;
					} else if (Character.isWhitespace(c)) {
						if (tagValue.length() != 0) {
							String value = tagValue.toString();
							tagValue.clear();
							state = parseState.attribute;
							// A tag opened with '<?' becomes infoElement, outside the tree and not
							// counted in depth; root is still null, so the next tag becomes root.
							if (isInfo && infoElement == null) {
								infoElement = new XmlElement("info");
								current = infoElement;
								continue;
							} else {
								appendChild(value);
								currentDepth++;
							}
						}
						continue;
					} else if (c == '?' && !isInfo) {
						//start of info element
						isInfo = true;
						continue;
					} else if (c == '/' || c == '>') {
						//end of tag
						appendChild(tagValue.toString());
						currentDepth++;
						tagValue.clear();
					} else {
						tagValue.append(c);
						continue;
					}
				} else {
					if (!readQuotation) {
						if (!Character.isWhitespace(c)) {
							// Outside quotes, spaces are skipped and other characters build the
							// key until '='.
							if (c == '=') {
								readQuotation = true;
								lastAttributeKey = tagValue.toString();
								tagValue.clear();
							} else {
								tagValue.append(c);
							}
						}
					} else if (c != '"') {
						tagValue.append(c);
					} else {
						//end of attribute value
						if (!hasWhiteSpace) {
							// The first quote only marks the value as open; the second stores it.
							hasWhiteSpace = true;
						} else {
							String value = tagValue.toString();
							tagValue.clear();

							// Attributes are chained in source order, with lastAttribute kept as
							// the tail.
							if (current.firstAttribute == null) {
								current.firstAttribute = new XmlAttribute(
										lastAttributeKey, value);
								current.lastAttribute = current.firstAttribute;
							} else {
								current.lastAttribute.next = new XmlAttribute(
										lastAttributeKey, value);
								current.lastAttribute = current.lastAttribute.next;
							}
							readQuotation = hasWhiteSpace = false;
						}
					}

					//check for end of attributes
					if (readQuotation || hasWhiteSpace
							|| (c != '/' && c != '>'))
						continue;

			
					// Reached only on '/' or '>' outside quotes, so a '>' inside a value stays in
					// it.
					state = parseState.element;
					readQuotation = hasWhiteSpace = false;
					// Closes a tag with attributes such as <a x="1"/>; its depth was counted at
					// the space.
					if (c == '/') {
						if (listener != null && matchesDepth(currentDepth)) {
							listener.onElement(current);
						}
						current = current.parent; //close this element
						readQuotation = hasWhiteSpace = readTagType = false;
						currentDepth--;
						ignoreContent = true;
						continue;
					}
				}

				//reset properties
				ignoreContent = readTagType = false;
			}
		}
	}
}
