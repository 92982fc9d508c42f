/*
 * Holds one sprite placement in final fields. Skeleton.createFrame and SpriteAnimation create
 * them, Frame.draw and Frame's size methods read them, and toString gives the one-line form that
 * Frame.toString lists.
 */
package fi.braretec.framework.animation;

import fi.braretec.framework.library.SpriteEntry;

/**
 * One sprite of a frame: the sprite's centre sits at (x, y) from the frame's origin, turned by
 * rotation (degrees) and scaled. flip bit 1 mirrors it horizontally, bit 2 vertically.
 */
public final class FramePart {
	public final float x;
	public final float y;
	public final float rotation;
	public final float scaleX;
	public final float scaleY;
	/**
	 * Frame.draw tests this bitwise, so the values 0 to 3 cover every combination.
	 */
	public final int flip;
	public final SpriteEntry sprite;

	public FramePart (float x, float y, float rotation, float scaleX, float scaleY, int flip, SpriteEntry sprite) {
		this.x = x;
		this.y = y;
		this.rotation = rotation;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.flip = flip;
		this.sprite = sprite;
	}

	@Override
	public String toString () {
		return "part x:" + x + " y:" + y + " ro:" + rotation + " sc:" + scaleX + "," + scaleY + " fl:" + flip;
	}
}
