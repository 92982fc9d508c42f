/*
 * Floating info box for the entity selected on the station screen. showFor picks the tint, the box
 * size and which buttons are added to the owner for that entity. update then follows the entity
 * each frame, clamps the box to the play area and refreshes the shield total, and draw renders the
 * name and stat lines. update and draw read owner.selectedEntity, so it must be set while the
 * panel is in use; setVisible and removeButtons take the buttons back off the owner.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.entities.ShipStats;
import com.lorvitro.battlestation.items.Shield;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave.Episode;
import fi.braretec.battlesequel.entities.BFG;
import fi.braretec.battlesequel.entities.Shuttle;
import fi.braretec.battlesequel.items.BFGTurret;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.input.GameInput;

final class ShipInfoPanel {
    /**
     * Centre of the box in screen coordinates, recomputed by update; buttons sit at offsets from
     * it, and text starts 140 left of it.
     */
    private int posY;
    private int posX;
    /**
     * Time since the shield total was last summed; showFor sets it to 2.0, which is over 0.12, so
     * the next update refreshes at once.
     */
    private float refreshTimer;
    /**
     * Whether the current entity gets buttons; it also picks where the stat lines start in draw.
     */
    private boolean hasActions;
    private Color tintColor;
    /**
     * Set only for a Blue-side Shuttle: its box shows the boarding-cancel button instead of the
     * three combat buttons.
     */
    private boolean shuttleMode;
    private Color blueColor;
    private Color redColor;
    final StationScreen owner;
    fi.braretec.framework.screen.TextMesh background;
    /**
     * height and width act as half-extents when update clamps the box, not as the drawn size.
     */
    private final int height;
    private final int width = 150;
    private boolean visible;
    private CharSequence infoText;
    private fi.braretec.framework.screen.PanelWidget disableButton;
    private fi.braretec.framework.screen.PanelWidget attackButton;
    private fi.braretec.framework.screen.PanelWidget focusButton;
    /**
     * Shown only in shuttle mode; its click cancels boarding.
     */
    private fi.braretec.framework.screen.LabelWidget promoButton;
    private String shieldText;

    public ShipInfoPanel(StationScreen screen) {
        this.height = 100;
        this.owner = screen;
        this.redColor = Side.makeColor(255, 60, 28, 255);
        this.blueColor = Side.makeColor(42, 177, 255, 255);
        this.tintColor = this.redColor;
        this.background = new fi.braretec.framework.screen.TextMesh("topicBox9", 34, 34, 34, 34);
        this.background.setSize(300.0F, 230.0F);
        this.infoText = "";
        // Buttons are created at 0,0; update places them relative to the box each frame.
        this.disableButton = new fi.braretec.framework.screen.PanelWidget(0.0F, 0.0F, "button29", 16, "disableButton");
        this.attackButton = new fi.braretec.framework.screen.PanelWidget(0.0F, 0.0F, "button29", 16, "attackButton");
        this.focusButton = new fi.braretec.framework.screen.PanelWidget(0.0F, 0.0F, "button29", 16, "focusButton");
        BitmapFont font = Battlestation.texts.getFont(Texts.Font.Font1);
        String label = Texts.get(774);
        this.promoButton = new fi.braretec.framework.screen.LabelWidget(0.0F, 0.0F, "ninePatchButton", 16, font, label);
        this.promoButton.setTint(new Color(Color.WHITE));
        this.promoButton.setPadding(40, 30);
        this.promoButton.setTextOffset(0.0F, 4.0F);
        this.disableButton.setSize(98.0F, 50.0F);
        this.attackButton.setSize(98.0F, 50.0F);
        this.focusButton.setSize(98.0F, 50.0F);
        this.shieldText = "0";
        this.focusButton.setClickAction(new FocusToggleListener(this, screen));
        Color hoverColor = Side.makeColor(195, 240, 255, 255);
        // Each highlight gets its own copy of the base colour, so changes made through one
        // component reach neither the others nor redColor.
        Color baseColor = new Color(this.redColor);
        fi.braretec.framework.screen.HighlightComponent highlight = new fi.braretec.framework.screen.HighlightComponent(this.attackButton, baseColor);
        highlight.setHighlightColor(hoverColor);
        this.attackButton.setListener(highlight);
        this.attackButton.highlight = highlight;
        baseColor = new Color(this.redColor);
        highlight = new fi.braretec.framework.screen.HighlightComponent(this.focusButton, baseColor);
        highlight.setHighlightColor(hoverColor);
        this.focusButton.setListener(highlight);
        this.focusButton.highlight = highlight;
        baseColor = new Color(this.redColor);
        highlight = new fi.braretec.framework.screen.HighlightComponent(this.disableButton, baseColor);
        highlight.setHighlightColor(hoverColor);
        this.disableButton.setListener(highlight);
        this.disableButton.highlight = highlight;
        // The boarding button glows from blue rather than red, matching the Blue-side tint.
        baseColor = new Color(this.blueColor);
        highlight = new fi.braretec.framework.screen.HighlightComponent(this.promoButton, baseColor);
        highlight.setHighlightColor(hoverColor);
        this.promoButton.setListener(highlight);
        this.promoButton.highlight = highlight;
    }

    public final void update(float delta) {
        // Converts the entity's world position to screen space: left by width and up by height,
        // shifted by the input offsets and the viewport origin, plus the camera's offset from
        // mid-screen on y.
        Vector2 position = this.owner.selectedEntity.getPosition();
        this.posX = (int) (position.x - (float) this.width - GameInput.offsetX + Settings2.viewportX);
        this.posY = (int) (position.y + (float) this.height - GameInput.offsetY + Settings2.viewportY) + (int) (Settings2.screenHeight / 2.0F - this.owner.camera.getY());
        // Keeps the box within x 20 to 460 and y 20 to 730 using the half-extents. For example,
        // posX 400 gives 400+150=550, so it moves by -90 to 310; posX 100 gives 100-150=-50, so it
        // moves by +70 to 170.
        if (this.posX + this.width > 460) {
            this.posX += 460 - (this.posX + this.width);
        } else if (this.posX - this.width < 20) {
            this.posX += 20 - (this.posX - this.width);
        }

        if (this.posY + this.height > 730) {
            this.posY += 730 - (this.posY + this.height);
        } else if (this.posY - this.height < 20) {
            this.posY += 20 - (this.posY - this.height);
        }

        this.refreshTimer += delta;
        // The shield sum is refreshed about every 0.12 seconds rather than every frame; a null
        // shield list shows 0.
        if (this.refreshTimer > 0.12D) {
            this.refreshTimer = 0.0F;
            if (this.owner.selectedEntity.getShields() != null) {
                int total = 0;
                for (Shield shield : this.owner.selectedEntity.getShields()) {
                    total += shield.getStrength();
                }

                this.shieldText = Integer.toString(total);
            } else {
                this.shieldText = "0";
            }
        }

        this.background.setPosition((float) this.posX, (float) this.posY);
        // Only the buttons of the current mode are positioned: the boarding button 32 above the
        // centre, or the combat buttons 70 to either side and 65 or 10 above.
        if (this.shuttleMode) {
            this.promoButton.setPosition((float) this.posX, (float) (this.posY + 32));
        } else {
            this.disableButton.setPosition((float) (this.posX - 70), (float) (this.posY + 65));
            this.attackButton.setPosition((float) (this.posX + 70), (float) (this.posY + 65));
            this.focusButton.setPosition((float) (this.posX - 70), (float) (this.posY + 10));
        }

        boolean inactive = !this.owner.selectedEntity.isActive();
        // Focused means station2's attack target is this entity and its target lock is on.
        boolean focused = this.owner.station2.getAttackTarget() == this.owner.selectedEntity & this.owner.station2.isTargetLocked();
        // Activates the highlight of the disable button for an inactive entity and of the focus
        // button for a locked focus.
        if (inactive) {
            this.disableButton.highlight.activate();
        }

        if (focused) {
            this.focusButton.highlight.activate();
        }

    }

    public final void draw(SpriteBatch batch) {
        boolean showMarines = true;
        boolean showPilots = false;
        if (this.visible) {
            batch.setColor(this.tintColor);
            this.background.draw(batch);
            batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            // Text starts 140 left of the centre, near the left edge of the 300-wide box; the
            // title sits 5 below the top edge.
            float textX = (float) (this.posX - 140);
            float titleY = (float) this.posY + this.background.getHeight() / 2.0F - 5.0F;
            float labelX = (float) (this.posX - 90);
            float lineY;
            // Stat lines start below the buttons when there are any, otherwise 28 under the title;
            // e.g. posY 300 with combat buttons puts Hull at 280, Shield at 260, then Marines and
            // Pilots 20 apart.
            if (this.hasActions) {
                if (this.shuttleMode) {
                    lineY = (float) (this.posY + 10);
                } else {
                    lineY = (float) (this.posY - 20);
                }
            } else {
                lineY = titleY - 28.0F;
            }

            Fonts.main.setColor(this.tintColor);
            Fonts.main.draw(batch, this.infoText, textX + 10.0F, titleY);
            // In episode5 a BFGTurret shows Marines only, a BFG shows neither Marines nor Pilots,
            // and any other entity shows both; in other episodes both are shown.
            if (Gameplay.currentEpisode == Episode.episode5) {
                if (!(this.owner.selectedEntity instanceof BFGTurret)) {
                    if (this.owner.selectedEntity instanceof BFG) {
                        showMarines = false;
                    } else {
                        showPilots = true;
                    }
                }
            } else {
                showPilots = true;
            }

            Fonts.main.setColor(this.tintColor);
            Fonts.main.draw(batch, "Hull:", labelX, lineY);
            // Values are drawn 130 right of their labels; health is truncated to an int.
            Fonts.main.draw(batch, Integer.toString((int) this.owner.selectedEntity.getHealth()), labelX + 130.0F, lineY);
            lineY -= 20.0F;
            Fonts.main.draw(batch, "Shield:", labelX, lineY);
            Fonts.main.draw(batch, this.shieldText, labelX + 130.0F, lineY);
            lineY -= 20.0F;
            ShipStats stats;
            if (showMarines) {
                stats = this.owner.selectedEntity.getStats();
                Fonts.main.draw(batch, "Marines:", labelX, lineY);
                Fonts.main.draw(batch, Integer.toString(stats.getMarines()), labelX + 130.0F, lineY);
                lineY -= 20.0F;
            }

            if (showPilots) {
                stats = this.owner.selectedEntity.getStats();
                Fonts.main.draw(batch, "Pilots:", labelX, lineY);
                Fonts.main.draw(batch, Integer.toString(stats.getPilots()), labelX + 130.0F, lineY);
            }
        }

    }

    /**
     * Non-Blue entities are tinted red. Below size 160 they get a 130-high box without buttons;
     * otherwise they get a 250-high box with focus, disable and attack buttons bound to this
     * entity. Blue Shuttles get a 185-high box with the boarding-cancel button, and other Blue
     * entities a plain 130-high box.
     */
    public final void showFor(BattleEntity entity) {
        this.visible = true;
        this.refreshTimer = 2.0F;
        this.infoText = entity.getTag();
        this.shuttleMode = false;
        if (entity.faction != Side.Blue) {
            this.tintColor = this.redColor;
            if (entity.getSize() < 160) {
                this.background.setSize(300.0F, 130.0F);
                this.hasActions = false;
            } else {
                this.hasActions = true;
                this.background.setSize(300.0F, 250.0F);
                this.owner.addActor(this.focusButton);
                this.owner.addActor(this.disableButton);
                this.owner.addActor(this.attackButton);
                // Listeners are rebuilt on each call, so the buttons act on the entity just shown.
                this.attackButton.setClickAction(new AttackClickListener(this, entity));
                this.disableButton.setClickAction(new ToggleStateListener(this, entity));
            }
        } else {
            this.tintColor = this.blueColor;
            if (entity instanceof Shuttle) {
                this.shuttleMode = true;
                this.background.setSize(300.0F, 185.0F);
                this.hasActions = true;
                this.owner.addActor(this.promoButton);
                this.promoButton.setClickAction(new BoardingCancelListener(this));
            } else {
                this.background.setSize(300.0F, 130.0F);
                this.hasActions = false;
            }
        }

    }

    /**
     * Takes all four buttons off the owner without changing visible or the mode, so draw still
     * renders the box.
     */
    public final void removeButtons() {
        this.owner.removeActor(this.disableButton);
        this.owner.removeActor(this.attackButton);
        this.owner.removeActor(this.focusButton);
        this.owner.removeActor(this.promoButton);
    }

    /**
     * Hiding removes every button; showing re-adds only those of the current mode, as set by the
     * last showFor.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
        if (!this.visible) {
            this.owner.removeActor(this.disableButton);
            this.owner.removeActor(this.attackButton);
            this.owner.removeActor(this.focusButton);
            this.owner.removeActor(this.promoButton);
        } else if (this.hasActions) {
            if (this.shuttleMode) {
                this.owner.addActor(this.promoButton);
            } else {
                this.owner.addActor(this.focusButton);
                this.owner.addActor(this.disableButton);
                this.owner.addActor(this.attackButton);
            }
        }

    }
}
