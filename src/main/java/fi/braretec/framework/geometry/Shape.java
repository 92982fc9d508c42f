/*
 * Base of all hit shapes. It holds a type code and a position, and decides overlaps between any
 * two shapes by their types. A compound shape is always handed the test. Two circles compare the
 * distance between centres, and a circle against a box uses the nearest point of the box. Two
 * box-like shapes (Rectangle, Span) compare their left, right, bottom and top. Subclasses change
 * placement through setPosition, and their extent through contains and the edge methods.
 */
package fi.braretec.framework.geometry;

import com.badlogic.gdx.math.Vector2;

/**
 * A hit shape. type tells the kind: RECTANGLE, CIRCLE, COMPOUND (a Bounds made of parts) or SPAN.
 * position is the lower-left corner of a Rectangle and the centre of the other shapes; getX and
 * getY give the centre of every shape.
 */
public abstract class Shape {

	public static final int	RECTANGLE	= 0, CIRCLE = 1, COMPOUND = 2, SPAN = 3;

	public final int			type;
	public final Vector2		position	= new Vector2();

	protected Shape (int type) {
		this.type = type;
	}

	public abstract boolean contains (float x, float y);

	public float getX () {
		return position.x;
	}

	public float getY () {
		return position.y;
	}

	/** Centres the shape on (x, y). */
	public void setPosition (float x, float y) {
		position.set(x, y);
	}

	/** Centres the shape on p. */
	public final void setPosition (Vector2 p) {
		setPosition(p.x, p.y);
	}

	/** Turns the shape to the given angle in degrees; only a Bounds has a turn. */
	public void setRotation (float degrees) {
	}

	/** True when the two shapes share a point. */
	public boolean overlaps (Shape other) {
		// A Bounds gets the test first and tries each of its circles against this shape, so the
		// code below only ever sees simple shapes.
		if (other.type == COMPOUND) return other.overlaps(this);
		if (type == CIRCLE && other.type == CIRCLE) {
			final float r = ((Circle)this).radius + ((Circle)other).radius;
			// Compares squared distance against the squared sum of the radii, so no square root is
			// needed; circles that just touch do not overlap.
			return position.dst2(other.position) < r * r;
		}
		if (type == CIRCLE) return circleOverlapsBox((Circle)this, other);
		if (other.type == CIRCLE) return circleOverlapsBox((Circle)other, this);
		// Strict comparisons: boxes that share only an edge do not overlap.
		return left() < other.right() && other.left() < right() && bottom() < other.top() && other.bottom() < top();
	}

	private static boolean circleOverlapsBox (Circle c, Shape box) {
		// Clamps the circle centre into the box to find the box's nearest point. For a circle at
		// (0, 0) of radius 5 and a box spanning x 3..10 and y -1..1, the nearest point is (3, 0),
		// and 9 < 25 gives an overlap.
		final float dx = c.position.x - Math.max(box.left(), Math.min(c.position.x, box.right()));
		final float dy = c.position.y - Math.max(box.bottom(), Math.min(c.position.y, box.top()));
		return dx * dx + dy * dy < c.radius * c.radius;
	}

	/** The box a rectangle or span covers. */
	float left () {
		return position.x;
	}

	float right () {
		return position.x;
	}

	float bottom () {
		return position.y;
	}

	float top () {
		return position.y;
	}
}
