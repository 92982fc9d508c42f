/*
 * Floating text box that also carries arrow pointers. The arrows advance in update before the base
 * timer check and render after the box and text. FloatingTextManager.showTutorialBox creates and
 * queues one, and callers chain addArrow on the result.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.lorvitro.battlestation.tutorial.ArrowPointer;

public final class TutorialTextBox extends FloatingText {

	private final Array<ArrowPointer> arrows = new Array<ArrowPointer>();

	public TutorialTextBox(String text, float x, float y, Color textColor, Color boxColor) {
		super(text, x, y, textColor, boxColor);
	}

	/**
	 * Every arrow added here gets scale 0.4 and the given rotation.
	 */
	public final TutorialTextBox addArrow(float x, float y, float rot, float sc) {
		ArrowPointer p = new ArrowPointer();
		p.setPosition(x, y);
		p.setRotation(rot);
		p.setScale(0.4f);
		arrows.add(p);
		return this;
	}

	@Override
	public final void draw(SpriteBatch batch) {
		super.draw(batch);
		for(ArrowPointer a : arrows) {
			a.render(batch);
		}
	}

	@Override
	public final boolean update(float delta) {
		// Arrows keep animating until the box's duration runs out; the result is the base class
		// expiry check.
		for(ArrowPointer a : arrows) {
			a.update(delta);
		}
		return super.update(delta);
	}

	@Override
	public final void onFinish() {
		for(ArrowPointer a : arrows) {
		}
		super.onFinish();
	}

	/**
	 * The widget shown for the box: the box itself with the arrows added to it, also after build.
	 */
	public final FloatingText build() {
		return this;
	}

	/**
	 * Unlike addArrow, this forces rotation to 0, sets the arrow animating and returns nothing for
	 * chaining.
	 */
	public final void addTimedArrow(float x, float y, float rot, float sc, boolean blink) {
		ArrowPointer p = new ArrowPointer();
		p.setPosition(x, y);
		p.setRotation(0);
		p.setScale(0.4f);
		p.setAnimating(true);
		arrows.add(p);
	}
}
