/*
 * Main menu screen: the constructor builds and lays out the credits, sound, music and flag
 * buttons, plus a sign-in panel and a promo-code button in Google builds. onCreate draws the
 * background, the title, the three menu circles and then the actors. Touches on the central circle
 * drive the pulsing circle's press state, and a release inside it either starts a new game or
 * opens level selection. The sound and music buttons are replaced whenever their sprite no longer
 * matches Settings2, both by the toggle listeners and by onShow, which is why those fields are
 * package-visible and not final.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;
import fi.braretec.framework.GameLoader;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Circle;
import fi.braretec.framework.geometry.Geometry;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.framework.screen.ClickAction;

public final class MainMenuScreen2 extends BaseScreen {
    /**
     * Sent when the flag button opens the language screen; onResult reloads the flag for any
     * request code, so a changed locale shows on return.
     */
    static final int EXTRAS_REQUEST_CODE = 12931;
    /**
     * Static, so each constructor call overwrites it for every reader.
     */
    public static Color overlayColor;
    private final Actor creditsButton;
    private GoogleSignInPanel boardPopup;
    private PromoWidget tutorialPopup;
    private PromoCodeButton codePopup;
    private Animation menuBackground;
    private Animation gameTitle;
    /**
     * Indexes 0 and 1 only rotate, in opposite directions; index 2 pulses and is the one the touch
     * handlers drive.
     */
    private MenuCircle[] menuCircles;
    /**
     * Counts updates on a first run until the automatic connect fires; autoStarted keeps that
     * connect to a single call.
     */
    private int frameCounter;
    private boolean autoStarted;
    final ClickAction soundListener = new SoundToggleListener(this);
    final ClickAction musicListener = new MusicToggleListener(this);
    private Actor flagButton;
    /**
     * Set in onShow: true unless the save's beginNew equals 1, and it picks between starting a
     * game and opening level selection.
     */
    private boolean startNew;
    Animation flagAnimation;
    // Touch area of the central play circle.
    private final Circle menuTouchArea = new Circle(240.0f, 520.0f, 60.0f);
    Actor musicButton;
    Actor soundButton;

    public MainMenuScreen2() {
        String musicName;
        this.menuCircles = new MenuCircle[3];
        this.menuCircles[0] = new MenuCircle(this, "menuCircle1", true, false);
        this.menuCircles[1] = new MenuCircle(this, "menuCircle2", false, false);
        this.menuCircles[2] = new MenuCircle(this, "menuCircle3", true, true);
        // The y of 400 is only a starting value; the layout block below moves this button to y
        // 300.
        this.creditsButton = new Actor(240.0f, 400.0f, "credits");
        this.creditsButton.setClickAction(new CreditsClickListener(this));
        addActor(this.creditsButton);
        String soundName = Settings2.soundEnabled ? "sound" : "soundOff";
        this.soundButton = new Actor(240.0f, 50.0f, soundName);
        this.soundButton.setClickAction(this.soundListener);
        addActor(this.soundButton);
        if (Settings2.musicEnabled) {
            musicName = "music";
        } else {
            musicName = "musicOff";
        }
        this.musicButton = new Actor(240.0f, 100.0f, musicName);
        this.musicButton.setClickAction(this.musicListener);
        addActor(this.musicButton);
        // The sign-in panel exists only with a platform service in a Google build, so every later
        // use null-checks boardPopup.
        if (Battlestation.platformService != null && (!Battlestation.isNonGoogleBuild)) {
            this.boardPopup = new GoogleSignInPanel(this);
        }
        loadFlagAnimation();
        this.flagButton = new Actor(240.0f, 200.0f, "flag");
        this.flagButton.setListener(new FlagRenderer(this));
        this.flagButton.setClickAction(new ExtrasClickListener(this));
        this.flagButton.setAnimLooping(true);
        addActor(this.flagButton);
        if (!Battlestation.isNonGoogleBuild) {
            this.codePopup = new PromoCodeButton(this, 240.0f, 100.0f, "code");
        }
        overlayColor = Side.makeColor(2, 24, 36, 255);
        this.creditsButton.setAnimLooping(true);
        this.musicButton.setAnimLooping(true);
        this.soundButton.setAnimLooping(true);
        // Layout order matters: the music and sound buttons are placed relative to the credits
        // button after it moves. With credits at (240, 300), music goes to (140, 245), sound to
        // (340, 245) and the sign-in pad to (340, 135).
        this.creditsButton.setPosition(this.creditsButton.getX(), 300.0f);
        this.musicButton.setPosition(this.creditsButton.getX() - 100.0f, this.creditsButton.getY() - 55.0f);
        this.soundButton.setPosition(this.creditsButton.getX() + 100.0f, this.creditsButton.getY() - 55.0f);
        if (this.boardPopup != null) {
            this.boardPopup.setPadPosition(this.soundButton.getX(), this.soundButton.getY() - 110.0f);
        }
        this.flagButton.setPosition(this.flagButton.getX(), 190.0f);
        if (this.codePopup != null) {
            Actor promoButton = this.codePopup.getButton();
            promoButton.setPosition(promoButton.getX(), 80.0f);
        }
    }

    /**
     * Maps Game.locale to a flag animation name; any locale without a case keeps the "english1"
     * default. It runs in the constructor and again after every onResult.
     */
    private void loadFlagAnimation() {
        String animation = "english1";
        switch (Game.locale) {
            case EN:
                animation = "english1";
                break;
            case DE:
                animation = "german1";
                break;
            case FR:
                animation = "french1";
                break;
            case RU:
                animation = "russian1";
                break;
            case ES:
                animation = "spanish1";
                break;
            case IT:
                animation = "italian1";
                break;
            case FI:
                animation = "finnish1";
                break;
            case SV:
                animation = "swedish1";
                break;
            case NO:
                animation = "norwegian1";
                break;
            case DA:
                animation = "danish1";
                break;
            case NL:
                animation = "dutch1";
                break;
            case PT:
                animation = "portugese1";
                break;
        }
        this.flagAnimation = Game.assets.getAnimation(animation);
    }

    /**
     * While a transition is running the pause is passed to the parent screen; otherwise pausing
     * the menu quits the game.
     */
    @Override
    public final void onPause() {
        if (this.transitioning) {
            this.parent.onPause();
        } else {
            Game.getInstance().quit();
        }
    }

    @Override
    protected final void onDestroy() {
    }

    /**
     * The background and title are loaded here, not in the constructor, and onCreate draws them,
     * so onShow has to run before the first draw.
     */
    @Override
    protected final void onShow() {
        this.menuBackground = Game.assets.getAnimation("menuBG");
        this.gameTitle = Game.assets.getAnimation("gameTitle");
        MusicManager.playFadeIn("menu", true, 0.0f);
        // Calls finishTransition until the transitioning flag clears, so the menu starts with no
        // transition pending.
        while (this.transitioning) {
            finishTransition();
        }
        if (Battlestation.saveGame.beginNew == 1) {
            this.startNew = false;
        } else {
            this.startNew = true;
        }
        // Leaves the pulsing circle selected, which lets any leftover press shrink away and the
        // pulse resume.
        this.menuCircles[2].selected = true;
        String soundName = Settings2.soundEnabled ? "sound" : "soundOff";
        // Settings may have changed on another screen. Each button is rebuilt only when its sprite
        // name differs, and keeps its position and shared listener.
        if (!this.soundButton.name.equals(soundName)) {
            removeActor(this.soundButton);
            float x = this.soundButton.getX();
            float y = this.soundButton.getY();
            this.soundButton = new Actor(x, y, soundName);
            this.soundButton.setAnimLooping(true);
            this.soundButton.setClickAction(this.soundListener);
            addActor(this.soundButton);
        }
        String musicName = Settings2.musicEnabled ? "music" : "musicOff";
        if (!this.musicButton.name.equals(musicName)) {
            removeActor(this.musicButton);
            float x2 = this.musicButton.getX();
            float y2 = this.musicButton.getY();
            this.musicButton = new Actor(x2, y2, musicName);
            this.musicButton.setAnimLooping(true);
            this.musicButton.setClickAction(this.musicListener);
            addActor(this.musicButton);
        }
    }

    @Override
    protected final void onResult(boolean result, int requestCode) {
        // Request code 95 with a positive result connects the platform service; the flag reload
        // below runs for every result.
        if (requestCode == 95 && result) {
            Battlestation.platformService.connect();
        }
        loadFlagAnimation();
    }

    @Override
    protected final void onUpdate(float delta) {
        float delta2 = delta;
        // Clamps each step to 0.02 s, so a 0.1 s frame still advances popups and circles by only
        // 0.02.
        if (delta2 > 0.02d) {
            delta2 = 0.02f;
        }
        if (this.boardPopup != null) {
            this.boardPopup.update(delta2);
        }
        // Created once, on the first update where promotionActive is set, 110 below the music button.
        // It is never cleared afterwards.
        if (Battlestation.promotionActive && this.tutorialPopup == null) {
            this.tutorialPopup = new PromoWidget(this, this.musicButton.getX(), this.musicButton.getY() - 110.0f);
        }
        if (this.tutorialPopup != null) {
            this.tutorialPopup.update(delta2);
        }
        for (MenuCircle circle : this.menuCircles) {
            circle.update(delta2);
        }
        // On a first run, the counter reaches 6 on the sixth update, and only then does the
        // platform service connect, once.
        if (Settings2.isFirstRun() && !this.autoStarted) {
            this.frameCounter++;
            if (this.frameCounter > 5) {
                this.autoStarted = true;
                if (Battlestation.platformService != null) {
                    Battlestation.platformService.connect();
                }
            }
        }
    }

    @Override
    protected final void onTouchDown(float x, float y, int pointer, int button) {
        // A touch inside the radius-60 circle at (240, 520) puts circle 2 into its pressed state
        // at scale 0.2 and full alpha. Clearing selected holds it there until release.
        if (Geometry.contains(this.menuTouchArea, x, y)) {
            this.menuCircles[2].pressed = true;
            this.menuCircles[2].scale = 0.2f;
            this.menuCircles[2].alpha = 1.0f;
            this.menuCircles[2].selected = false;
        }
    }

    @Override
    protected final void onTouchDragged(float x, float y, int pointer) {
        // Dragging inside keeps the press held; dragging out sets selected, so the circle starts
        // shrinking even before release.
        if (Geometry.contains(this.menuTouchArea, x, y)) {
            this.menuCircles[2].pressed = true;
            this.menuCircles[2].scale = 0.2f;
            this.menuCircles[2].alpha = 1.0f;
            this.menuCircles[2].selected = false;
            return;
        }
        this.menuCircles[2].selected = true;
    }

    @Override
    protected final void onTouchUp(float x, float y, int pointer, int button) {
        // A release inside the circle starts the game directly when startNew is true, and
        // otherwise opens SelectLevelPopup under request code 46. A release anywhere sets
        // selected.
        if (Geometry.contains(this.menuTouchArea, x, y)) {
            if (this.startNew) {
                startGame();
            } else {
                startTransition("", 46, new SelectLevelPopup(this));
            }
        }
        this.menuCircles[2].selected = true;
    }

    @Override
    public final void onHide() {
    }

    /**
     * Static, so SelectLevelPopup or other code can start a game too; the new game is created
     * before GameLoader.load runs.
     */
    public static void startGame() {
        Game.getInstance().startNewGame();
        GameLoader.load();
    }

    /**
     * Draws the whole screen in one batch opened through graphics and ended through
     * graphics.batch. Draw order sets layering: background at (240, 400), title at (240, 730),
     * circles centred at (240, 520), then actors on top.
     */
    @Override
    public final void onCreate() {
        SpriteBatch batch = this.graphics.beginBatch();
        batch.setColor(Color.WHITE);
        this.menuBackground.drawAt(0.0f, 240.0f, 400.0f, batch);
        this.gameTitle.drawAt(0.0f, 240.0f, 730.0f, batch);
        for (MenuCircle circle : this.menuCircles) {
            circle.draw(batch);
        }
        drawActors();
        this.graphics.batch.end();
    }
}
