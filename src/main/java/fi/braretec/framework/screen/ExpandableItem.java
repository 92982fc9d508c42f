/*
 * A list row that receives pointer input and passes its size to ListItem. The three touch hooks
 * are empty, so a subclass overrides only the ones it needs and other touches are ignored.
 */
package fi.braretec.framework.screen;

import fi.braretec.framework.input.InputListener;

/**
 * A list row that takes input: the list passes on the touches of its view and the wheel. The
 * hooks do nothing unless overridden.
 */
public abstract class ExpandableItem extends ListItem implements InputListener {

	protected ExpandableItem(float width, float height) {
		super(width, height);
	}

	@Override
	public void touchDown(float x, float y, int pointer, int button) {
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
	}

	@Override
	public void touchUp(float x, float y, int pointer, int button) {
	}
}
