/*
 * Lets the player change an item's targeting settings and, for hangars, autolaunch. The
 * constructor builds one SettingsRow per AttackPriority and ShipPriority value, plus On and Off
 * rows for a hangar, each holding a callback that writes straight into the item's TargetStrategy
 * or Hangar. Touch events fire the callback of the first row hit. drawContent reads the same state
 * to place an arrow beside the chosen value, and updateContent keeps chosen rows white while the
 * rest fade toward the accent color.
 */
package com.lorvitro.battlestation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.TargetStrategy;
import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.library.TextMeasure;

public final class ItemSettingsPopup extends PopupScreen {

    final TargetStrategy strategy;
    private final Animation arrow;
    private final ShipPart item;
    private final String title;
    private final Array<SettingsRow> options;
    private final float titleWidth;

    public ItemSettingsPopup(final StationScreen stationScreen, final ShipPart item) {
        super(stationScreen, new Rectangle(50.0f, 140.0f, 380.0f, 600.0f), PopupScreen.defaultColor);
        this.item = item;
        this.title = item.getItemType().toString();
        this.titleWidth = TextMeasure.measureText(Fonts.main, this.title).width / 2.0f;
        this.arrow = Game.assets.getAnimation("arrow");
        this.strategy = item.getStrategy();
        this.options = new Array<SettingsRow>();
        // Rows in a group are 25 units apart, counting down from a fixed top: attack rows start at
        // 390, so the third sits at 340.
        int i = 0;
        for (final AttackPriority attackPriority : AttackPriority.values()) {
            final AttackPriorityListener callback = new AttackPriorityListener(this, attackPriority);
            final SettingsRow settingsRow = new SettingsRow(this, attackPriority.toString(), callback, 260.0f, (float)(390 - i * 25));
            settingsRow.attackPriority = attackPriority;
            this.options.add(settingsRow);
            ++i;
        }
        // Ship priority rows use the same spacing from 550; all rows share the one options array,
        // which touch handling searches in order.
        for (int j = 0; j < ShipPriority.values().length; ++j) {
            final ShipPriority shipPriority = ShipPriority.values()[j];
            final ShipPriorityListener callback2 = new ShipPriorityListener(this, shipPriority);
            final SettingsRow settingsRow2 = new SettingsRow(this, shipPriority.toString(), callback2, 260.0f, (float)(550 - j * 25));
            settingsRow2.shipPriority = shipPriority;
            this.options.add(settingsRow2);
        }
        // Only hangars get the two autolaunch rows: k 0 gives the On row at y 650 and k 1 the Off
        // row at 625. Their priority fields stay null, so updateContent matches them by isToggle
        // and enabledValue instead.
        if (item.getItemType() == Item.Hangar) {
            for (int k = 0; k < 2; ++k) {
                final boolean autolaunch = (k != 1);
                final Hangar hangar = (Hangar)item;
                final float y = (float)(650 - k * 25);
                final HangarAutolaunchListener callback3 = new HangarAutolaunchListener(this, hangar, autolaunch);
                final String label = (autolaunch ? "On" : "Off");
                final SettingsRow settingsRow3 = new SettingsRow(this, label, callback3, 260.0f, y);
                settingsRow3.enabledValue = autolaunch;
                settingsRow3.isToggle = true;
                this.options.add(settingsRow3);
            }
        }
    }

