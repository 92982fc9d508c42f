/*
 * Makes its GPU texture from a file handle when TextureEntry.load first needs it. It keeps the min
 * and mag filters so that every texture made from the file gets the same filtering, including one
 * made after a release.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/**
 * A library texture read from its file (libGDX CIM for ".cim" names) when first drawn.
 */
public final class LibraryTexture extends TextureEntry {
	private final FileHandle file;
	/**
	 * Both filters stay Nearest until setFilter changes them.
	 */
	private Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
	private Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;

	public LibraryTexture (String name, FileHandle file, int width, int height) {
		super(name, width, height);
		this.file = file;
	}

	/** Kept for every later load; applied at once if the texture is loaded. */
	public final void setFilter (Texture.TextureFilter minFilter, Texture.TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
		if (texture != null) texture.setFilter(minFilter, magFilter);
	}

	@Override
	protected final Texture create () {
		final Texture t = new Texture(file);
		t.setFilter(minFilter, magFilter);
		return t;
	}
}
