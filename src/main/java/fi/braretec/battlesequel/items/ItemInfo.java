/*
 * Common item contract: display name, animation, lookup key, and writing the item into XML.
 */
package fi.braretec.battlesequel.items;

import fi.braretec.framework.animation.Animation;
import fi.braretec.utils.XmlElement;

public interface ItemInfo {
    String getName();
    Animation getAnimation();
    String getKey();
    XmlElement saveTo(XmlElement xmlElement);
}
