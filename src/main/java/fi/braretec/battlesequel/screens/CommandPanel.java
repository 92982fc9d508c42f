/*
 * Builds the command menu for one selected ship: a move button, an action button whose role
 * depends on the ship's state, and launch and retract buttons for its hangar, all registered on
 * the owning ShipPanel. The constructor picks each button's click action, glow overlays and
 * visibility from the ship's state at that moment. update then repositions the action button,
 * refreshes the hangar button glows and re-arms the action button once charging ends. onEnter is
 * the teardown that callers use to close the menu, and draw renders the ship name and its marine,
 * pilot and engineer counts.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.BattleEntity;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.Item;
import com.lorvitro.battlestation.items.ShipPart;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.HighlightComponent;
import fi.braretec.framework.screen.PanelWidget;
import fi.braretec.framework.screen.TimerOverlay;

import java.util.Iterator;

class CommandPanel extends TopicPanel {
    protected final BattleEntity ship;
    protected final String shipName;
    /**
     * Snapshot of ship.isDisabled() taken at construction; a deployed ship gets only the action
     * button, which then jumps to hyperspace.
     */
    protected final boolean deployed;
    protected final PanelWidget moveButton;
    protected final PanelWidget actionButton;
    protected final PanelWidget launchButton;
    protected final PanelWidget retractButton;
    final ShipPanel panel;
    protected final boolean hasHangar;
    private Animation lineAnim;
    private Animation engineerAnim;
    private Animation pilotAnim;
    private Animation marineAnim;
    /**
     * True while the action button waits for ship.isStunned() to turn true; update watches it so
     * the button is enabled exactly once.
     */
    private boolean charging;

    public CommandPanel(ShipPanel panel, BattleEntity ship) {
        this.lineAnim = Game.assets.getAnimation("line");
        this.engineerAnim = Game.assets.getAnimation("miniEngineer");
        this.pilotAnim = Game.assets.getAnimation("miniPilot");
        this.marineAnim = Game.assets.getAnimation("miniMarine");
        this.panel = panel;
        this.ship = ship;
        this.shipName = ship.getTag();
        this.deployed = ship.isDisabled();
        this.moveButton = new PanelWidget(0.0F, 0.0F, "button29", 16, "moveButton");
        this.moveButton.setClickAction(new MoveListener(this, panel));
        String hyperButtonName = "hyperButton";
        // Label choice: deployButton for a disabled ship, chargeHyper (and charging set) while the
        // ship is not stunned, otherwise hyperButton.
        if (this.deployed) {
            hyperButtonName = "deployButton";
        } else if (!ship.isStunned()) {
            this.charging = true;
            hyperButtonName = "chargeHyper";
        }

        this.actionButton = new PanelWidget(0.0F, 0.0F, "button29", 16, hyperButtonName);
        // A disabled ship's action button jumps to hyperspace; otherwise, unless the ship is
        // launching, it launches through DeployListener. While launching, no click action is set
        // here.
        if (ship.isDisabled()) {
            this.actionButton.setClickAction(new HyperSpaceListener(this));
        } else if (!ship.isLaunching()) {
            this.updateHyperButton();
        }

        this.launchButton = new PanelWidget(0.0F, 0.0F, "button29", 16, "lauButton");
        this.retractButton = new PanelWidget(0.0F, 0.0F, "button29", 16, "retButton");
        boolean hangarOnline = false;
        // Any part of type Hangar enables the launch and retract actions; the scan stops at the
        // first one.
        Iterator<ShipPart> itemIterator = ship.getItems().iterator();

        while(itemIterator.hasNext()) {
            ShipPart place = itemIterator.next();
            if (place.getItemType() == Item.Hangar) {
                hangarOnline = true;
                break;
            }
        }

        Color greenish = Side.makeColor(195, 240, 255, 255);
        HighlightComponent glow2 = new HighlightComponent(this.launchButton, new Color(this.topicColor));
        glow2.setColor(greenish);
        this.launchButton.addOverlay(glow2);
        this.launchButton.updater = glow2;
        glow2 = new HighlightComponent(this.retractButton, new Color(this.topicColor));
        glow2.setColor(greenish);
        this.retractButton.addOverlay(glow2);
        this.retractButton.updater = glow2;
        HighlightComponent glow;
        TimerOverlay counter;
        // A charging button gets a 0.7-alpha topic-colour glow plus a TimerOverlay fed by the
        // ship's timer, offset 16 px left and 4 px down; otherwise it gets the same greenish glow
        // as the other buttons.
        if (!this.charging) {
            glow = new HighlightComponent(this.actionButton, new Color(this.topicColor));
            glow.setColor(greenish);
            this.actionButton.addOverlay(glow);
            this.actionButton.updater = glow;
        } else {
            Color orange = new Color(this.topicColor);
            orange.a = 0.7F;
            glow = new HighlightComponent(this.actionButton, orange);
            glow.setColor(orange);
            this.actionButton.addOverlay(glow);
            this.actionButton.updater = glow;
            counter = new TimerOverlay(orange, false);
            counter.width = 11.0F;
            counter.height = counter.width;
            counter.length = 31.0F;
            counter.setOffset(-16.0F, -4.0F);
            counter.setEnabled(true);
            counter.setTimer(ship.getTimer());
            this.actionButton.addOverlay(counter);
        }

        glow = new HighlightComponent(this.moveButton, new Color(this.topicColor));
        glow.setColor(greenish);
        this.moveButton.addOverlay(glow);
        this.moveButton.updater = glow;
        this.hasHangar = hangarOnline;
        if (!this.deployed) {
            panel.addButton(this.launchButton);
            panel.addButton(this.retractButton);
            if (this.hasHangar) {
                this.launchButton.setClickAction(new EnableHangarListener(this, panel));
                this.retractButton.setClickAction(new DisableHangarListener(this, panel));
            } else {
                this.launchButton.setDisabled(true);
                this.retractButton.setDisabled(true);
                Color faded = new Color(this.topicColor);
                faded.a = 0.2F;
                HighlightComponent dimmed = new HighlightComponent(this.launchButton, new Color(faded));
                dimmed.setColor(faded);
                this.launchButton.addOverlay(dimmed);
                this.launchButton.updater = dimmed;
                this.launchButton.hide(false);
                dimmed = new HighlightComponent(this.retractButton, new Color(faded));
                dimmed.setColor(faded);
                this.retractButton.addOverlay(dimmed);
                this.retractButton.updater = dimmed;
                this.retractButton.hide(false);
            }
        }

        // The action button is always registered; move is registered only for a ship that is not
        // deployed, although its click action is set either way.
        panel.addButton(this.actionButton);
        if (!this.deployed) {
            panel.addButton(this.moveButton);
        }

        this.launchButton.setSize2(98.0F, 50.0F);
        this.retractButton.setSize2(98.0F, 50.0F);
        this.actionButton.setSize2(98.0F, 50.0F);
        this.moveButton.setSize2(98.0F, 50.0F);
        StationScreen.getInstance().resetPanels(true, false);
        // The second operand requires deployed, so the box is 150 tall exactly for a deployed
        // ship, whatever hasHangar holds, and 250 tall otherwise.
        if ((!this.hasHangar || this.deployed) && this.deployed) {
            this.topicBox.setSize(300.0F, 150.0F);
        } else {
            this.topicBox.setSize(300.0F, 250.0F);
        }

    }

    /**
     * Arms the action button with DeployListener; it stays disabled and flags charging until the
     * ship reports isStunned(), and is enabled once it does.
     */
    private void updateHyperButton() {
        if (!this.ship.isStunned()) {
            this.actionButton.setDisabled(true);
            this.charging = true;
        } else {
            this.actionButton.setDisabled(false);
        }

        this.actionButton.setClickAction(new DeployListener(this));
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        float xx = this.topicBox.getX();
        // yy sits 75 px below the box top; for the 150-tall deployed box that equals the box's own
        // y, e.g. y 300 gives 300 + 75 - 75 = 300.
        float yy = this.topicBox.getY() + this.topicBox.getHeight() / 2.0F - 75.0F;
        if (this.deployed) {
            this.actionButton.setPosition(xx - 50.0F, yy);
        }

        // Only the first hangar's isDeployed() decides: a deployed hangar steps the launch glow,
        // otherwise the retract glow; if no hangar part is found the retract glow is stepped.
        if (this.hasHangar) {
            Iterator<ShipPart> itemIterator = this.ship.getItems().iterator();

            boolean on = false;
            while(itemIterator.hasNext()) {
                ShipPart place = itemIterator.next();
                if (place.getItemType() == Item.Hangar) {
                    Hangar h = (Hangar)place;
                    on = h.isDeployed();
                    break;
                }
            }
            if (on) {
                this.launchButton.updater.update();
            } else {
                this.retractButton.updater.update();
            }
        }

        // Runs once when charging ends: updateHyperButton sees isStunned() true and enables the
        // button, then charging is cleared so this does not repeat.
        if (this.charging && this.ship.isStunned()) {
            this.updateHyperButton();
            this.charging = false;
        }

    }

    @Override
    public void onEnter() {
        // Callers close the menu by calling onEnter and then clearing ShipPanel.activeMenu, so
        // every button the constructor added must be removed and unloaded here or it would stay on
        // the panel; messageTimer is reset to 0.
        super.onEnter();
        this.panel.removeButton(this.moveButton);
        this.moveButton.unloadAnimation();
        this.panel.removeButton(this.actionButton);
        this.actionButton.unloadAnimation();
        this.panel.removeButton(this.launchButton);
        this.panel.removeButton(this.retractButton);
        this.launchButton.unloadAnimation();
        this.retractButton.unloadAnimation();
        StationScreen.getInstance().showPlayButtons();
        this.panel.messageTimer = 0.0F;
    }

    @Override
    public void draw(SpriteBatch batch) {
        super.draw(batch);
        // Crew counts for marines, pilots and engineers are drawn 22 px apart, with icons 30 px to
        // their left. rowY ends 52 px below crewY, so each icon sits 13 px below its number and a
        // half-alpha divider sits 10 px below each icon.
        float xx = this.topicBox.getX() - this.topicBox.getWidth() / 2.0F;
        float topY = this.topicBox.getY() + this.topicBox.getHeight() / 2.0F;
        Fonts.main.setColor(this.topicColor);
        Fonts.main.draw(batch, this.shipName, xx + 20.0F, topY - 3.0F);
        // xx moves from the box's left edge to 80 px left of its centre, which puts the icon
        // column at centre + 50 and the counts at centre + 80.
        xx = this.topicBox.getX() - 80;
        float crewY = this.topicBox.getY() + this.topicBox.getHeight() / 2.0F - 38.0F;
        float columnX = 130.0F + xx;
        float rowY = 5.0F + crewY;
        Fonts.main.draw(batch, Integer.toString(this.ship.getStats().getMarines()), 30.0F + columnX, rowY);
        rowY -= 22.0F;
        Fonts.main.draw(batch, Integer.toString(this.ship.getStats().getPilots()), 30.0F + columnX, rowY);
        rowY -= 22.0F;
        Fonts.main.draw(batch, Integer.toString(this.ship.getStats().getEngineers()), 30.0F + columnX, rowY);
        rowY -= 13.0F;
        this.marineAnim.drawScaled(0.0F, columnX, 44.0F + rowY, 0.9F, 0.9F, 0.0F, batch);
        this.pilotAnim.drawScaled(0.0F, columnX, rowY + 22.0F, 0.9F, 0.9F, 0.0F, batch);
        this.engineerAnim.drawScaled(0.0F, columnX, rowY, 0.9F, 0.9F, 0.0F, batch);
        // Dividers are shifted 20 px right of the icons and tinted in the topic colour at half
        // alpha; the batch colour is then reset to opaque white so later draws are not tinted.
        columnX += 20.0F;
        batch.setColor(this.topicColor.r, this.topicColor.g, this.topicColor.b, 0.5F);
        this.lineAnim.drawScaled(0.0F, columnX, 44.0F + rowY - 10.0F, 0.75F, 1.0F, 0.0F, batch);
        this.lineAnim.drawScaled(0.0F, columnX, rowY + 22.0F - 10.0F, 0.75F, 1.0F, 0.0F, batch);
        this.lineAnim.drawScaled(0.0F, columnX, rowY - 10.0F, 0.75F, 1.0F, 0.0F, batch);
        batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
