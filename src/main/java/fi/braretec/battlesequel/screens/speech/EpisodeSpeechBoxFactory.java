/*
 * Builds fixed-size speech boxes for episode characters: create() chooses a title for each
 * episode, uses the episode's animation name as the box name and passes the caller's head position
 * through the private constructor, which then fixes the size.
 */
package fi.braretec.battlesequel.screens.speech;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;

import fi.braretec.battlesequel.NewWave.Episode;

public final class EpisodeSpeechBoxFactory extends SpeechBox {

	/**
	 * Private so that boxes are only built through create().
	 */
	private EpisodeSpeechBoxFactory(String name, String title, Color color, SpeechBox.HeadPosition flip) {
		super(name, title, color, flip);
		// Runs before create() can call flipHead(), so episode1's flip happens on a box that is
		// already sized.
		setFixedSize(420, 160);
	}

	/**
	 * Returns null for any episode outside episode1–episode5. Callers must check for null.
	 */
	public static EpisodeSpeechBoxFactory create(Episode episode, SpeechBox.HeadPosition flip) {
		EpisodeSpeechBoxFactory episodeSpeechBoxFactory = null;
		// Switching on a null episode throws NullPointerException before any case runs.
		switch (episode) {
		case episode1:
			// Each case copies StationScreen.accentColor into a new Color, so tinting one box
			// leaves the shared accent and the other boxes unchanged.
			episodeSpeechBoxFactory = new EpisodeSpeechBoxFactory(episode.getAnimationName(), "流浪者领主", new Color(StationScreen.accentColor), flip);
			// Only episode1's box is flipped after construction.
			episodeSpeechBoxFactory.flipHead();
			break;
		case episode2:
			episodeSpeechBoxFactory = new EpisodeSpeechBoxFactory(episode.getAnimationName(), "Trolgar Chieftain ", new Color(StationScreen.accentColor), flip);
			break;
		case episode3:
			episodeSpeechBoxFactory = new EpisodeSpeechBoxFactory(episode.getAnimationName(), "Schilla Queen", new Color(StationScreen.accentColor), flip);
			break;
		case episode4:
			episodeSpeechBoxFactory = new EpisodeSpeechBoxFactory(episode.getAnimationName(), "Celestial Being", new Color(StationScreen.accentColor), flip);
			break;
		case episode5:
			episodeSpeechBoxFactory = new EpisodeSpeechBoxFactory(episode.getAnimationName(), "The Unknown", new Color(StationScreen.accentColor), flip);
			break;
		default:
			break;
		}

		return episodeSpeechBoxFactory;
	}

}
