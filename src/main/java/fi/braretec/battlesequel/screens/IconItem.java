/*
 * Abstract scroll-list entry that draws an icon over a box actor the owning ExpandablePanel puts
 * on the stage. The box is visible only while draw runs, which shows it, draws it and hides it
 * again. update eases the box tint toward currentColor, which select and deselect swap, and layout
 * centres the box on the item's bounds. The input overrides do nothing; subclasses supply refresh.
 */
package fi.braretec.battlesequel.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.lorvitro.battlestation.PlayScreen;
import com.lorvitro.battlestation.ai.Side;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.screen.Actor;
import fi.braretec.framework.screen.ExpandableItem;

public abstract class IconItem extends ExpandableItem {
	public boolean selected;
	final ExpandablePanel owner;
	protected Actor box = new Actor(0, 0, "upgradeBox");
	public float iconScale = 0.8f;
	private Color normalColor = Side.makeColor(255, 60, 28, 255);
	protected Animation iconAnimation;
	private Color currentColor;

	/**
	 * Only the iconHangar icon draws at full scale; every other icon draws at 0.8. The box is
	 * registered through addButton and gets an IconBoxListener as its updater.
	 */
	public IconItem(final ExpandablePanel exp, String icon) {
		super(1, 1);
		owner = exp;
		if (icon.equals("iconHangar")) {
			iconScale = 1.0f;
		}
		box.setSize(0.5f, 0.5f);
		exp.addButton(box);
		iconAnimation = Game.assets.getAnimation(icon);
		box.updater = new IconBoxListener(this, exp);
		currentColor = Side.makeColor(255, 60, 28, 255);
		box.setTint(currentColor.r, currentColor.g, currentColor.b, currentColor.a);
		box.setVisible(false);
	}

	protected final void resetBoxTint() {
		box.setTint(1, 1, 1, 1);
	}

	@Override
	public final void touchDown(float x, float y, int finger, int button) {
	}

	@Override
	public final void touchDragged(float x, float y, int finger) {
	}

	@Override
	public final void touchUp(float x, float y, int finger, int button) {
	}

	@Override
	public final void mouseMoved(int x, int y) {
	}

	@Override
	public final void keyDown(int keycode) {
	}

	/**
	 * The tint closes dt * 3 of its gap each frame, e.g. 30% at dt = 0.1. The size is re-set to
	 * 0.5 every frame.
	 */
	@Override
	public void update(float dt) {
		super.update(dt);
		Color t = box.getTint();
		t.r += (currentColor.r - t.r) * dt * 3.0f;
		t.g += (currentColor.g - t.g) * dt * 3.0f;
		t.b += (currentColor.b - t.b) * dt * 3.0f;
		t.a += (currentColor.a - t.a) * dt * 3.0f;
		box.setSize(0.5f, 0.5f);
	}

	@Override
	protected void draw(SpriteBatch batch) {
		box.setVisible(true);
		box.draw(0.0f, 0.0f, batch);
		// The icon is drawn white when selected and in normalColor otherwise; the batch is then
		// reset to white.
		if (selected) {
			batch.setColor(Color.WHITE);
		} else {
			batch.setColor(normalColor);
		}
		iconAnimation.drawScaled(0.0f, box.getX(), box.getY(), iconScale, iconScale, 0.0f, batch);
		batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		box.setVisible(false);
	}

	/**
	 * The box is centred on the item's bounds, shifted 5 to the right.
	 */
	@Override
	protected final void layout() {
		float x = bounds.position.x + bounds.width / 2.0f + 5.0f;
		float y = bounds.position.y + bounds.height / 2.0f;
		box.setPosition(x, y);
	}

	public final void select() {
		selected = true;
		currentColor = Side.makeColor(255, 189, 166, 255);
	}

	public final void deselect() {
		selected = false;
		currentColor = Side.makeColor(255, 60, 28, 255);
	}

	/**
	 * The screen's selection is cleared first so only this item ends up selected.
	 */
	protected final void activate() {
		StationScreen.getInstance().clearSelection();
		select();
		PlayScreen.gameOver = true;
	}

	protected final void onRelease() {
		deselect();
	}

	public abstract void refresh();

}
