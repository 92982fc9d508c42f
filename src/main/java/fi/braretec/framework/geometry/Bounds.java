/*
 * A compound hit shape built from Circle parts, each kept at a fixed offset from the Bounds'
 * position. The constructors fill the parallel arrays shapes and offsets through add. place
 * rotates every offset by the current rotation and moves each circle to position plus that rotated
 * offset. place runs after every add, setPosition and setRotation, so the circles always follow
 * the Bounds. contains and overlaps are true when any single circle matches.
 */
package fi.braretec.framework.geometry;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * A hit shape made of circles placed around position and turned with it: a chain covering a box,
 * or a grid. A point or shape touching any circle touches the Bounds.
 */
public class Bounds extends Shape {

	private final Array<Shape>	shapes	= new Array<Shape>();
	/**
	 * offsets.get(i) is the unrotated offset of shapes.get(i); the two arrays are always added to
	 * together.
	 */
	private final Array<float[]>	offsets	= new Array<float[]>();
	private float					rotation;

	/**
	 * A chain of equal circles covering a width x height box scaled by scale, along its longer side.
	 * A box without area has no circles.
	 */
	public Bounds (float width, float height, float scale) {
		super(COMPOUND);
		final float w = width * scale, h = height * scale;
		if (w > 0 && h > 0) {
			final float length = Math.max(w, h), thickness = Math.min(w, h);
			// The circle count is the long side over the short side, rounded, and at least 1. For
			// a 30 x 10 box at scale 1 that gives 3 circles of radius 5 at offsets -10, 0 and 10
			// along x; their outer edges reach the box's ends at -15 and 15.
			final int count = Math.max(1, Math.round(length / thickness));
			// The centres spread from one end to the other, half a thickness in from each. With a
			// single circle the step is 0 and the circle sits at the centre.
			final float step = count > 1 ? (length - thickness) / (count - 1) : 0;
			for (int i = 0; i < count; i++) {
				final float along = -(length - thickness) / 2 + i * step;
				if (w >= h)
					add(thickness / 2, along, 0);
				else
					add(thickness / 2, 0, along);
			}
		}
	}

	/**
	 * A grid of countX x countY circles of the given radius, stepX and stepY apart, the first at
	 * (offsetX, offsetY) from position.
	 */
	public Bounds (float radius, float stepX, float stepY, int countX, int countY, float offsetX, float offsetY) {
		super(COMPOUND);
		for (int i = 0; i < countX; i++)
			for (int j = 0; j < countY; j++)
				add(radius, offsetX + i * stepX, offsetY + j * stepY);
	}

	private void add (float radius, float x, float y) {
		shapes.add(new Circle(0, 0, radius));
		offsets.add(new float[] {x, y});
		place();
	}

	public Array<Shape> getShapes () {
		return shapes;
	}

	@Override
	public boolean contains (float x, float y) {
		for (Shape s : shapes)
			if (s.contains(x, y)) return true;
		return false;
	}

	@Override
	public boolean overlaps (Shape other) {
		// Each part is a Circle, so other.overlaps(s) takes Shape's circle paths; an empty Bounds
		// returns false.
		for (Shape s : shapes)
			if (other.overlaps(s)) return true;
		return false;
	}

	@Override
	public void setPosition (float x, float y) {
		position.set(x, y);
		place();
	}

	@Override
	public void setRotation (float degrees) {
		rotation = degrees;
		place();
	}

	private void place () {
		final float cos = MathUtils.cosDeg(rotation), sin = MathUtils.sinDeg(rotation);
		for (int i = 0; i < shapes.size; i++) {
			final float[] o = offsets.get(i);
			// Offset (o0, o1) is rotated about position: at 90 degrees the offset (10, 0) becomes
			// (0, 10).
			shapes.get(i).setPosition(position.x + o[0] * cos - o[1] * sin, position.y + o[0] * sin + o[1] * cos);
		}
	}
}
