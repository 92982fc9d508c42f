/*
 * Pairs one locale with its map from text id to resolved string, as built and searched by
 * LocalizedTextStore.
 */
package fi.braretec.framework.library;

import java.util.HashMap;
import java.util.Map;

final class LocaleTable {
    final Locale locale;
    final Map<String, String> entries;

    public LocaleTable(final Locale locale) {
        this.locale = locale;
        this.entries = new HashMap<String, String>();
    }
}
