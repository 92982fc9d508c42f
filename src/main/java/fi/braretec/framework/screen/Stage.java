/*
 * Keeps the actors of one screen and turns touches into clicks. touchDown presses the first
 * enabled actor under the point; touchUp releases every actor and marks the pressed one consumed
 * if the touch also ends on it; updateStage then advances each actor and clicks consumed ones, or
 * only releases them while the static input gate is closed. Actors are drawn and hit-tested in
 * array order, which sortActors sets by z-order.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.input.InputListener;

public final class Stage implements InputListener
{
	private final Array<Actor> actors;
	private Actor pressed;
	private boolean touched;

	/**
	 * Pointer of the last successful press, shared by every stage.
	 */
	public static int pointer;
	private static InputGate inputGate;

	public Stage() {
		// Unordered array: removing an actor moves the last one into its slot, so sort again when
		// order matters.
		actors = new Array<>(false, 5, Actor.class);
	}

	public final void addActor(final Actor actor) {
		if (!actors.contains(actor, true)) {
			actors.add(actor);
		}
	}

    /**
     * Animations are fetched again on the next draw or updateActors.
     */
    public final void resetAll()
    {
        for (final Actor actor : actors)
        {
            actor.unloadAnimation();
            actor.setConsumed(false);
            actor.release();
        }
    }

	/**
	 * An unloaded visible actor is loaded this frame and first drawn on the next.
	 */
	public final void drawActors(final SpriteBatch spriteBatch) {
		for (final Actor actor : actors) {
			if (actor.visible) {
				if (actor.isLoaded()) {
					actor.draw(0.0f, 0.0f, spriteBatch);
				}
				else {
					actor.loadAnimation();
				}
			}
		}
	}

	public final Array<Actor> getActors() { return actors; }

	/**
	 * Loads every actor, hidden ones included.
	 */
	public final void updateActors() {
		for (final Actor actor : actors) {
			actor.loadAnimation();
		}
	}

    public final void removeActor(final Actor actor) {
        if (actors.contains(actor, true)) {
            actors.removeValue(actor, true);
        }
    }

	@Override
	public final void touchDown(float x, float y, int button, int touchPointer) {
		pressed = null;
		touched = false;

		// The first hit wins, so after sortActors the lowest zOrder takes the press; disabled
		// actors and actors without bounds are skipped.
		for (final Actor actor : this.actors) {
			if (actor.isDisabled()) {
				continue;
			}

			if (actor.hitTest(x,  y)) {
				actor.press();

				pressed = actor;
				touched = true;

				pointer = touchPointer;
				break;
			}
		}
	}

	@Override public final void mouseMoved(int x, final int y) {}
	@Override public final void scrolled(final int amount) {}
	@Override public final void touchDragged(float x, float y, int pointer) {}

	/**
	 * A tap counts only if it ends inside the actor it started on; touched then stays true for
	 * isTouched until clearTouch or the next touch.
	 */
	@Override
	public final void touchUp(final float x, final float y, final int button, final int touchPointer) {
		boolean hit = false;

		for (final Actor actor : this.actors) {
			actor.release();

			if (actor.hitTest(x, y) && actor == pressed)
				hit = true;
		}

		if (pressed != null && hit) {
			pressed.setConsumed(true);
			pressed = null;
			touched = true;
		}
		else {
			pressed = null;
			touched = false;
		}
	}

	public final boolean isTouched() { return touched; }
	public final void clearTouch() { touched = false; }

    public final void updateStage(final float deltaTime)
    {
        for (final Actor actor : actors)
        {
            actor.act(deltaTime);

            // act clears consumed while a previous click's press timer still runs, so a second tap
            // within pressDuration is dropped before this check.
            if (actor.isConsumed())
            {
                actor.setConsumed(false);

                if (inputGate != null && !inputGate.isOpen())
                    actor.release();
                else
                    actor.click();
            }
        }

        // pressed is cleared at touch up, so this runs only while a touch is held on an actor.
        if (pressed != null && pressed.updater != null) {
            pressed.updater.update();
        }
    }

    /** Sorts the actors by their z-order, which decides draw order and hit priority. */
    public final void sortActors()
    {
        actors.sort();
    }
}
