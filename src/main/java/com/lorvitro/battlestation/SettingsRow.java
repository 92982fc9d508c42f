/*
 * One selectable line of text in ItemSettingsPopup, made of a label, a touch box and a color that
 * the popup animates. The popup sets attackPriority, shipPriority, or the isToggle and
 * enabledValue pair to say which setting the row stands for.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;

import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.Fonts;

final class SettingsRow
{

    final Rectangle hitBox;
    final ItemSettingsPopup parent;
    public final Color color;
    public boolean isToggle;
    public AttackPriority attackPriority;
    public ShipPriority shipPriority;
    public boolean enabledValue;
    final Callback action;
    private final String label;
    private final float labelY;
    private final float labelX;

    public SettingsRow(ItemSettingsPopup itemsettingspopup, String s, Callback callback, float f, float f1)
    {
        parent = itemsettingspopup;
        label = s;
        action = callback;
        // The box starts 24.5 below the label's y and has height argument 19, so rows 25 apart
        // don't overlap; for y 390 it begins at 365.5.
        hitBox = new Rectangle(223F, (f1 - 9.5F) - 15F, 200F, 19F);
        labelX = 260.0F;
        labelY = f1;
        // A copy of the accent color, so each row's color can change without touching the shared
        // one.
        color = new Color(StationScreen.accentColor);
    }

    public final void draw(SpriteBatch spritebatch)
    {
        Fonts.main.setColor(color);
        Fonts.main.draw(spritebatch, label, labelX, labelY);
    }
}
