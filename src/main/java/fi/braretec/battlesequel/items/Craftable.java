/*
 * Item info that can also be built and give a text description.
 */
package fi.braretec.battlesequel.items;

public interface Craftable extends ItemInfo {
    void build();
    String getDescription();
}
