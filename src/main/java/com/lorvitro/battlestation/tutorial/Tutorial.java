/*
 * Runs the tutorial for the first three waves. startForWave picks a step from the wave's size, and
 * setState sets the admiral's message, the arrow position, the visible screen buttons and an
 * optional Understood button. Each update pauses play after one second, adds that button after
 * three, and once dismissed fades everything out over half a second before unpausing. render draws
 * the box, arrow and button under that fade. Dismissal comes from the button through
 * TutorialEndListener or, in the first wave, from a hangar becoming active.
 */
package com.lorvitro.battlestation.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.TextButton;
import com.lorvitro.battlestation.Wave;
import com.lorvitro.battlestation.items.Hangar;
import com.lorvitro.battlestation.items.ShipPart;
import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;

import java.util.Iterator;

public final class Tutorial {
    private AdmiralSpeechBox speechBox;
    private ArrowPointer arrow;
    private TextButton understoodButton;
    private StationScreen screen;
    private boolean hidden;
    private boolean dismissing;
    private TutorialState state;
    private float timer;
    private Color color;
    private Array<TextButton> highlightedButtons;

    public Tutorial(StationScreen screen) {
        this.screen = screen;
        this.speechBox = new AdmiralSpeechBox();
        this.arrow = new ArrowPointer();
        this.color = new Color(1.0F, 1.0F, 1.0F, 1.0F);
        this.highlightedButtons = new Array<TextButton>();
        this.hidden = true;
    }

    public final void startForWave(Wave wave) {
        // Sizes 0, 1 and 2 map to the three steps; anything larger ends the tutorial.
        if(wave.size == 0) {
            this.setState(TutorialState.wave1);
        } else if(wave.size == 1) {
            this.setState(TutorialState.wave2);
        } else if(wave.size == 2) {
            this.setState(TutorialState.wave3);
        } else {
            this.setState(TutorialState.NoMore);
        }

    }

    private void setState(TutorialState newState) {
        // The message is set first; layout below then places it in the fixed box.
        this.speechBox.showStateMessage(newState);
        this.hidden = true;
        this.state = newState;
        this.color.a = 1.0F;
        this.dismissing = false;
        this.highlightedButtons.clear();
        // Every step first marks the tutorial active; NoMore clears that again in the default
        // branch.
        this.screen.setTutorialActive(true);
        this.understoodButton = null;
        switch(newState) {
        case wave1:
            this.speechBox.layout(240.0F, 400.0F);
            this.arrow.setPosition((float)(300 - Settings2.viewportX), Settings2.viewportY / 3.0F + 90.0F);
            // Hangars stop launching on their own and lose their ready fighters, so the player
            // must launch by hand; upgrade and tactics stay off the screen until later steps add
            // them back.
            Iterator<ShipPart> parts = this.screen.getStation().getItems().iterator();

            while(parts.hasNext()) {
                ShipPart part = parts.next();
                if(part instanceof Hangar) {
                    Hangar hangar = (Hangar)part;
                    hangar.autoLaunch = false;
                    hangar.resetReadyFighters();
                }
            }

            this.hidden = false;
            this.screen.removeActor(this.screen.getButton("upgrade"));
            this.screen.removeActor(this.screen.getButton("tactics"));
            break;
        case wave2: {
            this.speechBox.layout(240.0F, 400.0F);
            this.arrow.setPosition((float)(300 - Settings2.viewportX), Settings2.viewportY / 3.0F + 30.0F);
            this.hidden = false;
            TextButton upgradeButton = this.screen.getButton("upgrade");
            this.screen.addActor(upgradeButton);
            this.highlightedButtons.add(upgradeButton);
            // Later steps close through this button; wave1 has none and closes on its own.
            this.understoodButton = new TextButton(240.0F, 280.0F, "Understood");
            break;
        }
        case wave3: {
            this.speechBox.layout(240.0F, 400.0F);
            this.arrow.setPosition((float)(260 - Settings2.viewportX), Settings2.viewportY / 3.0F + 100.0F);
            // Only this step sets a rotation, and nothing resets it.
            this.arrow.setRotation(-90.0F);
            this.hidden = false;
            TextButton tacticsButton = this.screen.getButton("tactics");
            this.screen.addActor(tacticsButton);
            this.highlightedButtons.add(tacticsButton);
            TextButton upgradeButton = this.screen.getButton("upgrade");
            this.screen.addActor(upgradeButton);
            this.highlightedButtons.add(upgradeButton);
            this.understoodButton = new TextButton(240.0F, 280.0F, "Understood");
            break;
        }
        default:
            // The tutorial is marked as shown once, so later games skip it.
            if(Game.shouldShowHint("tutorial", 1)) {
                Game.markHintShown("tutorial");
            }

            this.screen.setTutorialActive(false);
            break;
        }

        if(this.understoodButton != null) {
            this.understoodButton.setClickAction(new TutorialEndListener(this));
        }

        // The timer restarts so the pause and button delays count from this step.
        this.timer = 0.0F;
    }

