/*
 * Updater that resets its IconItem's box tint to opaque white each time it runs.
 */
package fi.braretec.battlesequel.screens;

import fi.braretec.framework.screen.Updater;

final class IconBoxListener implements Updater {

	final IconItem box;
	final ExpandablePanel owner;

	IconBoxListener(IconItem item, ExpandablePanel panel) {
		box = item;
		owner = panel;
	}

	@Override
	public final void update() {
		box.resetBoxTint();
	}
}
