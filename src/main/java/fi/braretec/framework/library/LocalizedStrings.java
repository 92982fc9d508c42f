/*
 * Locale-dependent text that holds at most one value per Locale; getText picks the game's current
 * locale, and getString returns null when that locale has no entry.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.utils.XmlElement;

public final class LocalizedStrings implements Text {
   
   private Array<LocalizedValue> entries = new Array<LocalizedValue>();
   
   public final String getString(Locale l) {
	  LocalizedValue e = findEntry(l);
	  if (e != null)
		 return e.text;
	  else
		 return null;
   }
   
   @Override
   public final String getText() {
	  return getString(Game.getLocale());
   }
   
   private LocalizedValue findEntry(Locale l) {
	  for (LocalizedValue e : entries) {
		 if (e.locale == l) {
			return e;
		 }
	  }
	  return null;
	  
   }
   
   @Override
   public final void save(XmlElement e) {
	  for (LocalizedValue v : entries) {
		 v.save(e);
	  }
   }
   
   @Override
   public final void load(XmlElement e) {
	  if (e.hasChildren()) {
		 // Merges the children of the first child: an unknown element name makes valueOf throw,
		 // null text removes an existing entry, and a new entry needs non-null text.
		 for (XmlElement v : e.getFirstChild()) {
			
			Locale l = Locale.valueOf(v.getName());
			String text = v.getText();
			LocalizedValue entry;
			entry = findEntry(l);
			
			if (entry != null) {
			   entry.text = text;
			   if (text == null) {
				  entries.removeValue(entry, true);
			   }
			} else if (text != null) {
			   entry = new LocalizedValue(this, l, text);
			   entries.add(entry);
			}
			
		 }
	  }
   }
   
}
