/*
 * Runs a subclass task before showing a BaseScreen. onActivate resets cancelled and done and then
 * calls perform. complete marks the task done and, unless it was cancelled, makes nextScreen both
 * layers and shows it. Until then topLayer stays null, so tick and render draw nothing.
 */
package fi.braretec.framework;

import com.badlogic.gdx.Gdx;

import fi.braretec.framework.screen.BaseScreen;

/**
 * A tagged screen that first runs a task: perform starts it each time the Game shows the screen,
 * and once the task calls complete the next UI screen is shown, updated and drawn. Leaving the
 * screen before that cancels the task.
 */
public abstract class ScreenTask extends AbstractScreen {

	/** Set by cancel implementations; a cancelled task's complete shows nothing. */
	protected boolean			cancelled;
	private boolean				done;
	private final BaseScreen	nextScreen;

	protected ScreenTask (String tag, BaseScreen nextScreen) {
		super(tag);
		this.nextScreen = nextScreen;
	}

	/** Starts the task; it calls complete when finished. */
	protected abstract void perform ();

	/** Stops the unfinished task. */
	protected abstract void cancel ();

	/** The task has finished: the next UI screen is shown. */
	protected final void complete () {
		// This is set even when the task was cancelled, so neither onDeactivate nor onDestroy
		// cancels it a second time.
		done = true;
		if (!cancelled) {
			baseLayer = nextScreen;
			topLayer = nextScreen;
			nextScreen.show();
		}
	}

	@Override
	protected final void onActivate () {
		cancelled = false;
		done = false;
		perform();
	}

	@Override
	protected final void onDeactivate () {
		// An unfinished task is cancelled; a finished one hides and disposes the screen only if
		// complete actually showed it.
		if (!done) {
			cancel();
		} else if (topLayer != null) {
			nextScreen.onHide();
			nextScreen.dispose();
		}
		baseLayer = null;
		topLayer = null;
	}

	@Override
	protected final void tick () {
		if (topLayer != null) {
			nextScreen.update(Gdx.graphics.getDeltaTime());
			render();
		}
	}

	@Override
	public final void render () {
		if (topLayer != null) nextScreen.render();
	}

	@Override
	protected final void onPause () {
		// A UI screen keeps its state while the application is paused.
	}

	@Override
	protected final void onDestroy () {
		if (!done) cancel();
	}
}
