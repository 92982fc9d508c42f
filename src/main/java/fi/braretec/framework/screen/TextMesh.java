/*
 * Cuts the sprite into up to nine pieces once, on first use, and lays them out around the box
 * centre whenever the size changes. load slices the region by the borders, top row first. update
 * gives each piece an offset from the centre and a scale that fills its cell. draw lays out again
 * only when dirty and draws each piece at the centre, so moving the box needs no new layout.
 */
package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.braretec.framework.Game;
import fi.braretec.framework.library.SpriteEntry;

/**
 * A nine-patch box: the library sprite of the given name cut into nine pieces by the left, right,
 * top and bottom borders. Corners keep their size, edges and centre stretch to fill the box. The
 * box is placed by its centre. The sprite is looked up on first use.
 */
public class TextMesh {

	/** The whole sprite the pieces are cut from; null until first used. */
	public SheetRegion sheet;
	private final String name;
	private final int left, right, top, bottom;
	/**
	 * Indexed row * 3 + column; a piece with zero width or height stays null and is skipped.
	 */
	private final SpriteEntity[] pieces = new SpriteEntity[9];
	private float x, y, width, height;
	private boolean dirty = true;

	public TextMesh(String name, int left, int right, int top, int bottom) {
		this.name = name;
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	private void load() {
		// Uses the first layer of the first frame of the named animation as the sprite.
		final SpriteEntry sprite = Game.assets.getAnimation(name).frames[0].layers[0].sprite;
		sheet = new SheetRegion(sprite.getTexture(), sprite.x, sprite.y, sprite.width, sprite.height);
		final TextureRegion region = sprite.getRegion();
		final int w = region.getRegionWidth(), h = region.getRegionHeight();
		// borders are narrowed on a sprite too small for them, so every piece keeps a pixel
		final int l = Math.max(0, Math.min(left, (w - 1) / 2)), r = Math.max(0, Math.min(right, w - 1 - l));
		final int t = Math.max(0, Math.min(top, (h - 1) / 2)), b = Math.max(0, Math.min(bottom, h - 1 - t));
		final int[] xs = {0, l, w - r}, ws = {l, w - l - r, r};
		final int[] ys = {0, t, h - b}, hs = {t, h - t - b, b};
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 3; column++) {
				if (ws[column] > 0 && hs[row] > 0) {
					pieces[row * 3 + column] = new SpriteEntity(this,
						new TextureRegion(region, xs[column], ys[row], ws[column], hs[row]));
				}
			}
		}
		dirty = true;
	}

	/** Lays the pieces out for the current size; draw does it when the size changed. */
	public void update() {
		if (sheet == null) {
			load();
		}
		// Middle cells get whatever the borders leave, never less than 0.
		final float middleWidth = Math.max(0, width - left - right);
		final float middleHeight = Math.max(0, height - top - bottom);
		// Example: width 100 with borders of 10 and 10 gives a middle of 80 and column centres at
		// -45, 0 and 45.
		final float[] centersX = {-width / 2 + left / 2f, -width / 2 + left + middleWidth / 2, width / 2 - right / 2f};
		final float[] widths = {left, middleWidth, right};
		// rows run from the top of the region, which is the top of the box
		final float[] centersY = {height / 2 - top / 2f, height / 2 - top - middleHeight / 2, -height / 2 + bottom / 2f};
		final float[] heights = {top, middleHeight, bottom};
		for (int i = 0; i < pieces.length; i++) {
			final SpriteEntity piece = pieces[i];
			if (piece != null) {
				piece.posX = centersX[i % 3];
				piece.posY = centersY[i / 3];
				// The scale stretches each piece from its pixel size to its cell, so corners scale
				// by their border over the piece's size.
				piece.scaleX = widths[i % 3] / piece.width;
				piece.scaleY = heights[i / 3] / piece.height;
			}
		}
		dirty = false;
	}

	public void draw(SpriteBatch batch) {
		if (dirty || sheet == null) {
			update();
		}
		for (SpriteEntity piece : pieces) {
			if (piece != null) {
				piece.draw(batch, x, y);
			}
		}
	}

	/** Centres the box on (x, y). */
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
		dirty = true;
	}

	public boolean contains(float px, float py) {
		return Math.abs(px - x) <= width / 2 && Math.abs(py - y) <= height / 2;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	/** The box is placed by its centre, so this is its x. */
	public float getCenterX() {
		return x;
	}

	public float getTop() {
		return y + height / 2;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
