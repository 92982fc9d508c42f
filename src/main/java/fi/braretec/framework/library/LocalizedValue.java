/*
 * One locale's text inside a LocalizedStrings; save writes it as a child element named after the
 * locale unless the text is null or empty, and load does nothing.
 */
package fi.braretec.framework.library;

import fi.braretec.framework.persistence.Persistable;
import fi.braretec.utils.XmlElement;

final class LocalizedValue implements Persistable {
   final LocalizedStrings owner;
   final Locale locale;
   String text;
   
   public LocalizedValue(LocalizedStrings o, Locale l, String t) {
	  owner = o;
	  locale = l;
	  text = t;
   }
   
   @Override
   public final void load(XmlElement e) {
   }
   
   @Override
   public final void save(XmlElement e) {
	  if (text != null && text.length() > 0)
		 e.addChildNamed(locale.toString()).setText(text);
   }
}
