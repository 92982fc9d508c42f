/*
 * ScreenButton bound to a Battlestation owner that calls activate in onCreate and sets the
 * inherited dismissed flag in onDestroy.
 */
package fi.braretec.battlesequel;

import fi.braretec.framework.ScreenButton;
import fi.braretec.framework.screen.BaseScreen;

final class PrimaryScreen extends ScreenButton {

	final Battlestation owner;

	PrimaryScreen(Battlestation owner, String tag, BaseScreen screen) {
		super(tag, screen);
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
