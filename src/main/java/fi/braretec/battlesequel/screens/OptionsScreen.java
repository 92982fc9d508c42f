/*
 * Builds the options popup over the station screen: a new-game button, an OK button, and sound and
 * music toggles whose actors the toggle listeners replace in place. Opening pauses the battle
 * music, and both OK and onClosed resume it. The title and message strings are measured once here
 * and drawn centred on x 240 each frame.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.PopupScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Texts;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.ai.BattleMusicPlayer;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.geometry.Rectangle;
import fi.braretec.framework.library.TextMeasure;
import fi.braretec.framework.screen.Actor;

public final class OptionsScreen extends PopupScreen {
    /**
     * Kept as fields so a toggle listener can attach the same listener to the replacement button
     * it creates.
     */
    final fi.braretec.framework.screen.ClickAction soundListener = new SoundToggleListener2(this);
    final fi.braretec.framework.screen.ClickAction musicListener = new MusicToggleListener2(this);
    final BattleMusicPlayer audio;
    private TextButton newGameButton;
    private Actor okButton;
    /**
     * Package-visible because the toggle listeners replace these actors on each click.
     */
    Actor soundButton;
    Actor musicButton;
    private String title;
    private String message;
    private BitmapFont font;
    private float fontHeight;
    /**
     * Half of the measured width: drawing at 240 minus this centres the text on x 240, e.g. a
     * 200-wide title starts at 140.
     */
    private float titleWidth;
    private float messageWidth;

    // Lets the button listeners of this package change the inherited flag.
    void setInputBlocked(boolean blocked) {
        this.inputBlocked = blocked;
    }

    public OptionsScreen(StationScreen screen, BattleMusicPlayer audio) {
        super(screen, new Rectangle(50.0F, 140.0F, 380.0F, 600.0F), PopupScreen.defaultColor);
        this.audio = audio;
        // Paused here to pair with the resume in OkClickListener and onClosed.
        audio.pause();
        this.newGameButton = new TextButton(240.0F, 200.0F, "new");
        this.newGameButton.setClickAction(new NewGameListener(this));
        this.newGameButton.setScale(0.5F);
        addActor(this.newGameButton);
        this.okButton = new Actor(400.0F, 50.0F, "okButton");
        this.okButton.setClickAction(new OkClickListener(this));
        this.okButton.setAnimLooping(true);
        addActor(this.okButton);
        // The inherited close button is removed, leaving OK as the on-screen way out.
        removeActor(this.closeButton);
        // Each toggle starts with the animation matching the current global setting.
        String animName = Settings2.soundEnabled ? "sound" : "soundOff";
        this.soundButton = new Actor(240.0F, 400.0F, animName);
        this.soundButton.setClickAction(this.soundListener);
        this.soundButton.setAnimLooping(true);
        addActor(this.soundButton);
        animName = Settings2.musicEnabled ? "music" : "musicOff";
        this.musicButton = new Actor(240.0F, 550.0F, animName);
        this.musicButton.setClickAction(this.musicListener);
        this.musicButton.setAnimLooping(true);
        addActor(this.musicButton);
        String text = Battlestation.texts.get(799);
        this.title = text;
        text = Battlestation.texts.get(800);
        this.message = text;
        this.font = Battlestation.texts.getFont(Texts.Font.Font1);
        this.fontHeight = Battlestation.texts.getFontMetrics(Texts.Font.Font1).y;
        this.titleWidth = TextMeasure.measureText(this.font, this.title).width / 2.0F;
        this.messageWidth = TextMeasure.measureText(this.font, this.message).width / 2.0F;
    }

    @Override
    protected final void drawContent(SpriteBatch batch) {
        this.font.setColor(StationScreen.accentColor);
        this.font.draw(batch, this.title, 240.0F - this.titleWidth, 700.0F);
        this.font.draw(batch, this.message, 240.0F - this.messageWidth, 280.0F);
    }

    @Override
    protected final void updateContent(float delta) {
    }

    @Override
    protected final void onDestroy() {
        // Unloads the actors held in the fields now, which after any toggle clicks are the
        // replacements.
        this.okButton.unloadAnimation();
        this.soundButton.unloadAnimation();
        this.musicButton.unloadAnimation();
        this.newGameButton.unloadAnimation();
    }

    @Override
    protected final void onClosed() {
        // Back leaves the options like OK does, so the audio paused on opening resumes.
        this.audio.resume();
    }
}
