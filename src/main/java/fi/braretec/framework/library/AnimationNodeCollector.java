/*
 * Stores every parsed element that has attributes in LibraryLoader.animationNodes under its n
 * attribute; a repeated name replaces the earlier entry.
 */
package fi.braretec.framework.library;

import fi.braretec.utils.ElementListener;
import fi.braretec.utils.XmlElement;

final class AnimationNodeCollector implements ElementListener {
    @Override
    public final void onElement(final XmlElement xmlElement) {
        if (xmlElement.hasAttributes()) LibraryLoader.animationNodes.put(xmlElement.getAttribute("n"), xmlElement);
    }
}
