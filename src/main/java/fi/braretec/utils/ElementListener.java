/*
 * A one-method callback; implementations receive each finished XmlElement as the reader completes
 * it.
 */
package fi.braretec.utils;

/**
 * Receives the elements {@link FastXMLReader#readStreamWith} closes at its target depth.
 */
public interface ElementListener {
	public void onElement(XmlElement element);
}
