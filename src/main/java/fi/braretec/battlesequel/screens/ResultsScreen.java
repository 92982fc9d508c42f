/*
 * End-of-game results screen. The static finishGame must run after a ResultsScreen has been
 * constructed, because it fills the static stats popup that the constructor creates; it computes
 * the score, keeps per-episode best records in the save game, saves and submits to the leaderboard
 * when signed in. onShow counts finished and won games, updates the stored best wave per episode
 * and shows the rate and share buttons from wave 10. onUpdate drives an optional promo widget and
 * submits the score once when the player signs in while the screen is up.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.TextButton;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Gameplay;
import fi.braretec.framework.Game;
import fi.braretec.framework.MusicManager;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.storage.SettingsStore;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.BaseScreen;
import fi.braretec.utils.IntPoint;

public final class ResultsScreen extends BaseScreen {
    /**
     * Static so that finishGame and ShareListener can reach it; each new ResultsScreen replaces
     * it.
     */
    static WaveResultPopup stats;
    private Animation background;
    private Actor leaderButton;
    private final Actor okButton;
    private TextButton rateButton;
    private TextButton shareButton;
    private PromoWidget tutorial;
    private GoogleSignInPanel googleHelper;
    private GoogleServicesHelper.googleState lastGoogleState;
    private boolean loggedInNotified;
    private boolean pendingLeaderboard;

    public ResultsScreen() {
        stats = new WaveResultPopup();
        this.leaderButton = new Actor(240.0f, 100.0f, "leaderButton");
        this.leaderButton.setAnimLooping(true);
        this.leaderButton.setClickAction(new LeaderboardListener2(this));
        addActor(this.leaderButton);
        this.okButton = new Actor(240.0f, 380.0f, "okButton");
        this.okButton.setClickAction(new OkListener(this));
        this.okButton.setAnimLooping(true);
        addActor(this.okButton);
        this.rateButton = new TextButton(240.0f, 250.0f, "评估");
        this.rateButton.setClickAction(new RateListener(this));
        this.shareButton = new TextButton(240.0f, 180.0f, "分享");
        this.shareButton.setClickAction(new ShareListener(this));
        // The sign-in panel is built only when a platform service exists and isNonGoogleBuild is
        // false; otherwise googleHelper stays null and onShow and onUpdate skip it.
        if (!((Battlestation.platformService == null) || Battlestation.isNonGoogleBuild)) {
            this.googleHelper = new GoogleSignInPanel(this);
        }
    }

    @Override
    public final void onPause() {
        // While a transition runs, the pause goes to the parent screen; otherwise the player is
        // sent to the menu screen.
        if (this.transitioning) {
            this.parent.onPause();
        } else {
            Game.getInstance().showScreen("menu");
        }
    }

    @Override
    protected final void onDestroy() {
    }

    @Override
    public final void onCreate() {
        // Draws the background, the stats popup and the actors in one batch; background is loaded
        // in onShow, which must have run first.
        SpriteBatch spriteBatch = this.graphics.beginBatch();
        this.background.drawAt(0.0f, 240.0f, 400.0f, spriteBatch);
        stats.render(spriteBatch);
        drawActors();
        this.graphics.batch.end();
    }

    @Override
    protected final void onShow() {
        // Every pending transition is completed before the screen sets itself up.
        while (this.transitioning) {
            finishTransition();
        }
        this.background = Game.assets.getAnimation("menuBG");
        Game.getInstance().getStorage().increment("games", "finished");
        if (stats.won) {
            Game.getInstance().getStorage().increment("games", "beaten");
        }
        // The best wave per episode is read as an int and written as a string under
        // "best"/"best_<episode>"; any exception is dropped so the rest of onShow still runs.
        try {
            SettingsStore prefs = Game.getInstance().getStorage();
            String key = "best_" + Gameplay.currentEpisode.toString();
            if (prefs.getInt("best", key) < stats.waveNumber) {
                prefs.putString("best", key, Integer.toString(stats.waveNumber));
            }
        } catch (Exception exception) {
        }
        // Rate and share buttons are added only from wave 10, and below that they are removed in
        // case an earlier showing added them.
        if (stats.waveNumber >= 10) {
            addActor(this.rateButton);
            addActor(this.shareButton);
        } else {
            removeActor(this.rateButton);
            removeActor(this.shareButton);
        }
        if (this.googleHelper != null) {
            // Snapshot of the sign-in state when the screen appears, which onUpdate compares
            // against to detect a sign-in made on this screen.
            this.lastGoogleState = GoogleServicesHelper.state;
            this.loggedInNotified = false;
        }
    }

    @Override
    protected final void onResult(boolean cancelled, int resultCode) {
    }

    @Override
    protected final void onTouchDown(float x, float y, int pointer, int button) {
    }

    @Override
    protected final void onTouchDragged(float x, float y, int pointer) {
    }

    @Override
    protected final void onTouchUp(float x, float y, int pointer, int button) {
    }

    @Override
    public final void onHide() {
        // Leaving this screen starts the looping menu music.
        MusicManager.play("menu", true);
    }

    @Override
    protected final void onUpdate(float dt) {
        // The promo widget is created the first time the promotion flag is seen and is then
        // updated every frame, even if the flag later clears.
        if (Battlestation.promotionActive) {
            if (this.tutorial == null) {
                this.tutorial = new PromoWidget(this);
            }
        }
        if (this.tutorial != null) {
            this.tutorial.update(dt);
        }
        if (Battlestation.platformService != null) {
            if (this.googleHelper != null) {
                this.googleHelper.update(dt);
                // Submit the score once the player signs in from this screen
                if (!this.loggedInNotified && this.lastGoogleState == GoogleServicesHelper.googleState.loggedOut && GoogleServicesHelper.state == GoogleServicesHelper.googleState.loggedIn) {
                    this.loggedInNotified = true;
                    this.pendingLeaderboard = true;
                }
            }
            // The pending flag is cleared whether or not the player is signed in, and a wave
            // number of 0 leaves it pending.
            if (this.pendingLeaderboard && stats.waveNumber > 0) {
                this.pendingLeaderboard = false;
                if (Battlestation.platformService.isSignedIn()) {
                    submitLeaderboard();
                }
            }
        }
    }

    private static void submitLeaderboard() {
        // Endless episodes submit the wave number and the others the credits score; episode5
        // submits credits to its single board in both cases.
        boolean endlessEpisode = Gameplay.currentEpisode.isEndless();
        // Non-endless scores above 25000 are not submitted
        if (stats.credits <= 25000 || endlessEpisode) {
            switch (Gameplay.currentEpisode) {
                case episode1:
                    if (!endlessEpisode) {
                        Battlestation.platformService.submitScore(stats.credits, Battlestation.FLeaderboard.Episode1);
                        break;
                    } else {
                        Battlestation.platformService.submitScore(stats.waveNumber, Battlestation.FLeaderboard.Episode1Endless);
                        break;
                    }
                case episode2:
                    if (!endlessEpisode) {
                        Battlestation.platformService.submitScore(stats.credits, Battlestation.FLeaderboard.Episode2);
                        break;
                    } else {
                        Battlestation.platformService.submitScore(stats.waveNumber, Battlestation.FLeaderboard.Episode2Endless);
                        break;
                    }
                case episode3:
                    if (!endlessEpisode) {
                        Battlestation.platformService.submitScore(stats.credits, Battlestation.FLeaderboard.Episode3);
                        break;
                    } else {
                        Battlestation.platformService.submitScore(stats.waveNumber, Battlestation.FLeaderboard.Episode3Endless);
                        break;
                    }
                case episode4:
                    if (!endlessEpisode) {
                        Battlestation.platformService.submitScore(stats.credits, Battlestation.FLeaderboard.Episode4);
                        break;
                    } else {
                        Battlestation.platformService.submitScore(stats.waveNumber, Battlestation.FLeaderboard.Episode4Endless);
                        break;
                    }
                case episode5:
                    Battlestation.platformService.submitScore(stats.credits, Battlestation.FLeaderboard.Episode5);
                    break;
                default:
                    break;
            }
        }
    }

    public static void finishGame(boolean won) {
        int waveNum;
        int unitBonus = Battlestation.saveGame.sb;
        // Score example: wave 12 and a decoded m1/m2 value of 350 give kills 35 and waveCleared
        // 1235; with livesLeft 40 the subtotal is 1275, a unitBonus of 10 adds 127 (127.5
        // truncated) and the score is 1402.
        int kills = IntPoint.decode(Battlestation.saveGame.m1, Battlestation.saveGame.m2) / 10;
        int waveCleared = TopBarHud.waveNumber * 100 + kills;
        int livesLeft = IntPoint.decode(Battlestation.saveGame.sc1, Battlestation.saveGame.sc2);
        int subtotal = waveCleared + livesLeft;
        // unitBonus is a percentage of the subtotal
        int bonus = (int) (unitBonus * subtotal / 100.0f);
        int score = subtotal + bonus;
        // stats receives the bonus in unitsLost, unitBonus in wavesCleared and wave * 100 in
        // score, while credits holds the full score.
        stats.enemiesKilled = kills;
        stats.unitsLost = bonus;
        stats.livesLeft = livesLeft;
        stats.wavesCleared = unitBonus;
        stats.waveNumber = TopBarHud.waveNumber;
        stats.score = TopBarHud.waveNumber * 100;
        stats.won = won;
        stats.credits = score;
        // refreshTexts runs after all the stats fields above are set.
        stats.refreshTexts(Gameplay.currentEpisode);
        // Endless episodes keep the highest wave count (e1be to e5be) and the others the highest
        // score (e1best to e5best); a record is replaced only when strictly exceeded.
        boolean endless = Gameplay.currentEpisode.isEndless();
        switch (Gameplay.currentEpisode) {
            case episode1:
                if (endless) {
                    waveNum = Battlestation.saveGame.e1be;
                    if (stats.waveNumber > waveNum) {
                        Battlestation.saveGame.e1be = stats.waveNumber;
                    }
                    break;
                }
                if (score > Battlestation.saveGame.e1best) {
                    Battlestation.saveGame.e1best = score;
                }
                break;
            case episode2:
                if (endless) {
                    waveNum = Battlestation.saveGame.e2be;
                    if (stats.waveNumber > waveNum) {
                        Battlestation.saveGame.e2be = stats.waveNumber;
                    }
                    break;
                }
                if (score > Battlestation.saveGame.e2best) {
                    Battlestation.saveGame.e2best = score;
                }
                break;
            case episode3:
                if (endless) {
                    waveNum = Battlestation.saveGame.e3be;
                    if (stats.waveNumber > waveNum) {
                        Battlestation.saveGame.e3be = stats.waveNumber;
                    }
                    break;
                }
                if (score > Battlestation.saveGame.e3best) {
                    Battlestation.saveGame.e3best = score;
                }
                break;
            case episode4:
                if (endless) {
                    waveNum = Battlestation.saveGame.e4be;
                    if (stats.waveNumber > waveNum) {
                        Battlestation.saveGame.e4be = stats.waveNumber;
                    }
                    break;
                }
                if (score > Battlestation.saveGame.e4best) {
                    Battlestation.saveGame.e4best = score;
                }
                break;
            case episode5:
                if (endless) {
                    waveNum = Battlestation.saveGame.e5be;
                    if (stats.waveNumber > waveNum) {
                        Battlestation.saveGame.e5be = stats.waveNumber;
                    }
                    break;
                }
                if (score > Battlestation.saveGame.e5best) {
                    Battlestation.saveGame.e5best = score;
                }
                break;
            default:
                break;
        }
        // The save game is written before any leaderboard submission or achievement unlock, and
        // those two run only when a platform service exists.
        Battlestation.saveGame.save();
        if (Battlestation.platformService != null) {
            if (Battlestation.platformService.isSignedIn()) {
                submitLeaderboard();
            }
            // The boss achievement is unlocked on a win even when the player is not signed in.
            if (won) {
                Gameplay.currentEpisode.unlockBossAchievement();
            }
        }
    }
}
