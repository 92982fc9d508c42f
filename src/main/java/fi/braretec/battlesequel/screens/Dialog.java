/*
 * Plays a scripted conversation one speech element at a time. Lines are queued through addDialog
 * or FloatingDialogBuilder.addSpeech. Each update either advances the current line or, when none
 * is active, pulls in the next one. A finished line moves into overlays, where it keeps updating
 * and drawing until it is no longer visible. Whether a finished line moves on by itself depends on
 * running, which createContinueButton clears so the dialog waits for advance instead. Callers poll
 * isFinished, which fires the finish callback once and removes the buttons from the stage.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.TextButton;
import fi.braretec.framework.screen.Stage;
import com.lorvitro.battlestation.tutorial.AdmiralSpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import fi.braretec.battlesequel.NewWave;
import fi.braretec.battlesequel.screens.speech.CaptainSpeechBox;
import fi.braretec.battlesequel.screens.speech.EdenSpeechBox;
import fi.braretec.battlesequel.screens.speech.EngineerSpeechBox;
import fi.braretec.battlesequel.screens.speech.EpisodeSpeechBoxFactory;
import fi.braretec.battlesequel.screens.speech.MarineSpeechBox;
import fi.braretec.battlesequel.screens.speech.PilotSpeechBox;
import fi.braretec.battlesequel.screens.speech.PresidentSpeechBox;
import fi.braretec.battlesequel.screens.speech.ScientistSpeechBox;
import fi.braretec.framework.Settings2;

public final class Dialog {
	private final Stage stage;

	/**
	 * Queued lines in play order; index points at the next one to show and only ever grows, so a
	 * line is never shown twice.
	 */
	private final Array<SpeechElement> dialogs;
	private int index;
	private SpeechElement current;
	/**
	 * Lines already shown; they keep updating and drawing after the current line and are dropped
	 * once isVisible returns false.
	 */
	private final Array<SpeechElement> overlays;

	private Callback onFinish;
	boolean finished;
	/**
	 * When true, update moves a finished current line into overlays on its own; when false, the
	 * line stays current until advance runs.
	 */
	private boolean running;

	private boolean skipVisible;
	private boolean continueVisible;

	private TextButton continueButton;
	private TextButton skipButton;
	private boolean disposed;
	private boolean skippable;

	public Dialog(Stage stage) {
		this.stage = stage;
		this.running = true;
		this.dialogs = new Array<SpeechElement>();
		this.overlays = new Array<SpeechElement>();
		this.skippable = true;
	}

	/**
	 * give the origin of the skip button
	 */
	public final void createSkipButton(float x, float y) {
		this.skipButton = new TextButton(x, y, "Skip");
		this.skipButton.setClickAction(new DialogShowListener(this));
		// The button only joins the stage when showNext shows the first line.
		this.skipVisible = true;
	}

	/**
	 * sets the origin of the continue button
	 */
	public final void createContinueButton(float x, float y) {
		this.continueVisible = true;
		this.continueButton = new TextButton(x, y, "Continue");
		this.continueButton.setClickAction(new DialogHideListener(this));
		// A continue button switches the dialog to manual pacing: update no longer retires
		// finished lines, so each step waits for advance.
		this.running = false;
	}

	/**
	 * Retires the current line into overlays even if it has not finished, then shows the next one;
	 * skip() goes through here too.
	 */
	final void advance() {
		if (this.current != null) {
			this.overlays.add(this.current);
			this.current = null;
		}

		this.showNext();
	}

	public final void addDialog(SpeechElement dialog) {
		this.dialogs.add(dialog);
	}

	private void showNext() {
		if (!finished) {
			// Running past the last line marks the dialog finished, so an empty dialog finishes on
			// its first update.
			if (this.index >= this.dialogs.size) {
				this.finished = true;
			} else {
				this.current = this.dialogs.get(this.index++);
				this.current.show();
				// Every earlier line still on screen is told to advance once for each new line
				// shown.
				for (SpeechElement el : this.overlays) {
					el.advance();
				}

				// Buttons join the stage together with the first shown line, and their flags are
				// cleared so each is added only once.
				if (this.continueVisible) {
					stage.addActor(this.continueButton);
					this.continueVisible = false;
				}

				if (this.skipVisible) {
					stage.addActor(this.skipButton);
					this.skipVisible = false;
				}
			}
		}
	}

	public final Callback getOnFinish() {
		return this.onFinish;
	}

	public final void setOnFinish(Callback onFinish) {
		this.onFinish = onFinish;
	}

	/**
	 * Not a plain getter: once finished, it calls the finish callback a single time, clears it and
	 * disposes, so callers poll this every frame after update.
	 */
	public final boolean isFinished() {
		if (this.finished) {
			if (this.onFinish != null) {
				this.onFinish.onFinish();
				this.onFinish = null;
			}

			dispose();
		}

		return this.finished;
	}

	public final void finish(boolean hideTip) {
		this.finished = true;
	}

	public final void update(float delta) {
		if (this.current != null) {
			this.current.update(delta);
			if (this.current.isFinished() && this.running) {
				this.overlays.add(this.current);
				this.current = null;
			}
		} else {
			// With no current line the next one is pulled in; this is how the first line appears.
			this.showNext();
		}

		for (SpeechElement el : this.overlays) {
			el.update(delta);
			if (!el.isVisible()) {
				this.overlays.removeValue(el, true);
			}
		}
	}

	/**
	 * The current line is drawn first, so lines in overlays are drawn over it.
	 */
	public final void render(SpriteBatch batch) {
		if (this.current != null) {
			this.current.render(batch);
		}

		for (SpeechElement el : this.overlays) {
			el.render(batch);
		}
	}

	public final void dispose() {
		// The disposed flag means repeated calls, such as every isFinished poll after the end,
		// remove the buttons only once.
		if (!this.disposed) {
			this.disposed = true;
			for (SpeechElement diag : this.dialogs) {
			}

			if (this.continueButton != null) {
				this.stage.removeActor(this.continueButton);
			}
			if (this.skipButton != null) {
				this.stage.removeActor(this.skipButton);
			}
		}
	}

	public final TextButton getContinueButton() {
		return this.continueButton;
	}

	public final void hideContinueButton(boolean hide) {
		this.continueVisible = false;
	}

	public final void disableSkip(boolean disable) {
		this.skippable = false;
	}

	public final boolean isSkippable() {
		return this.skippable;
	}

	public final void skip() {
		this.advance();
	}

	public final int getDialogCount() {
		return this.dialogs.size;
	}

	public final void resize(int x, int y) {
		for (SpeechElement el : this.dialogs) {
			// Every queued line is moved to the same fixed point, (240, 600).
			el.setPosition(240, 600);
		}
	}

	public static final class FloatingDialogBuilder {
		/**
		 * The speakers a dialog line can have; addSpeech picks the speech box of each.
		 */
		public enum Character {
			President, Captain, Marine, Geezer, Eden, Scientist, Wanderer, Troll, Siren, Celestial, Unknown, Pilot, Engineer
		}

		private final Dialog dialog;
		/**
		 * Side the speaker's head is drawn on; starts Left and flips after every addSpeech.
		 */
		private SpeechBox.HeadPosition headPosition;

		public FloatingDialogBuilder(Stage stage) {
			this.dialog = new Dialog(stage);
			this.headPosition = SpeechBox.HeadPosition.Left;
		}

		public final FloatingDialogBuilder addSpeech(String text, Character character) {
			SpeechBox speechBox = null;

			// Wanderer through Unknown take their box from EpisodeSpeechBoxFactory for episodes 1
			// to 5 in that order; the other characters build a fixed speech box class.
			switch (character) {
				case President:
					speechBox = new PresidentSpeechBox(this.headPosition);
					break;
				case Captain:
					speechBox = new CaptainSpeechBox(this.headPosition);
					break;
				case Marine:
					speechBox = new MarineSpeechBox(this.headPosition);
					break;
				case Geezer:
					speechBox = new AdmiralSpeechBox(this.headPosition);
					break;
				case Eden:
					speechBox = new EdenSpeechBox(this.headPosition);
					break;
				case Scientist:
					speechBox = new ScientistSpeechBox(this.headPosition);
					break;

				case Wanderer:
					speechBox = EpisodeSpeechBoxFactory.create(NewWave.Episode.episode1, this.headPosition);
					break;

				case Troll:
					speechBox = EpisodeSpeechBoxFactory.create(NewWave.Episode.episode2, this.headPosition);
					break;

				case Siren:
					speechBox = EpisodeSpeechBoxFactory.create(NewWave.Episode.episode3, this.headPosition);
					break;

				case Celestial:
					speechBox = EpisodeSpeechBoxFactory.create(NewWave.Episode.episode4, this.headPosition);
					break;

				case Unknown:
					speechBox = EpisodeSpeechBoxFactory.create(NewWave.Episode.episode5, this.headPosition);
					break;

				case Pilot:
					speechBox = new PilotSpeechBox(this.headPosition);
					break;

				case Engineer:
					speechBox = new EngineerSpeechBox(this.headPosition);
					break;
				default:
					speechBox = new AdmiralSpeechBox(this.headPosition);
					break;

			}

			speechBox.setLocked(false);
			this.dialog.addDialog(new AnimatedSpeechPanel(speechBox, text, 240, 200, 290));

			// alternate
			if (this.headPosition == SpeechBox.HeadPosition.Left) {
				this.headPosition = SpeechBox.HeadPosition.Right;
			} else {
				this.headPosition = SpeechBox.HeadPosition.Left;
			}
			return this;
		}

		public final Dialog build() {
			// Adds both buttons, so the built dialog waits for its continue button between lines.
			return this.buildPositioned(true, true);
		}

		public final Dialog buildPositioned(boolean includeSkip, boolean includeContinue) {
			if (includeSkip) {
				// Both buttons share y = viewportY / 3 + 50, e.g. y 150 when viewportY is 300;
				// skip sits 150 to the right of viewportX, and continue sits at 350 minus
				// viewportX.
				this.dialog.createSkipButton(Settings2.viewportX + 150,
						(float) Settings2.viewportY / 3f + 50);
			}

			if (includeContinue) {
				this.dialog.createContinueButton(350 - Settings2.viewportX,
						(float) Settings2.viewportY / 3f + 50);
			}

			return this.dialog;
		}
	}
}
