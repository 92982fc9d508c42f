/*
 * Modal layer where the player moves points between a shared pool and four crew counters and picks
 * Easy or Normal difficulty before a game starts. The four crew CounterWidgets report to this
 * screen's onCountChanged, which moves points in steps of five; the fifth counter reports to
 * DifficultySlotListener instead. Every change ends in updateBonus, which turns the unspent points
 * plus a difficulty penalty into the bonus text and Battlestation.saveGame.sb. onUpdate fades the
 * two message colours back towards StationScreen.accentColor, and the OK and Cancel listeners set
 * the inherited confirmed and active flags through the static helpers.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.Frame;
import com.lorvitro.battlestation.StationPopup;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.Texts;
import com.lorvitro.battlestation.ai.Side;
import com.lorvitro.battlestation.entities.ShipStats;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.ScreenLayer;
import fi.braretec.framework.screen.TextMesh;

public final class NewGameScreen extends ScreenLayer implements CounterListener
{
    /**
     * Crew chosen on this screen, written by NewGameOkListener just before the game starts.
     */
    public static ShipStats playerFleet;
    final MainMenuScreen2 game;
    private BitmapFont font;
    private float fontHeight;
    private TextMesh topBox;
    private TextMesh bottomBox;
    private Animation engineerIcon;
    private Animation scientistIcon;
    private Animation pilotIcon;
    private Animation marineIcon;
    private String titleText;
    private String footerText;
    private String pointsText;
    private float pointsTextWidth;
    /**
     * Unspent pool; it starts at zero, grows by 5 per step when a counter at 15 or more is
     * lowered, and shrinks by 5 per step when one is raised.
     */
    private int points;
    private String engineerLabel;
    private String scientistLabel;
    private String pilotLabel;
    private String marineLabel;
    /**
     * Colour of the points text: set to red on a refused increase or to white on a decrease, then
     * eased back to the accent colour in onUpdate.
     */
    private Color flashColor;
    /**
     * Colour of the bonus text; it copies flashColor after each counter change and is reset to
     * white by updateDifficulty.
     */
    private Color tintColor;
    private Color backgroundColor;
    private Color borderColor;
    /**
     * Indexes 0 to 3 are the crew counters (marines, pilots, engineers, scientists by icon) and
     * index 4 is the difficulty selector; NewGameOkListener reads 0 to 3 by index.
     */
    final CounterWidget[] crewSlots;
    private float titleWidth;
    private float footerWidth;
    private float bonusTextWidth;
    private String bonusText;
    private String difficultyLabel;
    private float difficultyLabelWidth;
    private String difficultyTitle;
    private Actor okButton;
    private Actor cancelButton;
    private Frame panel;
    
    public NewGameScreen(final MainMenuScreen2 game) {
        super(null, null, null); // null everything
        this.font = Battlestation.texts.getFont(Texts.Font.Font1);
        this.fontHeight = Battlestation.texts.getFontMetrics(Texts.Font.Font1).y;
        this.topBox = new TextMesh("topicBox9", 34, 34, 34, 34);
        this.bottomBox = new TextMesh("topicBox9", 34, 34, 34, 34);
        this.engineerIcon = Game.assets.getAnimation("miniEngineer");
        this.scientistIcon = Game.assets.getAnimation("miniScientist");
        this.pilotIcon = Game.assets.getAnimation("miniPilot");
        this.marineIcon = Game.assets.getAnimation("miniMarine");
        this.flashColor = new Color(StationScreen.accentColor);
        this.tintColor = new Color(StationScreen.accentColor);
        this.borderColor = Side.makeColor(70, 115, 156, 255);
        this.backgroundColor = new Color(StationScreen.accentColor);
        this.game = game;
        // The first four counters use this screen as their listener; the fifth has no title and
        // its own DifficultySlotListener, and all five are given this layer's actors list.
        this.crewSlots = new CounterWidget[] { new CounterWidget(Texts.get(790), 100.0f, 680.0f, 25, this.actors, this), new CounterWidget(Texts.get(791), 100.0f, 570.0f, 25, this.actors, this), new CounterWidget(Texts.get(792), 100.0f, 460.0f, 25, this.actors, this), new CounterWidget(Texts.get(793), 100.0f, 350.0f, 25, this.actors, this), new CounterWidget("", 0.0f, 180.0f, 25, this.actors, new DifficultySlotListener(this)) };
        // The difficulty counter shows a text label instead of a number, so its value is hidden,
        // its plus button moves 110 right and its minus button 65 left.
        this.crewSlots[4].hideValue(true);
        final Actor plusButton = this.crewSlots[4].getPlusButton();
        plusButton.setPosition(plusButton.getX() + 110.0f, plusButton.getY());
        final Actor minusButton = this.crewSlots[4].getMinusButton();
        minusButton.setPosition(minusButton.getX() - 65.0f, minusButton.getY());
        final Rectangle rectangle = new Rectangle(25.0f, 140.0f, 430.0f, 600.0f);
        this.panel = new Frame(rectangle, Side.makeColor(2, 21, 38, 255));
        this.cancelButton = new Actor(400.0f, 50.0f, "cancelButton");
        this.cancelButton.setClickAction(new CancelButtonListener(this));
        this.cancelButton.setDisabled(false);
        this.addActor(this.cancelButton);
        this.okButton = new Actor(240.0f, 50.0f, "okButton");
        this.okButton.setClickAction(new NewGameOkListener(this));
        this.okButton.setDisabled(false);
        this.addActor(this.okButton);
        // These build the points, difficulty and bonus strings; font must already be set, because
        // each of them measures its text.
        this.updatePoints();
        this.updateDifficulty();
        this.topBox.setSize(400.0f, 500.0f);
        this.topBox.setPosition(240, 485);
        this.bottomBox.setSize(400.0f, 130.0f);
        this.bottomBox.setPosition(240, 155);
        this.engineerLabel = Texts.get(781);
        this.scientistLabel = Texts.get(782);
        this.pilotLabel = Texts.get(783);
        this.marineLabel = Texts.get(784);
        this.difficultyTitle = Texts.get(785);
        this.titleText = Texts.get(779);
        this.footerText = Texts.get(780);
        // Half widths are kept so the text can be centred by drawing it at 240 minus the half
        // width.
        this.titleWidth = TextMeasure.measureText(this.font, this.titleText).width / 2.0f;
        this.footerWidth = TextMeasure.measureText(this.font, this.footerText).width / 2.0f;
    }
    
    @Override
    public final void onCountChanged(final CounterWidget counterWidget, final int step) {
        // Each counter step moves 5 points; with step +1 and 10 points in the pool, the counter
        // gains 5 and the pool drops to 5.
        final int delta = step * 5;
        if (delta > 0) {
            // An increase the pool cannot pay for is refused, and the points text flashes Color.RED
            // instead.
            if (this.points >= delta) {
                counterWidget.count += delta;
                this.points -= delta;
            }
            else {
                this.flashColor.r = Color.RED.r;
                this.flashColor.g = Color.RED.g;
                this.flashColor.b = Color.RED.b;
                this.flashColor.a = Color.RED.a;
            }
        }
        else if (counterWidget.count >= 15) {
            counterWidget.count += delta;
            this.points -= delta;
            this.flashColor.r = Color.WHITE.r;
            this.flashColor.g = Color.WHITE.g;
            this.flashColor.b = Color.WHITE.b;
            this.flashColor.a = Color.WHITE.a;
        }
        // The bonus text takes the same colour as the points text, whether the change was applied
        // or refused.
        this.tintColor.a = this.flashColor.a;
        this.tintColor.r = this.flashColor.r;
        this.tintColor.g = this.flashColor.g;
        this.tintColor.b = this.flashColor.b;
        this.updatePoints();
    }
    
    /**
     * The bonus percent is the unspent points minus 40 on Easy, so 20 points left gives -20% on
     * Easy and +20% on Normal.
     */
    private void updateBonus() {
        int difficultyBonus;
        if (Gameplay.currentEpisode.getDifficulty() == NewWave.Difficulty.Easy) {
            difficultyBonus = -40;
        }
        else {
            difficultyBonus = 0;
        }
        final int bonus = difficultyBonus + this.points;
        // The plus sign is added by hand for zero and positive values; negative values already
        // carry their minus sign.
        if (bonus >= 0) {
            this.bonusText = Texts.get(786) + " +" + bonus + "%";
        }
        else {
            this.bonusText = Texts.get(786) + " " + bonus + "%";
        }
        this.bonusTextWidth = TextMeasure.measureText(this.font, this.bonusText).width / 2.0f;
        // The same number is written to Battlestation.saveGame.sb on every recalculation.
        Battlestation.saveGame.sb = bonus;
    }
    
    private void updatePoints() {
        this.pointsText = Texts.get(787) + " " + this.points;
        this.pointsTextWidth = TextMeasure.measureText(this.font, this.pointsText).width / 2.0f;
        this.updateBonus();
    }
    
    /**
     * Run once in the constructor and by DifficultySlotListener after each change; it resets the
     * bonus colour to white, picks the difficulty text and recomputes the bonus, which depends on
     * the difficulty.
     */
    final void updateDifficulty() {
        this.tintColor.r = Color.WHITE.r;
        this.tintColor.g = Color.WHITE.g;
        this.tintColor.b = Color.WHITE.b;
        this.tintColor.a = Color.WHITE.a;
        switch (Gameplay.currentEpisode.getDifficulty()) {
            case Easy: {
                this.difficultyLabel = Texts.get(788);
                break;
            }
            case Normal: {
                this.difficultyLabel = Texts.get(789);
                break;
            }
            // Any difficulty other than Easy or Normal is shown by its enum name.
            default: {
                this.difficultyLabel = Gameplay.currentEpisode.getDifficulty().toString();
                break;
            }
        }
        this.difficultyLabelWidth = TextMeasure.measureText(this.font, this.difficultyLabel).width / 2.0f;
        this.updateBonus();
    }
    
    @Override
    public final void onCreate() {
        final SpriteBatch batch = super.graphics.beginBatch();
        batch.setColor(this.backgroundColor);
        this.topBox.draw(batch);
        this.bottomBox.draw(batch);
        // Reset the tint to opaque white so the icons and everything after them are not tinted by
        // backgroundColor.
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        // Each icon sits 30 left of and 15 below its counter's origin.
        this.marineIcon.drawAt(0.0f, this.crewSlots[0].getOriginX() + -30.0f, this.crewSlots[0].getOriginY() - 15.0f, batch);
        this.pilotIcon.drawAt(0.0f, this.crewSlots[1].getOriginX() + -30.0f, this.crewSlots[1].getOriginY() - 15.0f, batch);
        this.engineerIcon.drawAt(0.0f, this.crewSlots[2].getOriginX() + -30.0f, this.crewSlots[2].getOriginY() - 15.0f, batch);
        this.scientistIcon.drawAt(0.0f, this.crewSlots[3].getOriginX() + -30.0f, this.crewSlots[3].getOriginY() - 15.0f, batch);
        this.font.setColor(StationPopup.titleColor);
        this.font.draw(batch, this.titleText, 240.0f - this.titleWidth, 730.0f + this.fontHeight);
        this.font.draw(batch, this.footerText, 240.0f - this.footerWidth, 215.0f + this.fontHeight);
        this.font.setColor(this.crewSlots[4].currentColor);
        // The difficulty label uses the difficulty counter's current colour and is centred 235
        // right of that counter's origin.
        this.font.draw(batch, this.difficultyLabel, this.crewSlots[4].getOriginX() + 235.0f - this.difficultyLabelWidth, this.crewSlots[4].getOriginY() + this.fontHeight);
        for (final CounterWidget counterWidget : this.crewSlots) {
            counterWidget.draw(batch);
        }
        this.font.setColor(this.flashColor);
        // The points text is centred on x 240 at height 265, and the bonus text at height 120.
        this.font.draw(batch, this.pointsText, 240.0f - this.pointsTextWidth, 225.0f + 40.0f);
        this.font.setColor(this.tintColor);
        this.font.draw(batch, this.bonusText, 240.0f - this.bonusTextWidth, 80.0f + 40.0f);
        this.font.setColor(this.borderColor);
        // Labels are drawn 40 left of each counter's origin at the font height minus 30 above it
        // and wrap within 350 px; 8 is libGDX Align.left.
        final float labelOffset = -30.0f + this.fontHeight;
        this.font.draw(batch, this.engineerLabel, this.crewSlots[0].getOriginX() + -40.0f, this.crewSlots[0].getOriginY() + labelOffset, 350.0f, 8, true);
        this.font.draw(batch, this.scientistLabel, this.crewSlots[1].getOriginX() + -40.0f, this.crewSlots[1].getOriginY() + labelOffset, 350.0f, 8, true);
        this.font.draw(batch, this.pilotLabel, this.crewSlots[2].getOriginX() + -40.0f, this.crewSlots[2].getOriginY() + labelOffset, 350.0f, 8, true);
        this.font.draw(batch, this.marineLabel, this.crewSlots[3].getOriginX() + -40.0f, this.crewSlots[3].getOriginY() + labelOffset, 350.0f, 8, true);
        this.font.draw(batch, this.difficultyTitle, this.crewSlots[4].getOriginX() + 60.0f + 2.0f, this.crewSlots[4].getOriginY() + labelOffset, 350.0f, 8, true);
        drawActors();
        super.graphics.batch.end();
    }
    
    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected final void onUpdate(final float delta) {
        super.onUpdate(delta);
        for (final CounterWidget counterWidget : this.crewSlots) {
            counterWidget.updateColors(delta);
        }
        // Each frame closes a fraction delta of the gap to the accent colour; at delta 0.016 about
        // 1.6% of the gap closes per frame, so a red flash fades over a few seconds.
        this.flashColor.r += (StationScreen.accentColor.r - this.flashColor.r) * delta;
        this.flashColor.g += (StationScreen.accentColor.g - this.flashColor.g) * delta;
        this.flashColor.b += (StationScreen.accentColor.b - this.flashColor.b) * delta;
        this.flashColor.a += (StationScreen.accentColor.a - this.flashColor.a) * delta;
        this.tintColor.r += (StationScreen.accentColor.r - this.tintColor.r) * delta;
        this.tintColor.g += (StationScreen.accentColor.g - this.tintColor.g) * delta;
        this.tintColor.b += (StationScreen.accentColor.b - this.tintColor.b) * delta;
        this.tintColor.a += (StationScreen.accentColor.a - this.tintColor.a) * delta;
    }
    
    // Let the button listeners change the inherited protected flags.
    static boolean deactivate(final NewGameScreen screen, final boolean value) {
        // value is ignored by all three helpers; each sets one flag and returns the flag's new
        // value.
        screen.active = false;
        return false;
    }
    
    static boolean reject(final NewGameScreen screen, final boolean value) {
        screen.confirmed = false;
        return false;
    }
    
    static boolean accept(final NewGameScreen screen, final boolean value) {
        screen.confirmed = true;
        return true;
    }
}
