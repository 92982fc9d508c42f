/*
 * Shows one buildable item in the build menu as an expandable entry: a tinted background box, the
 * item's icon, name, owned value and cash icon, and stat lines that depend on the item's type. The
 * constructor builds a sample item from the buildable through the station so draw can read its
 * stats, and it loads the labels from Battlestation.texts. layout places the toggle and info
 * buttons around the centre of the bounds and keeps their pressed look in step with their consumed
 * flag. The touch handlers set that flag on a hit, and touchUp turns it into a click.
 */
package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.TextRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.LaserTurret;
import com.lorvitro.battlestation.items.ShipPart;
import com.lorvitro.battlestation.items.TargetedEquipment;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.entities.NewStation;
import fi.braretec.battlesequel.items.FixerTurret;
import fi.braretec.battlesequel.items.ItemManager;
import fi.braretec.battlesequel.items.ShuttleBay;
import fi.braretec.battlesequel.items.Upgrade;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.ExpandableItem;
import fi.braretec.framework.screen.TextMesh;

/**
 * Information popup panel for items in the buildmenu
 */
public final class ItemInfoPanel2 extends ExpandableItem {

    final BuildMenuScreen panel;
    private final ShipPart item;
    private final Actor toggleButton;
    private final Actor infoButton;
    /** The background texture */
    private final TextMesh background = new TextMesh("topicBox9", 34, 34, 34, 34);
    /**
     * Width of the item name, measured on the first ShuttleBay draw; 0 means not yet measured.
     */
    private float bayOffset;
    /**
     * Centre of the bounds, recomputed by layout and read by draw.
     */
    private float centerX;
    private float centerY;
    /** Tint of the background box */
    private Color greenColor = Side.makeColor(119, 160, 8, 255);
    /**
     * Colour of the name, the value and the headline stat line.
     */
    private Color yellowColor = Side.makeColor(226, 219, 27, 255);
    private Animation cashIcon = Game.assets.getAnimation("cash");
    /**
     * The owned upgrade's value as text; empty when none is owned.
     */
    private String valueText;
    private String repairText;
    private String hangarFirstText;
    private String hangarSecondText;
    private String hangarThirdText;
    /**
     * Value of the owned Upgrade for this buildable, or 0 when none is owned.
     */
    protected int bonus;
    final ItemManager.Buildable buildable;
    private String unitLabel;
    private String unitLabelLower;
    private String bayText;

    /**
     * @param panel  the BuildMenuScreen this belongs to
     * @param buildable    the item that is used to populate the panel
     * @param toggle a toggle button placed in the panel
     */
    public ItemInfoPanel2(final BuildMenuScreen panel, ItemManager.Buildable buildable, Actor toggle) {
        super(1, 1);
        this.panel = panel;
        this.buildable = buildable;
        this.toggleButton = toggle;
        // The item built here is used in this class only to read stats in draw; listeners are
        // notified of it below.
        item = ((NewStation)PlayScreen.station).buildItem(buildable);
        bayText = Battlestation.texts.get(822);
        hangarSecondText = Battlestation.texts.get(821);
        hangarFirstText = Battlestation.texts.get(819);
        hangarThirdText = Battlestation.texts.get(820);
        repairText = Battlestation.texts.get(818);
        unitLabel = Battlestation.texts.get(749) + ":";
        unitLabelLower = Battlestation.texts.get(749).toLowerCase();
        // FixerTurret uses its own pair of labels in place of the default unit label and its
        // lower-case form.
        if (item instanceof FixerTurret) {
            unitLabel = Battlestation.texts.get(816) + ":";
            unitLabelLower = Battlestation.texts.get(817);
        }
        ((NewStation)PlayScreen.station).notifyListeners(item);
        infoButton = new Actor(0,0,"infoButton");
        infoButton.setClickAction(new NavigateBackCallback(this, panel));

        infoButton.setAnimLooping(true);
        // The toggle button may be null; the layout and touch code below guard on it.
        if (toggleButton != null) toggleButton.setAnimLooping(true);
        Upgrade up = BuildMenuScreen.findOwnedItem(buildable);
        if (up != null) {
            valueText = Integer.toString(up.value);
            bonus = up.value;
        }
        else {
            valueText = "";
        }
    }

