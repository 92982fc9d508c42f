/*
 * Axis-aligned rectangle whose constructor takes the lower-left corner, while setPosition takes
 * the centre. getX and getY work out the centre from position and size. left, right, bottom and
 * top give Shape.overlaps the box edges it tests against.
 */
package fi.braretec.framework.geometry;

import com.badlogic.gdx.math.Vector2;

/**
 * An axis-aligned rectangle: position is its lower-left corner. center is set when the rectangle is
 * made or placed with setPosition.
 */
public class Rectangle extends Shape {

	public float			width, height;
	public final Vector2	center	= new Vector2();

	public Rectangle (float x, float y, float width, float height) {
		super(RECTANGLE);
		position.set(x, y);
		this.width = width;
		this.height = height;
		// Centre from the corner: a 20 x 10 rectangle at (0, 0) has its centre at (10, 5).
		center.set(x + width / 2, y + height / 2);
	}

	@Override
	public boolean contains (float x, float y) {
		// Edges inclusive, unlike the strict box test in Shape.overlaps.
		return x >= position.x && x <= position.x + width && y >= position.y && y <= position.y + height;
	}

	@Override
	public float getX () {
		return position.x + width / 2;
	}

	@Override
	public float getY () {
		return position.y + height / 2;
	}

	@Override
	public void setPosition (float x, float y) {
		center.set(x, y);
		// Moves the lower-left corner so the rectangle is centred on (x, y): a 20 x 10 rectangle
		// placed at (50, 50) gets its corner at (40, 45).
		position.set(x - width / 2, y - height / 2);
	}

	@Override
	float left () {
		return position.x;
	}

	@Override
	float right () {
		return position.x + width;
	}

	@Override
	float bottom () {
		return position.y;
	}

	@Override
	float top () {
		return position.y + height;
	}
}
