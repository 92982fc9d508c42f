/*
 * Circle shape centred on position; contains compares squared distance against radiusSquared.
 */
package fi.braretec.framework.geometry;

/**
 * A circle around position.
 */
public class Circle extends Shape {

	public float	radius, radiusSquared;

	public Circle (float x, float y, float radius) {
		super(CIRCLE);
		position.set(x, y);
		this.radius = radius;
		// Computed only here; contains reads it, while Shape.overlaps uses radius itself.
		this.radiusSquared = radius * radius;
	}

	@Override
	public boolean contains (float x, float y) {
		// Strict test: a point exactly on the edge is outside.
		return position.dst2(x, y) < radiusSquared;
	}
}
