/*
 * Describes a rectangle, in pixels, on a texture entry and builds a TextureRegion for it on
 * demand. The region is cached and rebuilt whenever the entry hands back a different Texture
 * object, as it does after a release and a load.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A rectangle of a library texture, the source that frame parts draw. The texture is loaded on
 * the first draw, and again after it has been released.
 */
public class SpriteEntry {
	private final TextureEntry texture;
	public final int x;
	public final int y;
	public final int width;
	public final int height;
	private TextureRegion region;

	public SpriteEntry (TextureEntry texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public TextureEntry getTexture () {
		return texture;
	}

	/** The region on the texture as it is loaded now, loading the texture if needed. */
	public final TextureRegion getRegion () {
		final Texture t = getTexture().load();
		// Comparing texture objects, not just checking for null, means a region made on a released
		// texture is never handed out. Example: x 16, y 0, width 32, height 32 cuts that square
		// from the texture.
		if (region == null || region.getTexture() != t) region = new TextureRegion(t, x, y, width, height);
		return region;
	}

	/** Loads the texture again if it was released, and remakes the region on it. */
	public void reload () {
		region = null;
		getRegion();
	}

	public void dispose () {
		// Only the cached region is dropped; the texture itself is left to its entry.
		region = null;
	}
}
