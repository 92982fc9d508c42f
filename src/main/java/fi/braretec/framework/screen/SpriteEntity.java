package fi.braretec.framework.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.SpriteAnimation;
import fi.braretec.framework.library.LibraryItem;
import fi.braretec.framework.math.VectorMath;

import java.util.Iterator;

/**
 * A sprite region drawn relative to its owning mesh.
 *
 */
final class SpriteEntity {

	float posX;
	float posY;
	final float width;
	final float height;
	private final float halfWidth;
	private final float halfHeight;
	private float rotation;
	float scaleX;
	float scaleY;
	private final TextureRegion region;
	final TextMesh owner;

	public SpriteEntity(TextMesh owner, TextureRegion sprite) {
		this.owner = owner;
		this.width = sprite.getRegionWidth();
		this.height = sprite.getRegionHeight();
		// Halves are float, so odd region sizes keep the .5 and stay centred.
		this.halfWidth = width / 2;
		this.halfHeight = height / 2;
		rotation = 0f;
		this.region = sprite;
		scaleX = scaleY = 1.0f;
	}

	/**
	 * Draws the region centred on the owner's offset plus posX/posY. The half extents serve both
	 * as the lower-left shift and as the rotation and scale origin, so the sprite turns and scales
	 * about its centre. For a 32x16 region at x=100, y=50, it draws from 84, 42.
	 */
	public final void draw(SpriteBatch batch, float x2, float y2) {
		final float x = x2 + posX;
		final float y = y2 + posY;

		final float xi = x - halfWidth;
		final float yi = y - halfHeight;

		batch.draw(region, xi, yi, halfWidth, halfHeight, width, height,
				scaleX, scaleY, rotation);
	}

	/**
	 * Before adding a new region, every SheetRegion in the owner's sheet held by another owner is
	 * released and removed. The new region copies this sprite's texture rectangle and is tagged
	 * with Game.spriteOwner.
	 */
	public final SpriteAnimation spawnAnimation(float time,
			float offsetX, float offsetY) {
		Array<LibraryItem> anims = owner.sheet.getItems();
		if (anims != null) {
			final Iterator<LibraryItem> iter = anims.iterator();
			while (iter.hasNext()) {
				LibraryItem item = iter.next();
				// release regions that belong to another owner
				if (item instanceof SheetRegion
						&& ((SheetRegion) item).owner != Game.spriteOwner) {
					item.release();
					iter.remove();
				}
			}
		}
		float x = offsetX + posX;
		float y = offsetY + posY;
		final int sx = region.getRegionX();
		final int sy = region.getRegionY();
		final int sw = region.getRegionWidth();
		final int sh = region.getRegionHeight();
		SheetRegion anim = new SheetRegion(owner.sheet.getTexture(),
				sx, sy, sw, sh);

		anim.owner = Game.spriteOwner;
		owner.sheet.add(anim);
		anim.sheet = owner.sheet;
		return new SpriteAnimation(x, y, rotation, scaleX,
				scaleY, anim, time);
	}

	/**
	 * A zero angle changes nothing and keeps the previous rotation. Otherwise the offset is
	 * rotated again, and the stored angle is replaced rather than added to. VectorMath.tmp is
	 * shared scratch state.
	 */
	public final void setRotation(float rotate) {
		if (rotate != 0) {
			VectorMath.tmp.x = posX;
			VectorMath.tmp.y = posY;
			VectorMath.rotate(rotate, VectorMath.tmp);
			posX = VectorMath.tmp.x;
			posY = VectorMath.tmp.y;
			this.rotation = rotate;
		}
	}
}
