/*
 * Stores a whole percent together with its fraction, e.g. 25 gives 0.25.
 */
package fi.braretec.battlesequel.items;

public final class PercentValue {
    final int percent;
    private final float fraction;

    public PercentValue(int percent) {
        this.percent = percent;
        fraction = percent / 100f;
    }
}