    @Override
    protected final void drawContent(final SpriteBatch spriteBatch) {
        Fonts.main.setColor(StationPopup.headingColor);
        Fonts.main.draw(spriteBatch, "Change Settings for", 100.0f, 730.0f);
        Fonts.main.draw(spriteBatch, this.title, 240.0f - this.titleWidth, 690.0f);
        if (this.item.getItemType() == Item.Hangar) {
            Fonts.main.draw(spriteBatch, "Autolaunch:", 70.0f, 640.0f);
        }
        Fonts.main.draw(spriteBatch, "Attack:", 100.0f, 515.0f);
        Fonts.main.draw(spriteBatch, "Target:", 100.0f, 340.0f);
        Fonts.main.setColor(StationScreen.accentColor);
        // The arrow is drawn at x 240, just left of the labels at 260, and 16 below the selected
        // row's y; for attack index 2 that is 390 - 50 - 16 = 324.
        for (int i = 0; i < AttackPriority.values().length; ++i) {
            final AttackPriority attackPriority = AttackPriority.values()[i];
            if (this.strategy.attackPriority == attackPriority) {
                this.arrow.drawScaled(0.0f, 240.0f, (float)(390 - i * 25 - 16), 1.0f, 1.0f, 0.0f, spriteBatch);
            }
        }
        for (int j = 0; j < ShipPriority.values().length; ++j) {
            final ShipPriority shipPriority = ShipPriority.values()[j];
            if (this.strategy.shipPriority == shipPriority) {
                this.arrow.drawScaled(0.0f, 240.0f, (float)(550 - j * 25 - 16), 1.0f, 1.0f, 0.0f, spriteBatch);
            }
        }
        // The hangar arrow uses fixed heights 635 and 610, 15 below the On row at 650 and the Off
        // row at 625.
        if (this.item.getItemType() == Item.Hangar) {
            if (((Hangar)this.item).autoLaunch) {
                this.arrow.drawScaled(0.0f, 240.0f, 635.0f, 1.0f, 1.0f, 0.0f, spriteBatch);
            }
            else {
                this.arrow.drawScaled(0.0f, 240.0f, 610.0f, 1.0f, 1.0f, 0.0f, spriteBatch);
            }
        }
        // Labels are drawn last, each in its own row color.
        for (final SettingsRow settingsRow : this.options) {
            settingsRow.draw(spriteBatch);
        }
    }

    @Override
    protected final void updateContent(final float delta) {
        final TargetStrategy strategy = this.item.getStrategy();
        // A row that matches the current setting is reset to opaque white every frame and then
        // eased like the others, so it stays near white while unselected rows drift back to the
        // accent.
        for (final SettingsRow settingsRow : this.options) {
            // Ship priority is tested first; a row carrying a ship priority never reaches the
            // attack check.
            if (settingsRow.shipPriority != null) {
                if (settingsRow.shipPriority == strategy.shipPriority) {
                    resetColor(settingsRow);
                }
            }
            else if (settingsRow.attackPriority != null && settingsRow.attackPriority == strategy.attackPriority) {
                resetColor(settingsRow);
            }
            if (this.item.getItemType() == Item.Hangar && settingsRow.isToggle) {
                final boolean autoLaunch = ((Hangar)this.item).autoLaunch;
                if (settingsRow.enabledValue == autoLaunch) {
                    resetColor(settingsRow);
                }
            }
            // Each channel closes a fraction 3 × delta of its gap to the accent: at delta 1/60
            // that is 0.05, so a channel at 1.0 heading for 0.2 drops to 0.96 in one frame.
            final float n = 3.0f * delta;
            settingsRow.color.r += (StationScreen.accentColor.r - settingsRow.color.r) * n;
            settingsRow.color.g += (StationScreen.accentColor.g - settingsRow.color.g) * n;
            settingsRow.color.b += (StationScreen.accentColor.b - settingsRow.color.b) * n;
            settingsRow.color.a += (StationScreen.accentColor.a - settingsRow.color.a) * n;
        }
    }

    /**
     * Sets all four channels to 1, opaque white, which marks the row as the current choice.
     */
    private static void resetColor(final SettingsRow settingsRow) {
        settingsRow.color.g = (settingsRow.color.b = 1.0f);
        settingsRow.color.r = 1.0f;
        settingsRow.color.a = 1.0f;
    }

    @Override
    protected final void onTouchDown(final float x, final float y, final int n3, final int n4) {
        // Only the first row whose hit box contains the point fires; the break keeps one touch
        // from selecting two rows.
        for (final SettingsRow settingsRow : this.options) {
            if (settingsRow.hitBox.contains(x, y)) {
                settingsRow.action.onSelect();
                break;
            }
        }
    }

    @Override
    protected final void onClosed() {
    }

    @Override
    public final void onTouchDragged(final float x, final float y, final int n3) {
        // Dragging selects too, so sliding a finger over the rows picks each row it crosses.
        for (final SettingsRow settingsRow : this.options) {
            if (settingsRow.hitBox.contains(x, y)) {
                settingsRow.action.onSelect();
                break;
            }
        }
    }

    @Override
    protected final void onTouchUp(final float x, final float y, final int n3, final int n4) {
        // Touch up fires the row under the point again; selecting the same value twice just
        // rewrites it.
        for (final SettingsRow settingsRow : this.options) {
            if (settingsRow.hitBox.contains(x, y)) {
                settingsRow.action.onSelect();
                break;
            }
        }
    }
}
