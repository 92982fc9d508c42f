/*
 * Minimal Text whose string is set directly through the package-visible text field; save and load
 * do nothing, so it carries no persisted state.
 */
package fi.braretec.framework.library;

import fi.braretec.utils.XmlElement;

final class PlainText implements Text {
    String text;

    private PlainText() {
    }

    PlainText(final byte b) {
        this();
    }

    @Override
    public final void save(final XmlElement xmlElement) {
    }

    @Override
    public final void load(final XmlElement xmlElement) {
    }

    @Override
    public final String getText() {
        return this.text;
    }
}
