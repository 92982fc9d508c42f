/*
 * Horizontal band hit shape placed by its centre position. min and max are x offsets from
 * position, and halfHeight reaches above and below it. Both contains and the edge methods
 * Shape.overlaps uses work from these offsets.
 */
package fi.braretec.framework.geometry;

/**
 * A horizontal band through position: from min to max along x, and halfHeight above and below.
 */
public class Span extends Shape {

	public final float	min, max, halfHeight;

	public Span (float min, float max, float halfHeight) {
		super(SPAN);
		this.min = min;
		this.max = max;
		this.halfHeight = halfHeight;
	}

	@Override
	public boolean contains (float x, float y) {
		// Inclusive: with min -5, max 15, halfHeight 3 and position (100, 20), it covers x 95..115
		// and y 17..23.
		return x >= left() && x <= right() && y >= bottom() && y <= top();
	}

	@Override
	float left () {
		return position.x + min;
	}

	@Override
	float right () {
		return position.x + max;
	}

	@Override
	float bottom () {
		return position.y - halfHeight;
	}

	@Override
	float top () {
		return position.y + halfHeight;
	}
}
