/*
 * Decodes an image into a libGDX Pixmap when load is called, reading from the internal assets when
 * isAsset is set and from local storage otherwise. The size, format and pixel getters all read
 * that Pixmap, so load must run before any of them.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;

import java.nio.ByteBuffer;

/**
 * The decoded pixels of an image file (PNG, JPEG or BMP), read from the assets or from local
 * storage.
 */
public final class ImageData {
	private final String path;
	public final String name;
	private final boolean isAsset;
	private Pixmap pixmap;

	public ImageData (String path, String name, boolean isAsset) {
		this.path = path;
		this.name = name;
		this.isAsset = isAsset;
	}

	public final void load () {
		pixmap = new Pixmap(isAsset ? Gdx.files.internal(path) : Gdx.files.local(path));
	}

	public final int getWidth () {
		return pixmap.getWidth();
	}

	public final int getHeight () {
		return pixmap.getHeight();
	}

	public final Pixmap.Format getFormat () {
		return pixmap.getFormat();
	}

	public final ByteBuffer getPixels () {
		return pixmap.getPixels();
	}
}
