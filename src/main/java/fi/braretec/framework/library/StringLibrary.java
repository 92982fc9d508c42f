/*
 * Reads strings.xml, or exported/strings.xml when the first is absent, once at construction and
 * indexes each root child by element name. getString returns the child text for the requested
 * locale, falls back to English, and finally returns the key itself.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import fi.braretec.framework.Game;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

import java.util.HashMap;
import java.util.Map;

public class StringLibrary {
    protected final Map<String, XmlElement> stringNodes;

    public StringLibrary() {
        FileHandle handle = Gdx.files.internal("strings.xml");
        if (!handle.exists()) handle = Gdx.files.internal("exported/strings.xml");
        final XmlElement xmlElement = FastXMLReader.parseStream(handle.read());
        this.stringNodes = new HashMap<String, XmlElement>();
        if (xmlElement.hasChildren()) {
            for (final XmlElement stringNode : xmlElement.getFirstChild()) this.stringNodes.put(stringNode.getName(), stringNode);
        }
    }

    public final String getString(final String key, final Locale locale) {
        String text = key;
        Locale lookupLocale = locale;
        while (true) {
            final XmlElement xmlElement = this.stringNodes.get(text);
            if (xmlElement != null && xmlElement.hasChildren()) {
                // Locale children are matched by the lowercased locale name; Locale.ROOT keeps the
                // lowercasing independent of the device's default locale.
                final XmlElement child = xmlElement.findChild(lookupLocale.toString().toLowerCase(java.util.Locale.ROOT));
                if (child != null) {
                    text = child.getText();
                    break;
                }
            }
            if (Game.debug) {
                System.out.println("String not found for:" + text + " locale:" + lookupLocale);
            }
            // There are at most two passes, first the requested locale and then EN. For example,
            // key title requested in a locale without its own child returns the English text, and
            // a missing title node returns "title" itself.
            if (lookupLocale == Locale.EN) {
                break;
            }
            lookupLocale = Locale.EN;
        }
        return text;
    }
}