    @Override
    protected void layout() {
        centerX = bounds.position.x + bounds.width * 0.5f;
        centerY = bounds.position.y + bounds.height * .5f;
        // Everything here, including the info button and the background, runs only when a toggle
        // button exists.
        if (toggleButton != null) {
            toggleButton.setPosition(centerX + 170, centerY - 17);
            toggleButton.act(Gdx.graphics.getDeltaTime());
            // A consumed (hit) button has its updater stepped on each layout.
            if (toggleButton.isConsumed() && toggleButton.updater != null) {
                toggleButton.updater.update();
            }
            infoButton.setPosition(centerX + 100, centerY - 17);
            infoButton.act(Gdx.graphics.getDeltaTime());
            if (infoButton.isConsumed() && infoButton.updater != null) {
                infoButton.updater.update();
            }
            // The background is centred 6 px below the centre and is 10 px larger than the bounds
            // in each dimension, e.g. 400x80 bounds give a 410x90 box.
            background.setPosition((int)centerX, (int)centerY - 6);
            
            background.setSize(bounds.width + 10, bounds.height + 10);
            
            // The pressed look follows the consumed flag; release runs when the flag is clear so a
            // button the pointer has left does not stay pressed.
            toggleButton.setForcePressed(toggleButton.isConsumed());
            if (!toggleButton.isConsumed()) toggleButton.release();
            infoButton.setForcePressed(infoButton.isConsumed());
            if (!infoButton.isConsumed()) infoButton.release();
        }
    }

    @Override
    public void touchDragged(float x, float y, int pointer) {
        // Hover state is kept in each button's consumed flag; touchUp reads it to decide which
        // button to click.
        if (toggleButton != null) {
            toggleButton.setConsumed(toggleButton.hitTest(x, y));
            infoButton.setConsumed(infoButton.hitTest(x, y));
        }
    }

    @Override
    public void touchDown(float x, float y, int pointer, int button) {
        if (toggleButton != null) {
            toggleButton.setConsumed(toggleButton.hitTest(x, y));
            infoButton.setConsumed(infoButton.hitTest(x, y));
        }
    }

    @Override
    public void touchUp(float x, float y, int pointer, int button) {
        // Only buttons still consumed when the pointer lifts are clicked, and the flag is cleared
        // first; dragging off a button before lifting cancels its click.
        if (toggleButton != null) {
            if (toggleButton.isConsumed()) {
                toggleButton.setConsumed(false);
                toggleButton.click();                
            }
            if (infoButton.isConsumed()) {
                infoButton.setConsumed(false);
                infoButton.click();                
            }
        }
    }

