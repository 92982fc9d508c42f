/*
 * Creates the scientist's speech box with a fresh Color copied from StationScreen.accentColor, so
 * changing its tint leaves the shared accent alone; the default constructor uses
 * HeadPosition.Left.
 */
package fi.braretec.battlesequel.screens.speech;

import com.badlogic.gdx.graphics.Color;
import com.lorvitro.battlestation.StationScreen;
import com.lorvitro.battlestation.tutorial.SpeechBox;

public final class ScientistSpeechBox extends SpeechBox {

	/**
	 * Always sized 420x160, same as the other speech boxes.
	 */
	public ScientistSpeechBox(SpeechBox.HeadPosition flip) {
		super("scientist", "利奥波德博士", new Color(StationScreen.accentColor), flip);
		setFixedSize(420, 160);
	}

	public ScientistSpeechBox() {
		this(HeadPosition.Left);
	}


}
