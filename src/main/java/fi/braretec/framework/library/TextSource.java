/*
 * Looks up a Text either by its id or by an alias name.
 */
package fi.braretec.framework.library;

public interface TextSource {
    Text getTextById(String id);

    Text getTextByAlias(String alias);
}
