package com.lorvitro.battlestation;

import fi.braretec.framework.screen.ClickAction;

final class AchievementsListener implements ClickAction
{

    final MainMenuScreen screen;

    AchievementsListener(MainMenuScreen mainmenuscreen)
    {
        screen = mainmenuscreen;
    }

    /**
     * Acts only when Battlestation.services is set; otherwise the click is ignored.
     */
    @Override
    public final void onClick()
    {
        if(Battlestation.services != null)
        {
            Battlestation.services.showAchievements();
        }
    }
}
