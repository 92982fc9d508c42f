/*
 * Wraps a single sheet region as a one-frame Animation named after its texture. The helper copies
 * the region's x, y, width and height into a new SpriteEntry, and the part's flip is always 0.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import fi.braretec.framework.library.SpriteEntry;
import fi.braretec.framework.screen.SheetRegion;

/**
 * A one-frame animation of a region cut from a sprite sheet, placed, turned and scaled within the
 * frame.
 */
public final class SpriteAnimation extends Animation {

	public SpriteAnimation (float x, float y, float rotation, float scaleX, float scaleY, SheetRegion region,
		float frameDuration) {
		super(new Frame[] {new Frame(new FramePart[] {new FramePart(x, y, rotation, scaleX, scaleY, 0, sprite(region))})},
			region.getTexture().name, frameDuration);
	}

	private static SpriteEntry sprite (SheetRegion region) {
		final TextureRegion r = region.getRegion();
		return new SpriteEntry(region.getTexture(), r.getRegionX(), r.getRegionY(), r.getRegionWidth(), r.getRegionHeight());
	}
}
