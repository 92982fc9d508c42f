/*
 * Buff contract: canApply tests a ship part and a percent bonus, and apply applies the bonus.
 */
package fi.braretec.battlesequel.items;

import com.lorvitro.battlestation.items.ShipPart;

public interface BuffEffect {
    public String getName();
    public boolean canApply(ShipPart part, PercentValue value);
    public void apply(PercentValue value);
}
