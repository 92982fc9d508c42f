/*
 * On click, opens a StationPopup on its Upgrade tab through the owner screen's transition and sets
 * PlayScreen's global paused flag.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

final class UpgradeButtonListener implements ClickAction
{
	final StationScreen owner;

    UpgradeButtonListener(StationScreen owner)
    {
    	this.owner = owner;
    }

    @Override
    public final void onClick()
    {
        StationPopup popup = new StationPopup(owner, StationPopup.TabType.Upgrade);
        owner.startTransition("", 1, popup);
        PlayScreen.paused = true;
    }
}
