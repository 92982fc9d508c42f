/*
 * Row callback in ItemSettingsPopup that writes its fixed ship priority into the popup's strategy
 * when its row is touched; drawContent then moves the arrow there.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;

final class ShipPriorityListener implements Callback
{

    final ItemSettingsPopup parent;
    final ShipPriority priority;

    ShipPriorityListener(ItemSettingsPopup itemsettingspopup, ShipPriority shippriority)
    {
        parent = itemsettingspopup;
        priority = shippriority;
    }

    @Override
    public final void onSelect()
    {
        parent.strategy.shipPriority = priority;
    }
}
