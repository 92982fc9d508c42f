/*
 * Sprite batch with framework drawing helpers on top. The constructor builds a 1x1 white texture,
 * and every filled shape and line is that pixel stretched and tinted through the batch colour.
 * Each helper that sets a colour saves it in previous and restores it afterwards, so calls don't
 * leak tint into later draws. resize sets an orthographic projection starting at Settings2's
 * viewport offset. It keeps the visible area that isVisible tests against, and the constructor
 * calls it once with the screen size.
 */
package fi.braretec.framework.graphics;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.geometry.Rectangle;

/**
 * The sprite batch the game draws with: libGDX's SpriteBatch plus the animation draws and the
 * filled shapes of the framework. Shapes are drawn as stretched white pixels, so they need
 * begin/end like any sprite. Coordinates are game units: resize maps the visible area, which starts
 * at the viewport offset of Settings2.
 */
public class Renderer extends SpriteBatch {

	/**
	 * Number of straight segments drawCircle uses to approximate a circle.
	 */
	private static final int CIRCLE_SEGMENTS = 32;

	private final Texture pixelTexture;
	private final TextureRegion pixel;
	/**
	 * Reused scratch colour for saving and restoring the batch colour; helpers that use it do not
	 * nest.
	 */
	private final Color previous = new Color();
	private float viewX, viewY, viewWidth, viewHeight;

	public Renderer () {
		final Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		pixelTexture = new Texture(pixmap);
		pixmap.dispose();
		pixel = new TextureRegion(pixelTexture);
		resize(Settings2.screenWidth, Settings2.screenHeight);
	}

	/** Shows width x height game units from the viewport offset on. */
	public void resize (int width, int height) {
		viewX = Settings2.viewportX;
		viewY = Settings2.viewportY;
		viewWidth = width;
		viewHeight = height;
		// A zero width or height leaves the previous projection in place, since a zero-size ortho
		// matrix would be degenerate.
		if (width > 0 && height > 0) getProjectionMatrix().setToOrtho2D(viewX, viewY, width, height);
	}

	/** True when the point lies in the visible area. */
	public boolean isVisible (float x, float y) {
		// Tests only a point, with inclusive edges; a sprite whose anchor is outside may still
		// show.
		return x >= viewX && x <= viewX + viewWidth && y >= viewY && y <= viewY + viewHeight;
	}

	// animation draws; time picks the frame

	public void draw (Animation animation, float time, float x, float y) {
		animation.drawScaled(time, x, y, 1, 1, 0, this);
	}

	public void draw (Animation animation, float time, float x, float y, float rotation) {
		animation.drawScaled(time, x, y, 1, 1, rotation, this);
	}

	public void draw (Animation animation, float time, float x, float y, float scaleX, float scaleY, float rotation) {
		animation.drawScaled(time, x, y, scaleX, scaleY, rotation, this);
	}

	/** Draws under the tint; the batch colour is put back afterwards. */
	public void draw (Animation animation, float time, Color tint, float x, float y, float scaleX, float scaleY,
		float rotation) {
		previous.set(getColor());
		setColor(tint);
		animation.drawScaled(time, x, y, scaleX, scaleY, rotation, this);
		// Restores the saved colour so the tint applies to this one animation only.
		setColor(previous);
	}

	public void drawRotated (Animation animation, float time, float x, float y, float rotation) {
		draw(animation, time, x, y, rotation);
	}

	public void drawScaled (Animation animation, float time, float x, float y, float scaleX, float scaleY, float rotation) {
		draw(animation, time, x, y, scaleX, scaleY, rotation);
	}

	public void drawTinted (Animation animation, float time, Color tint, float x, float y, float scaleX, float scaleY,
		float rotation) {
		draw(animation, time, tint, x, y, scaleX, scaleY, rotation);
	}

	// shapes

	public void fillRect (float x, float y, float width, float height, Color color) {
		previous.set(getColor());
		setColor(color);
		// Stretches the white pixel to width x height; the batch colour gives it its colour.
		draw(pixel, x, y, width, height);
		setColor(previous);
	}

	public void fillRect (Rectangle rect, Color color) {
		fillRect(rect.position.x, rect.position.y, rect.width, rect.height, color);
	}

	/** Outline of a rectangle, one pixel wide. */
	public void drawRect (float x, float y, float width, float height, Color color) {
		fillRect(x, y, width, 1, color);
		// The strips lie inside the box: a 10 x 5 box at (0, 0) has its top strip at y 4.
		fillRect(x, y + height - 1, width, 1, color);
		fillRect(x, y, 1, height, color);
		fillRect(x + width - 1, y, 1, height, color);
	}

	/** Outline of a circle, one pixel wide. */
	public void drawCircle (float x, float y, float radius, Color color) {
		previous.set(getColor());
		setColor(color);
		// Starts at angle 0, the point (x + radius, y), and the loop ends at angle 2 pi, back at
		// that point, closing the outline.
		float lastX = x + radius, lastY = y;
		for (int i = 1; i <= CIRCLE_SEGMENTS; i++) {
			final float angle = MathUtils.PI2 * i / CIRCLE_SEGMENTS;
			final float nextX = x + radius * MathUtils.cos(angle);
			final float nextY = y + radius * MathUtils.sin(angle);
			line(lastX, lastY, nextX, nextY);
			lastX = nextX;
			lastY = nextY;
		}
		setColor(previous);
	}

	private void line (float x1, float y1, float x2, float y2) {
		final float dx = x2 - x1, dy = y2 - y1;
		final float length = (float)Math.sqrt(dx * dx + dy * dy);
		// The pixel is stretched to the segment length and rotated by the segment angle in degrees
		// about origin (0, 0.5). Shifting y by 0.5 centres the one-unit-thick line on the path.
		draw(pixel, x1, y1 - 0.5f, 0, 0.5f, length, 1, 1, 1, MathUtils.atan2(dy, dx) * MathUtils.radiansToDegrees);
	}

	@Override
	public void dispose () {
		super.dispose();
		// The pixel texture belongs to this renderer and is freed with it.
		pixelTexture.dispose();
	}
}