    @Override
    protected final void draw(SpriteBatch batch) {
        batch.setColor(greenColor);
        background.draw(batch);
        batch.setColor(1,1,1,1);
        // The toggle is hidden during the tutorial; the info button is always drawn.
        if (toggleButton != null && !panel.tutorial) toggleButton.draw(0, 0, batch);
        infoButton.draw(0, 0, batch);
        batch.setColor(1,1,1,1);
        buildable.getIcon().drawAt(0.0f, centerX - 180.0f, centerY - 13.0f, batch);
        // The name, value and headline stat share one line placed fontHeight + 45 px above the
        // centre.
        TextRenderer.drawText(buildable.getName(), centerX - 210.0f, centerY + 45.f + panel.fontHeight, panel.font, yellowColor);
        TextRenderer.drawText(valueText, centerX + 150.0f, centerY + 45.f + panel.fontHeight, panel.font, yellowColor);
        cashIcon.drawAt(0.0f, centerX + 135.0f, centerY + 30.0f, batch);
        float fh = 0;
        // Only the first matching branch draws: targeted equipment, then the Hangar item type,
        // then ShuttleBay.
        if (item instanceof TargetedEquipment) {
            TargetedEquipment te = (TargetedEquipment)item;
            fh = te.getOffsetX();
            // A LaserTurret's getOffsetX value is multiplied by 60 and labelled per second, e.g.
            // 0.5 becomes 30 before costFormat formats it.
            if (te instanceof LaserTurret) {
                TextRenderer.drawText(unitLabel + panel.costFormat.format(fh * 60f) + " /s", centerX - 100, centerY + 45.f + panel.fontHeight, panel.font, yellowColor);                
            }
            else {
                TextRenderer.drawText(unitLabel + panel.costFormat.format(fh), centerX - 100, centerY + 45.f + panel.fontHeight, panel.font, yellowColor);
            }
            int healthBonus = te.getMaxHealth();
            int repairBonus = te.getHealth();
            // Bonus rows start fontHeight + 20 above the centre, and each non-zero row moves the
            // next one down 20 px, so a zero bonus leaves no gap.
            int fh2 = (int)(20 + panel.fontHeight);
            if (healthBonus != 0) {
                TextRenderer.drawText("+" + healthBonus + "%", centerX - 140, centerY + fh2, panel.font, panel.accentColor);
                TextRenderer.drawText(unitLabelLower, centerX - 70, centerY + fh2, panel.font, panel.accentColor);  
                fh2 = fh2 - 20;
            }
            if (repairBonus != 0) {
                TextRenderer.drawText("+" + repairBonus + "%", centerX - 140, centerY + fh2, panel.font, panel.accentColor);
                TextRenderer.drawText(repairText, centerX - 70, centerY + fh2, panel.font, panel.accentColor);  
            }
        }
        else if (item.getItemType() == Item.Hangar) {
            Hangar h = ((Hangar)item);
            int healthBonus = h.getHealthBonus();
            int speedBonus = h.getSpeedBonus();
            int damageBonus = h.getDamageBonus();
            // Hangar rows step down 18 px from fontHeight + 21, in the order health, damage, then
            // speed, each skipped when zero.
            int fh2 = (int)(21 + panel.fontHeight);
            if (healthBonus != 0) {
                TextRenderer.drawText("+" + healthBonus + "%", centerX - 140, centerY + fh2, panel.font, panel.accentColor);
                TextRenderer.drawText(hangarFirstText, centerX - 70, centerY + fh2, panel.font, panel.accentColor);     
                fh2 = fh2 - 18;
            }
            if (damageBonus != 0) {
                TextRenderer.drawText("+" + damageBonus + "%", centerX - 140, centerY + fh2, panel.font, panel.accentColor);
                TextRenderer.drawText(hangarSecondText, centerX - 70, centerY + fh2, panel.font, panel.accentColor);  
                fh2 = fh2 - 18;
            }
            if (speedBonus != 0) {
                TextRenderer.drawText("+" + speedBonus + "%", centerX - 140, centerY + fh2, panel.font, panel.accentColor);
                TextRenderer.drawText(hangarThirdText, centerX - 70, centerY + fh2, panel.font, panel.accentColor);  
            }
        }
        else if (item instanceof ShuttleBay) {
            // Measured once and cached; the bay text starts 20 px after the end of the name, since
            // the name is drawn at centre - 210 and this text at centre - 190 plus the width.
            if (bayOffset == 0.0f) {
                bayOffset = TextMeasure.measureText(panel.font, buildable.getName()).width;
            }
            TextRenderer.drawText(bayText, centerX - 190 + bayOffset, centerY + 45.f + panel.fontHeight, panel.font, yellowColor);
        }
    }

    /**
     * Key and mouse-move events are ignored.
     */
    @Override
    public void keyDown(int keyCode) {
    }
    
    @Override
    public void mouseMoved(int w, int h) {
    }    
}
