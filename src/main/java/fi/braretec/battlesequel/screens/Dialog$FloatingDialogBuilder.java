package fi.braretec.battlesequel.screens;

import com.lorvitro.battlestation.tutorial.AdmiralSpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import com.lorvitro.battlestation.tutorial.SpeechBox$HeadPosition;

import fi.braretec.battlesequel.NewWave$Episode;
import fi.braretec.battlesequel.screens.a.CaptainSpeechBox;
import fi.braretec.battlesequel.screens.a.EdenSpeechBox;
import fi.braretec.battlesequel.screens.a.EngineerSpeechBox;
import fi.braretec.battlesequel.screens.a.EpisodeSpeechBoxFactory;
import fi.braretec.battlesequel.screens.a.MarineSpeechBox;
import fi.braretec.battlesequel.screens.a.PilotSpeechBox;
import fi.braretec.battlesequel.screens.a.PresidentSpeechBox;
import fi.braretec.battlesequel.screens.a.ScientistSpeechBox;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.screen.Stage;

/**
 * Builds a Dialog of AnimatedSpeechPanels. The head side starts Left and alternates with each
 * speech, so consecutive speakers face each other.
 */
public final class Dialog$FloatingDialogBuilder {
	private final Dialog dialog;
	private SpeechBox$HeadPosition headPosition;

	public Dialog$FloatingDialogBuilder(Stage stage) {
		this.dialog = new Dialog(stage);
		this.headPosition = SpeechBox$HeadPosition.Left;
	}

	public final Dialog$FloatingDialogBuilder addSpeech(String text, Dialog$FloatingDialogBuilder$Character character) {
		SpeechBox speechBox = null;

		// Wanderer, Troll, Siren, Celestial and Unknown map to episodes 1 to 5 through the
		// factory. Any unlisted character falls back to AdmiralSpeechBox, like Geezer.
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
				speechBox = EpisodeSpeechBoxFactory.create(NewWave$Episode.episode1, this.headPosition);
				break;

			case Troll:
				speechBox = EpisodeSpeechBoxFactory.create(NewWave$Episode.episode2, this.headPosition);
				break;

			case Siren:
				speechBox = EpisodeSpeechBoxFactory.create(NewWave$Episode.episode3, this.headPosition);
				break;

			case Celestial:
				speechBox = EpisodeSpeechBoxFactory.create(NewWave$Episode.episode4, this.headPosition);
				break;

			case Unknown:
				speechBox = EpisodeSpeechBoxFactory.create(NewWave$Episode.episode5, this.headPosition);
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
		if (this.headPosition == SpeechBox$HeadPosition.Left) {
			this.headPosition = SpeechBox$HeadPosition.Right;
		} else {
			this.headPosition = SpeechBox$HeadPosition.Left;
		}
		return this;
	}

	public final Dialog build() {
		return this.buildPositioned(true, true);
	}

	/**
	 * Both y positions are viewportY / 3 + 50; for viewportY 300 that gives 150. Creating the
	 * continue button makes the dialog wait for clicks instead of advancing on its own. build()
	 * includes both buttons.
	 */
	public final Dialog buildPositioned(boolean includeSkip, boolean includeContinue) {
		if (includeSkip) {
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
