/*
 * Looks up a text using the lowercased name as key, returning an empty string instead of null when
 * no text exists, and logs the miss in debug mode.
 */
package fi.braretec.battlesequel.screens.speech;

import com.lorvitro.battlestation.tutorial.TutorialPlaceholder;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.framework.Game;

public final class EngineerTexts extends TutorialPlaceholder {

	public static String lookupName(String name) {
		String rawname = Battlestation.texts.getTextByKey(name.toLowerCase());
		if (rawname == null) {
			if (Game.debug)
				System.out.println("Engineer: getting name:" + name + " " + rawname);
			rawname = "";
		}

		return rawname;

	}

}