    /**
     * Starts the fade by restarting the timer, which update then reads as fade time, and takes the
     * button off the screen.
     */
    final void dismiss() {
        this.dismissing = true;
        this.timer = 0.0F;
        if(this.understoodButton != null) {
            this.screen.removeActor(this.understoodButton);
        }

    }

    public final void update(float delta) {
        // Nothing runs while hidden, so the game stays unpaused between steps.
        if(!this.hidden) {
            this.timer += delta;
            if(!this.dismissing) {
                if(this.timer > 1.0F) {
                    PlayScreen.paused = true;
                }

                // This condition holds on every later frame too, so addActor is called on each
                // update after 3 seconds.
                if(this.timer > 3.0F && this.understoodButton != null) {
                    this.screen.addActor(this.understoodButton);
                }
            } else {
                // Alpha falls by 2 per second: at t=0.25 it is 0.5, and after 0.5 s the box hides
                // and play resumes.
                float fade = 1.0F - this.timer * 2.0F;
                if(fade < 0.0F) {
                    this.hidden = true;
                    PlayScreen.paused = false;
                } else {
                    this.color.a = fade;
                }
            }

            // The box follows the fade alpha, which stays 1 before dismissal.
            this.speechBox.setAlpha(this.color.a);
            this.arrow.update(delta);
            // The first wave's message closes once a hangar has launched its fighters
            if(this.state == TutorialState.wave1 && !this.dismissing) {
                boolean launched = false;
                Iterator<ShipPart> parts = this.screen.getStation().getItems().iterator();

                while(parts.hasNext()) {
                    ShipPart part = parts.next();
                    if(part instanceof Hangar && ((Hangar)part).isActive()) {
                        launched = true;
                        break;
                    }
                }

                if(launched) {
                    this.dismiss();
                }
            }
        }

    }

    public final void render(SpriteBatch batch) {
        if(!this.hidden) {
            // The batch colour is saved so it can be restored after the fade tint.
            float packedColor = batch.getColor().toFloatBits();
            batch.setColor(this.color);
            this.speechBox.draw(batch);
            this.arrow.render(batch);
            batch.setPackedColor(packedColor);
            // This is the same 3-second test as update, so the button is drawn only once it has
            // been added.
            if(this.timer > 3.0F && this.understoodButton != null) {
                this.understoodButton.draw(0.0F, 0.0F, batch);
            }
        }

        // Highlighted buttons are drawn even while hidden, so they stay on top after a step fades,
        // until the next setState clears the list.
        Iterator<TextButton> buttons = this.highlightedButtons.iterator();

        while(buttons.hasNext()) {
            TextButton button = buttons.next();
            button.draw(0.0F, 0.0F, batch);
        }

    }

    /** The tutorial step: the message of the first three waves, then none. */
    public enum TutorialState {
        wave1, wave2, wave3, NoMore
    }
}
