/*
 * On click, opens a StationPopup on its Tactics tab through the owner screen's transition and sets
 * PlayScreen's global paused flag.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

final class TacticsButtonListener implements ClickAction
{
	final StationScreen owner;

    TacticsButtonListener(StationScreen owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick()
    {
        
        StationPopup popup = new StationPopup(owner, StationPopup.TabType.Tactics);
        owner.startTransition("", 1, popup);
        PlayScreen.paused = true;
        
    }
}
