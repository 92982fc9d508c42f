/*
 * Holds only the two values the reader switches between; neither carries data.
 */
package fi.braretec.utils;

/**
 * FastXMLReader's state: reading an element's name and content, or the attributes of its tag.
 */
enum parseState {
	element,
	attribute
}
