/*
 * A click action that makes its StationScreen flip hangar mode, setting every hangar's deployed
 * flag to the new mode.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

final class HangarToggleListener implements ClickAction
{
	final StationScreen owner;

    HangarToggleListener(StationScreen owner)
    {
    	this.owner = owner;
    }

    @Override
    public final void onClick()
    {
        owner.toggleHangars();
    }
}
