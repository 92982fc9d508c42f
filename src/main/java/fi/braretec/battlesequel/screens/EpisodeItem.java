/*
 * Expandable list entry for one episode in the level-select popup. It shows the episode's image,
 * title, a level, bonus or locked line, and up to three buttons: play or unlock, story and
 * endless. refresh reads the save-game unlock flags to decide which click actions the play and
 * endless buttons carry. touchDown and touchDragged mark the buttons under the pointer as
 * consumed, and touchUp clicks only those still marked. layout positions the buttons and sets
 * centerX, which draw then uses for all text and image placement.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.TextRenderer;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.Gameplay;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.ExpandableItem;
import fi.braretec.framework.screen.TextMesh;

final class EpisodeItem extends ExpandableItem {
    final SelectLevelPopup popup;
    final NewWave.Episode episode;
    final SelectLevelPopup.IAP iap;
    /**
     * Package-visible. When true, starting play sets the episode to endless, the endless button is
     * held pressed and the bonus line replaces the level line.
     */
    boolean selected;
    private final String episodeName;
    private final String levelText;
    private final String bonusText;
    private String lockedText;
    private boolean purchased;
    private boolean endlessUnlocked;
    private Actor playButton;
    private Actor storyButton;
    private Actor endlessButton;
    private float centerX;
    private float centerY;
    private TextMesh frameBox;
    private final Color baseTint;
    private Color frameColor;
    private final Color tint;
    private final Animation episodeImage;
    String statusText;

    // Starts the episode shown by the item.
    static void invokeScreen(EpisodeItem item) {
        // The popup's input is blocked, and the endless flag and the current episode are set, before
        // the NewGameScreen is created and the transition starts.
        item.popup.setInputBlocked(true);
        // Uses item.selected, so the endless button's last state decides the mode of this run.
        item.episode.setEndless(item.selected);
        Gameplay.currentEpisode = item.episode;
        NewGameScreen screen = new NewGameScreen(item.popup.owner);
        item.popup.startTransition("", 23, screen);
    }

    public EpisodeItem(SelectLevelPopup popup, NewWave.Episode episode, SelectLevelPopup.IAP iap,
            int level, int bonus, Color tint) {
        super(1.0F, 1.0F);
        frameBox = new TextMesh("topicBox9", 34, 34, 34, 34);
        frameColor = Side.makeColor(99, 145, 166, 200);
        this.popup = popup;
        // A copy of the color, so later changes to the caller's Color object do not change the
        // drawn tint; baseTint keeps the caller's object itself.
        this.tint = new Color(tint);
        this.episode = episode;
        this.iap = iap;
        this.episodeName = episode.getTitle();
        this.baseTint = tint;
        // For example, level 12 gives text 770 from the text table, a space, then "12"; the bonus
        // line is built the same way.
        this.levelText =
                (new StringBuilder()).append(Battlestation.texts.get(770)).append(" ").append(level).toString();
        this.bonusText =
                (new StringBuilder()).append(Battlestation.texts.get(771)).append(" ").append(bonus).toString();
        this.lockedText =
                Battlestation.texts.get(772);
        // Episode 5 gets no endless button, so endlessButton stays null and every later use of it
        // checks for null.
        if(episode != NewWave.Episode.episode5) {
            endlessButton = new Actor(0.0F, 0.0F, "endlessButton");
            endlessButton.setClickAction(new ToggleFlagListener(this, popup));
            endlessButton.setAnimLooping(true);
        }
        // Runs after the endless button exists so that refresh can give it its state-dependent
        // click action. It also runs before layout, which uses playButton without a null check.
        refresh();
        episodeImage =
                Game.assets.getAnimation(episode.getAnimationName());
        storyButton = new Actor(0.0F, 0.0F, "storyButton");
        storyButton.setClickAction(new OpenTextPopupAction(this, popup));
        storyButton.setAnimLooping(true);
    }

    /**
     * Ownership is re-read only here, with any nonzero save flag counting as owned, so after the
     * flags change the item shows the old state until refresh is called again.
     */
    public final void refresh() {
        // Both flags start false, so an episode the switch does not match stays locked.
        endlessUnlocked = false;
        purchased = false;
        switch(episode) {
        case episode1:
            purchased = true;
            statusText = Battlestation.texts.get(765);
            // Endless mode of the first episode opens once any other episode is owned.
            if(Battlestation.saveGame.e2u != 0 || Battlestation.saveGame.e3u != 0 || Battlestation.saveGame.e4u != 0
                    || Battlestation.saveGame.e5u != 0) {
                endlessUnlocked = true;
            }
            break;
        case episode2:
            // For episodes 2 to 4, owning the episode also opens its endless mode.
            endlessUnlocked = purchased = Battlestation.saveGame.e2u != 0;
            statusText =
                    Battlestation.texts.get(766);
            break;
        case episode3:
            endlessUnlocked = purchased = Battlestation.saveGame.e3u != 0;
            statusText =
                    Battlestation.texts.get(767);
            break;
        case episode4:
            endlessUnlocked = purchased = Battlestation.saveGame.e4u != 0;
            statusText =
                    Battlestation.texts.get(768);
            break;
        case episode5:
            // Only purchased is set here, and endlessUnlocked stays false, in line with episode 5
            // having no endless button.
            purchased = Battlestation.saveGame.e5u != 0;
            statusText =
                    Battlestation.texts.get(769);
            break;
        }
        // Each call builds a new playButton: a play actor that starts the episode when owned, or
        // an "unlock" TextButton running OpenShipPopupAction when locked.
        if(purchased) {
            playButton = new Actor(0.0F, 0.0F, "playButtoni");
            playButton.setClickAction(new InvokeScreenAction(this));
            playButton.setAnimLooping(true);
        } else {
            playButton = new TextButton(0.0F, 0.0F, "unlock");
            playButton.setClickAction(new OpenShipPopupAction(this));
        }
        // While endless mode is locked, the button stays but its clicks go to
        // EpisodeDispatchAction instead of the toggle.
        if(endlessButton != null) {
            if(endlessUnlocked) {
                endlessButton.setClickAction(new ToggleScreenFlagListener(this));
            } else {
                endlessButton.setClickAction(new EpisodeDispatchAction(this));
            }
        }
    }

    /**
     * Marks each button under the pointer as consumed and clears the mark on the rest; nothing is
     * clicked until touchUp.
     */
    @Override
    public final void touchDown(float x, float y, int pointer, int button) {
        if(playButton != null) {
            if(playButton.hitTest(x, y)) {
                playButton.setConsumed(true);
            } else {
                playButton.setConsumed(false);
            }
            if(storyButton.hitTest(x, y)) {
                storyButton.setConsumed(true);
            } else {
                storyButton.setConsumed(false);
            }
            if(endlessButton != null) {
                if(endlessButton.hitTest(x, y)) {
                    endlessButton.setConsumed(true);
                } else {
                    endlessButton.setConsumed(false);
                }
            }
        }
    }

    /**
     * The hit tests repeat while dragging, so a press that slides off a button loses its mark and
     * does not click on release.
     */
    @Override
    public final void touchDragged(float x, float y, int pointer) {
        if(playButton != null) {
            if(playButton.hitTest(x, y)) {
                playButton.setConsumed(true);
            } else {
                playButton.setConsumed(false);
            }
            if(storyButton.hitTest(x, y)) {
                storyButton.setConsumed(true);
            } else {
                storyButton.setConsumed(false);
            }
            if(endlessButton != null) {
                if(endlessButton.hitTest(x, y)) {
                    endlessButton.setConsumed(true);
                } else {
                    endlessButton.setConsumed(false);
                }
            }
        }
    }

    /**
     * Clears the mark before clicking each button still marked, so one release produces at most
     * one click per button.
     */
    @Override
    public final void touchUp(float x, float y, int pointer, int button) {
        if(playButton != null) {
            if(playButton.isConsumed()) {
                playButton.setConsumed(false);
                playButton.click();
            }
            if(storyButton.isConsumed()) {
                storyButton.setConsumed(false);
                storyButton.click();
            }
            if(endlessButton != null && endlessButton.isConsumed()) {
                endlessButton.setConsumed(false);
                endlessButton.click();
            }
        }
    }

    @Override
    protected final void draw(SpriteBatch spritebatch) {
        spritebatch.setColor(tint);
        frameBox.draw(spritebatch);
        spritebatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        if(playButton != null)
            playButton.draw(0.0F, 0.0F, spritebatch);
        if(endlessButton != null) {
            // The endless animation loops only while unlocked.
            endlessButton.setAnimLooping(endlessUnlocked);
            if(!endlessUnlocked) {
                spritebatch.setColor(frameColor);
            }
            endlessButton.draw(0.0F, 0.0F, spritebatch);
        }
        storyButton.draw(0.0F, 0.0F, spritebatch);
        // Resets the batch color so frameColor does not carry into the later draws.
        spritebatch.setColor(Color.WHITE);
        // Reference height for the text rows: the frame's y plus half its height plus the font
        // ascent. The title sits 5 below it and the level or bonus line sits 40 below it.
        float f = frameBox.getY() + frameBox.getHeight() / 2.0F + popup.fontAscent;
        TextRenderer.drawText(episodeName, centerX + -200F, f - 5F, popup.font, tint);
        if(purchased) {
            if(selected) {
                TextRenderer.drawText(bonusText, centerX - 70F, f - 40F, 250F, popup.font, tint);
            } else {
                TextRenderer.drawText(levelText, centerX - 60F, f - 40F, 250F, popup.font, tint);
            }
        } else {
            // The locked line is dropped a further 5 plus 2.5 font ascents below the reference.
            TextRenderer.drawText(lockedText, centerX - 70F, f - 45F - 2.5F * popup.fontAscent, 250F, popup.font, tint);
        }
        // The episode image is drawn 140 left of centre and 90 plus one ascent below the
        // reference.
        episodeImage.drawAt(0.0F, centerX - 140F, f - 90F - popup.fontAscent, spritebatch);
    }

    @Override
    protected final void layout() {
        // Computed here and read by draw, so draw uses stale or zero positions until layout has
        // run.
        centerX = bounds.position.x + bounds.width / 2.0F;
        centerY = bounds.position.y + bounds.height / 2.0F;
        // This reduces to bottom plus 15% of the height. For example, bounds y 100 and height 200
        // put the button row at 130, with story at centre minus 140, endless at centre and play at
        // centre plus 140.
        float f = bounds.position.y + bounds.height - bounds.height * 0.85F;
        playButton.setPosition(centerX + 140F, f);
        // Animations advance by the frame delta every time layout runs.
        playButton.act(Gdx.graphics.getDeltaTime());
        playButton.setForcePressed(playButton.isConsumed());
        if(!playButton.isConsumed())
            playButton.release();
        if(endlessButton != null) {
            endlessButton.setPosition(centerX + 0.0F, f);
            endlessButton.act(Gdx.graphics.getDeltaTime());
            // The endless button stays drawn pressed while selected, so it shows the toggle state
            // as well as an active touch.
            boolean flag = endlessButton.isConsumed() || selected;
            endlessButton.setForcePressed(flag);
            if(!flag)
                endlessButton.release();
        }
        storyButton.setPosition(centerX - 140F, f);
        storyButton.act(Gdx.graphics.getDeltaTime());
        storyButton.setForcePressed(storyButton.isConsumed());
        if(!storyButton.isConsumed())
            storyButton.release();
        // The int casts truncate. The frame is placed 6 below the centre and is made 10 larger
        // than the bounds in each dimension.
        frameBox.setPosition((int)centerX, (int)centerY - 6);
        frameBox.setSize(bounds.width + 10F, bounds.height + 10F);
    }

    /**
     * Mouse movement and key presses are ignored.
     */
    @Override
    public final void mouseMoved(int x, int y) {
    }

    @Override
    public final void keyDown(int keyCode) {
    }
}
