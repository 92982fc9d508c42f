/*
 * Row callback in ItemSettingsPopup that writes its fixed attack priority into the popup's shared
 * strategy when the row is touched, so the arrow moves there on the next draw.
 */
package com.lorvitro.battlestation;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;

final class AttackPriorityListener implements Callback
{

    final ItemSettingsPopup parent;
    final AttackPriority priority;

    AttackPriorityListener(ItemSettingsPopup itemsettingspopup, AttackPriority attackpriority)
    {
        parent = itemsettingspopup;
        priority = attackpriority;
    }

    @Override
    public final void onSelect()
    {
        parent.strategy.attackPriority = priority;
    }
}
