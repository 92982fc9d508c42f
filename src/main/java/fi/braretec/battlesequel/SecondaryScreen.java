/*
 * Same behaviour as PrimaryScreen: a ScreenButton for a tag and base screen that calls activate
 * when created and marks itself dismissed when destroyed.
 */
package fi.braretec.battlesequel;

import fi.braretec.framework.ScreenButton;
import fi.braretec.framework.screen.BaseScreen;

final class SecondaryScreen extends ScreenButton {
	final Battlestation owner;

	SecondaryScreen(Battlestation owner, String tag, BaseScreen base) {
		super(tag, base);
		this.owner = owner;
	}

	@Override
	protected final void onCreate() {
		activate();

	}

	@Override
	protected final void onDestroy() {
		dismissed = true;
	}
}
