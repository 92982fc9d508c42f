package fi.braretec.framework.library;

import com.badlogic.gdx.graphics.Texture;

/**
 * A texture of the registry under its name. It is also the sprite covering the whole texture. The
 * GPU texture is made on the first load and freed by release; the next load makes it again.
 */
public abstract class TextureEntry extends SpriteEntry {
	public final String name;
	/** Null while not loaded. */
	public Texture texture;

	protected TextureEntry (String name, int width, int height) {
		super(null, 0, 0, width, height);
		this.name = name;
	}

	/** Makes the GPU texture. */
	protected abstract Texture create ();

	public final Texture load () {
		if (texture == null) texture = create();
		return texture;
	}

	@Override
	public final TextureEntry getTexture () {
		return this;
	}

	public final void release () {
		if (texture != null) {
			texture.dispose();
			texture = null;
		}
	}

	@Override
	public void dispose () {
		release();
		super.dispose();
	}
}
