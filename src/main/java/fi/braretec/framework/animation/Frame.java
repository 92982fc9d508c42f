/*
 * Holds the parts of one animation frame and draws them through a SpriteBatch. draw places every
 * part relative to the frame's origin and applies the caller's scale and angle on top of each
 * part's own. getWidth and getHeight measure the unrotated bounding box from part centres and
 * sprite sizes.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * One frame of an animation: its parts (layers), drawn in order, centred on the frame's origin.
 */
public final class Frame {
	public final FramePart[] layers;
	private boolean mirrored;

	public Frame (FramePart[] parts) {
		this.layers = parts;
	}

	/**
	 * A mirrored frame places its parts mirrored about the frame's origin; each part's image keeps
	 * its own orientation, so words in the art stay readable.
	 */
	public final void setMirrored (boolean mirrored) {
		this.mirrored = mirrored;
	}

	/** Draws the frame with its origin at (x, y), scaled, then turned by angle degrees. */
	public static void draw (Frame frame, float x, float y, float scaleX, float scaleY, float angle, SpriteBatch batch) {
		final float cos = MathUtils.cosDeg(angle);
		final float sin = MathUtils.sinDeg(angle);
		for (FramePart part : frame.layers) {
			final TextureRegion region = part.sprite.getRegion();
			final float width = region.getRegionWidth();
			final float height = region.getRegionHeight();
			final boolean flipX = (part.flip & 1) != 0;
			final boolean flipY = (part.flip & 2) != 0;
			// Mirroring negates only the horizontal offset here and the part's rotation below.
			// Example: a part at (10, 0) with scale 2 and angle 90 has offset (20, 0), which turns
			// into a centre 20 above (x, y); mirrored, the centre is 20 below.
			final float offsetX = (frame.mirrored ? -part.x : part.x) * scaleX;
			final float offsetY = part.y * scaleY;
			final float centerX = x + offsetX * cos - offsetY * sin;
			final float centerY = y + offsetX * sin + offsetY * cos;
			// The origin passed is the region's centre, so the combined scale, the flip signs and
			// the rotation all act about the part's centre.
			batch.draw(region, centerX - width / 2, centerY - height / 2, width / 2, height / 2, width, height,
				scaleX * part.scaleX * (flipX ? -1 : 1), scaleY * part.scaleY * (flipY ? -1 : 1),
				angle + (frame.mirrored ? -part.rotation : part.rotation));
		}
	}

	/** Width of the box around the frame's unrotated parts; 0 for an empty frame. */
	public static float getWidth (Frame frame) {
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (FramePart part : frame.layers) {
			final float half = Math.abs(part.sprite.width * part.scaleX) / 2;
			min = Math.min(min, part.x - half);
			max = Math.max(max, part.x + half);
		}
		// With no layers, min and max keep their start values, so their difference is replaced by
		// 0. Example: a part at x -5 that is 10 wide and one at x 20 that is 4 wide with scaleX -1
		// span -10 to 22, a width of 32.
		return frame.layers.length == 0 ? 0 : max - min;
	}

	/** Height of the box around the frame's unrotated parts; 0 for an empty frame. */
	public static float getHeight (Frame frame) {
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (FramePart part : frame.layers) {
			final float half = Math.abs(part.sprite.height * part.scaleY) / 2;
			min = Math.min(min, part.y - half);
			max = Math.max(max, part.y + half);
		}
		return frame.layers.length == 0 ? 0 : max - min;
	}

	@Override
	public String toString () {
		final StringBuilder sb = new StringBuilder("Frame parts:" + layers.length);
		for (FramePart part : layers)
			sb.append("\n ").append(part);
		return sb.toString();
	}
}
