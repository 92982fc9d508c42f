/*
 * Topic panel of hangar orders with five buttons (launch, retreat, defend, off and loadout), each
 * wired to its own click action that gets this panel and the ship panel. The constructor adds the
 * buttons to the ship panel. update lays them out around the topic box every frame and starts
 * their highlights from the hangar state. onEnter takes the buttons off again and unloads their
 * animations, and draw adds the title at the box's top left.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.Fighter;
import com.lorvitro.battlestation.items.Hangar;

import fi.braretec.framework.graphics.Fonts;
import fi.braretec.framework.screen.HighlightComponent;
import fi.braretec.framework.screen.PanelWidget;

final class HangarLoadoutPanel extends TopicPanel {
    private final Array<Fighter> fighters;
    /**
     * The hangar that all five button actions change through loadout.hangar.
     */
    final Hangar hangar;
    private PanelWidget launchButton;
    private PanelWidget retreatButton;
    private PanelWidget defendButton;
    private PanelWidget offButton;
    private PanelWidget loadoutButton;
    /**
     * The ship panel that holds the buttons and shows the messages from the button actions.
     */
    final ShipPanel panel;
    private String title;

    HangarLoadoutPanel(ShipPanel shipPanel, Hangar hangar, Array<Fighter> fighters, String title) {
        this.panel = shipPanel;
        this.hangar = hangar;
        this.fighters = fighters;
        this.title = title;
        // All buttons start at the origin and are placed by update, so they sit at (0, 0) until
        // the first update.
        this.launchButton = new PanelWidget(0.0f, 0.0f, "button29", 16, "lauButton");
        this.launchButton.setClickAction(new LaunchButtonAction(this, shipPanel));
        this.retreatButton = new PanelWidget(0.0f, 0.0f, "button29", 16, "retButton");
        this.retreatButton.setClickAction(new RetreatButtonAction(this, shipPanel));
        this.defendButton = new PanelWidget(0.0f, 0.0f, "button29", 16, "defButton");
        this.defendButton.setClickAction(new DefendButtonAction(this, shipPanel));
        this.offButton = new PanelWidget(0.0f, 0.0f, "button29", 16, "offButton");
        this.offButton.setClickAction(new OffButtonAction(this, shipPanel));
        this.loadoutButton = new PanelWidget(0.0f, 0.0f, "button29", 16, "loadoutButton");
        this.loadoutButton.setClickAction(new LoadoutButtonAction(this, shipPanel));
        // Each button is 98 by 50. With the offsets used in update, the two columns are 120 apart
        // center to center, and the rows are 60 apart, leaving a 10-unit gap.
        this.launchButton.setSize2(98.0f, 50.0f);
        this.retreatButton.setSize2(98.0f, 50.0f);
        this.loadoutButton.setSize2(98.0f, 50.0f);
        this.defendButton.setSize2(98.0f, 50.0f);
        this.offButton.setSize2(98.0f, 50.0f);
        // The buttons are added here and removed in onEnter, so they are on the ship panel only
        // while this menu is open.
        shipPanel.addButton(this.launchButton);
        shipPanel.addButton(this.retreatButton);
        shipPanel.addButton(this.defendButton);
        shipPanel.addButton(this.offButton);
        shipPanel.addButton(this.loadoutButton);
        // A single highlight color shared by all five buttons.
        Color makeColor = Side.makeColor(195, 240, 255, 255);
        // Each highlight is created from a copy of topicColor, so it never changes the panel's own
        // color; setColor then gives it the shared color.
        HighlightComponent highlight = new HighlightComponent(this.launchButton, new Color(this.topicColor));
        highlight.setColor(makeColor);
        this.launchButton.setHighlight(highlight);
        // The highlight is both set on the widget and kept in its highlight field, which update
        // uses to start it.
        this.launchButton.highlight = highlight;
        HighlightComponent highlight2 = new HighlightComponent(this.retreatButton, new Color(this.topicColor));
        highlight2.setColor(makeColor);
        this.retreatButton.setHighlight(highlight2);
        this.retreatButton.highlight = highlight2;
        HighlightComponent highlight3 = new HighlightComponent(this.defendButton, new Color(this.topicColor));
        highlight3.setColor(makeColor);
        this.defendButton.setHighlight(highlight3);
        this.defendButton.highlight = highlight3;
        HighlightComponent highlight4 = new HighlightComponent(this.offButton, new Color(this.topicColor));
        highlight4.setColor(makeColor);
        this.offButton.setHighlight(highlight4);
        this.offButton.highlight = highlight4;
        HighlightComponent highlight5 = new HighlightComponent(this.loadoutButton, new Color(this.topicColor));
        highlight5.setColor(makeColor);
        this.loadoutButton.setHighlight(highlight5);
        this.loadoutButton.highlight = highlight5;
        this.topicBox.setSize(300.0f, 230.0f);
    }

    @Override
    public void update(float f) {
        super.update(f);
        float x = this.topicBox.getX();
        // The box position is its center, so y is 65 below the box's top edge. For example, a
        // center y of 400 and a height of 230 give y = 450. Launch and off then sit at 450,
        // retreat and defend at 390, and loadout at 330.
        float y = (this.topicBox.getY() + (this.topicBox.getHeight() / 2.0f)) - 65.0f;
        // Launch and retreat sit in the right column, off and defend in the left column, and
        // loadout is centered below them.
        this.launchButton.setPosition(60.0f + x, y);
        this.retreatButton.setPosition(60.0f + x, y - 60.0f);
        this.defendButton.setPosition(x - 60.0f, y - 60.0f);
        this.offButton.setPosition(x - 60.0f, y);
        this.loadoutButton.setPosition(x, y - 120.0f);
        // When no command is set, the button that matches isBlueSide is highlighted: defend for
        // the blue side, off otherwise.
        if (this.hangar.getCommand() == Hangar.Command.non) {
            if (this.hangar.isBlueSide()) {
                this.defendButton.highlight.start();
            } else {
                this.offButton.highlight.start();
            }
        }
        // A visible hangar skips the launch and retreat highlights. The launch and retreat actions
        // hide the hangar after each click, which lets those highlights run.
        if (this.hangar.isVisible()) {
            return;
        }
        // Deployed is checked before recalling, so at most one of launch and retreat is
        // highlighted.
        if (this.hangar.isDeployed()) {
            this.launchButton.highlight.start();
        } else if (this.hangar.isRecalling()) {
            this.retreatButton.highlight.start();
        }
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // The buttons have to be removed here; otherwise they stay on the ship panel after the
        // menu is left.
        this.panel.removeButton(this.launchButton);
        this.panel.removeButton(this.retreatButton);
        this.panel.removeButton(this.defendButton);
        this.panel.removeButton(this.offButton);
        this.panel.removeButton(this.loadoutButton);
        this.launchButton.unloadAnimation();
        this.retreatButton.unloadAnimation();
        this.defendButton.unloadAnimation();
        this.offButton.unloadAnimation();
        this.loadoutButton.unloadAnimation();
        // Leaving also restores the play buttons and clears the panel message timer.
        StationScreen.getInstance().showPlayButtons();
        this.panel.messageTimer = 0.0f;
    }

    @Override
    public void draw(SpriteBatch batch) {
        super.draw(batch);
        // Subtracting half the width gives the box's left edge; the title is drawn 20 to the right
        // of it and 3 below the top.
        float x = this.topicBox.getX() - (this.topicBox.getWidth() / 2.0f);
        float y = this.topicBox.getY() + (this.topicBox.getHeight() / 2.0f);
        Fonts.main.setColor(this.topicColor);
        Fonts.main.draw(batch, this.title, 20.0f + x, y - 3.0f);
    }
}
