package fi.braretec.framework.library;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.nio.ByteBuffer;

/**
 * A texture made from decoded image pixels, named after the image.
 */
public final class ImageTexture extends TextureEntry {
	private final Pixmap.Format format;
	private final ByteBuffer pixels;
	/** Kept until the entry is disposed: libGDX uploads it again when the GL context is lost. */
	private Pixmap pixmap;

	public ImageTexture (ImageData data, int width, int height, Pixmap.Format format, ByteBuffer pixels) {
		super(data.name, width, height);
		this.format = format;
		this.pixels = pixels;
	}

	@Override
	protected final Texture create () {
		if (pixmap == null) {
			pixmap = new Pixmap(width, height, format);
			pixels.rewind();
			pixmap.setPixels(pixels);
		}
		return new Texture(pixmap);
	}

	@Override
	public final void dispose () {
		super.dispose();
		if (pixmap != null) pixmap.dispose();
		pixmap = null;
	}
}
