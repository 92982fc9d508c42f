/*
 * Sets a TextButton's current red, green and blue to full when update runs, leaving alpha; the
 * button's act then eases them back.
 */
package com.lorvitro.battlestation;

import fi.braretec.framework.screen.Updater;

final class ColorResetListener implements Updater
{
	final TextButton button;

    ColorResetListener(TextButton button)
    {
    	this.button = button;
    }

    @Override
    public final void update()
    {
    	button.currentColor.r = 1.0F;
        button.currentColor.g = 1.0F;
        button.currentColor.b = 1.0F;
    }

}
