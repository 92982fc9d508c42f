/*
 * Resolves localized texts by id or alias for the current Game locale, building one LocaleTable
 * per locale on demand from the library texts file. A lookup tries the last used table, then scans
 * the loaded tables, and parses the file only when none matches. While parsing, it stores each
 * text for that locale, with English as the fallback for empty values. Results come back through
 * one reused PlainText, so a returned Text holds its string only until the next lookup.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlElement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LocalizedTextStore implements TextSource {
    /**
     * Table used by the previous successful lookup, checked first so that repeated lookups in one
     * locale skip the scan.
     */
    private LocaleTable cachedTable;
    /**
     * Returned by every successful lookup with its text replaced, so callers must read getText
     * before making another lookup.
     */
    private PlainText plainText;
    /**
     * Maps element names from the texts file to text ids; the same pairs are written again each
     * time another locale's table is loaded.
     */
    private final Map<String, String> aliases;
    private Array<LocaleTable> tables;

    public LocalizedTextStore() {
        this.plainText = new PlainText((byte) 0);
        this.aliases = new HashMap<String, String>(100);
        this.tables = new Array<LocaleTable>(false, 16);
    }

    @Override
    public final Text getTextByAlias(final String alias) {
        // Translates the alias to an id first; an unknown alias passes null on as the id.
        return this.getTextById(this.aliases.get(alias));
    }

    @Override
    public final Text getTextById(final String textId) {
        final Locale locale = Game.getLocale();
        LocaleTable table = null;
        // Locales are compared by identity.
        if (this.cachedTable != null && this.cachedTable.locale == locale) {
            table = this.cachedTable;
        }
        if (table == null) {
            Iterator<LocaleTable> iterator = this.tables.iterator();
            // Linear scan that leaves table null when no loaded table has this locale.
            do {
                final boolean hasNext = iterator.hasNext();
                table = null;
                if (!hasNext) {
                    break;
                }
                table = iterator.next();
            }
            while (table.locale != locale);
        }
        Text text;
        if (table == null) {
            // Not loaded for this locale yet: read the texts file and search again.
            final FileHandle handle = LibraryLoader.getLibraryFile("texts");
            if (handle.exists()) {
                table = new LocaleTable(locale);
                final XmlElement root = FastXMLReader.parseStream(handle.read());
                if (root.hasChildren()) {
                    for (final XmlElement xmlElement : root.getFirstChild()) {
                        final String name = xmlElement.getName();
                        final String id = xmlElement.getAttribute("id");
                        final LocalizedStrings localizedStrings = new LocalizedStrings();
                        localizedStrings.load(xmlElement);
                        String value = localizedStrings.getString(locale);
                        // An empty or missing translation falls back to the English string, so a
                        // text with only an English value still resolves under any locale; for EN
                        // itself no fallback is tried.
                        if ((value == null || value.length() == 0) && locale != Locale.EN) {
                            value = localizedStrings.getString(Locale.EN);
                        }
                        table.entries.put(id, value);
                        this.aliases.put(name, id);
                    }
                }
                // The table is added even when the root has no children, so the file is not parsed
                // again for this locale.
                this.tables.add(table);
                this.cachedTable = null;
            }
            // Searches again so that the new table is found; if the texts file does not exist,
            // table stays null.
            final Iterator<LocaleTable> iterator = this.tables.iterator();
            do {
                final boolean hasNext = iterator.hasNext();
                table = null;
                if (!hasNext) {
                    break;
                }
                table = iterator.next();
            }
            while (table.locale != locale);
        }
        if (table != null) {
            this.cachedTable = table;
            // An id absent from the table gives a null text rather than a failure.
            final String value = table.entries.get(textId);
            this.plainText.text = value;
            text = this.plainText;
        } else {
            if (Game.debug) {
                System.err.println("no cache");
            }
            // Without a texts file, a new LocalizedStrings that was never loaded is returned
            // instead of the shared PlainText, and the file is checked again on the next lookup.
            text = new LocalizedStrings();
        }
        return text;
    }
}
