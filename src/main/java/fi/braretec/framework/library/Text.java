/*
 * Persistable text value whose current string is read through getText.
 */
package fi.braretec.framework.library;

import fi.braretec.framework.persistence.Persistable;

public interface Text extends Persistable {
    public String getText();
}
