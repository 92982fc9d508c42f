/*
 * Each addTip overload maps a setting value to a fixed index into Battlestation.texts and sets
 * that text on the given box with the value 295. Unmatched values fall back to index 0, or to 671
 * for shield types. All overloads but the boolean one skip a null text, leaving the box unchanged.
 */
package fi.braretec.battlesequel.screens.speech;

import com.lorvitro.battlestation.ai.TargetStrategy.AttackPriority;
import com.lorvitro.battlestation.ai.TargetStrategy.ShipPriority;
import com.lorvitro.battlestation.items.Hangar.FighterWeapon;
import com.lorvitro.battlestation.items.Hangar.Piloting;
import com.lorvitro.battlestation.items.Shield.ShieldType;
import com.lorvitro.battlestation.tutorial.SpeechBox;
import com.lorvitro.battlestation.tutorial.TutorialPlaceholder;

import fi.braretec.battlesequel.Battlestation;
import fi.braretec.battlesequel.items.ShuttleBay.Marines;

public final class SpeechTexts extends TutorialPlaceholder {

	public static void addTip(Piloting pil, SpeechBox box) {
		// Stays 0 for any piloting value not listed, so index 0 is fetched.
		int k = 0;
		switch (pil) {
		case Aggressive:
			k = 658;
			break;
		case Defensive:
			k = 659;
			break;

		case Evasive:
			k = 660;
			break;
		default:
			break;

		}
		String txt = Battlestation.texts.get(k);
		if (txt != null) {
			box.setText(txt, 295);
		}

	}

	public static void addTip(ShipPriority pri, SpeechBox box) {
		int k = 0;
		switch (pri) {
		// Indexes don't follow the case order here: 最近 gets 663 and 弱小 gets 666.
		case 弱小:
			k = 666;
			break;
		case 最近:
			k = 663;
			break;
		case 强大:
			k = 665;
			break;
		case 随机:
			k = 664;
			break;
		default:
			break;

		}
		String txt = Battlestation.texts.get(k);
		if (txt != null) {
			box.setText(txt, 295);
		}

	}

	public static void addTip(AttackPriority pri, SpeechBox box) {
		int k = 0;
		switch (pri) {
		case 随机:
			k = 669;
			break;
		case 护盾:
			k = 670;
			break;
		case 炮塔:
			// 炮塔 maps to 683, outside the 667 to 670 run the other attack priorities use.
			k = 683;
			break;
		case 飞机库:
			k = 667;
			break;
		case 船体:
			k = 668;
			break;
		default:
			break;
		}
		String txt = Battlestation.texts.get(k);
		if (txt != null) {
			box.setText(txt, 295);
		}

	}

	public static void addTip(ShieldType type, SpeechBox box) {
		// 671 is the tip for every shield type other than 容量 and 迅速.
		int k = 671;
		switch (type) {
		case 容量:
			k = 672;
			break;
		case 迅速:
			k = 673;
			break;
		default:
			break;

		}

		String txt = Battlestation.texts.get(k);
		if (txt != null) {
			box.setText(txt, 295);
		}
	}

	public static void addTip(Marines m, SpeechBox box) {
		int k = 0;
		switch (m) {
		case High:
			k = 676;
			break;
		case Low:
			k = 674;
			break;
		case Medium:
			k = 675;
			break;
		default:
			break;
		}
		String txt = Battlestation.texts.get(k);
		if (txt != null) {
			box.setText(txt, 295);
		}
	}

	public static void addTip(boolean ore, SpeechBox box) {
		// k is always assigned below, so no default is needed; false selects 678 and true selects
		// 677.
		int k;
		if (!ore)
			k = 678;
		else
			k = 677;

		String txt = Battlestation.texts.get(k);
		box.setText(txt, 295);
	}

	public static void addTip(FighterWeapon w, SpeechBox box) {
		// Bolt to Orb take consecutive indexes 679 to 682; anything else reads index 0.
		int k = 0;
		switch (w) {
		case Bolt:
			k = 679;
			break;
		case Laser:
			k = 680;
			break;
		case Missile:
			k = 681;
			break;
		case Orb:
			k = 682;
			break;
		default:
			break;

		}

		String txt = Battlestation.texts.get(k);
		if (txt != null) {
			box.setText(txt, 295);
		}
	}

}
