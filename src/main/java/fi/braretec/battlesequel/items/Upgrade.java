/*
 * One upgrade level: a slot, a value that BuildableItem.getCost returns as the cost, a sort order
 * and a purchased flag.
 */
package fi.braretec.battlesequel.items;

public final class Upgrade implements Comparable {
    public final int slot;
    public final int value;
    public final int order;
    public boolean purchased;

    @Override
    public final int compareTo(Object o) {
        Upgrade other = (Upgrade) o;
        // Orders ascending by order; an argument that is not an Upgrade throws ClassCastException.
        return order > other.order ? 1 : order < other.order ? -1 : 0;
    }

    public Upgrade(int slot, int value, int order) {
        this.slot = slot;
        this.value = value;
        this.order = order;
    }
}
