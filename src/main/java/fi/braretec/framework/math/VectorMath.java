/*
 * Static helpers that change the given vector in place, working in degrees.
 */
package fi.braretec.framework.math;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Moving and turning vectors, with a shared scratch vector.
 */
public final class VectorMath {

	/** Scratch vector: read a result back before the next call that uses it. */
	public static final Vector2	tmp	= new Vector2();

	/**
	 * Moves v distance along angle (degrees, or radians when radians is set).
	 */
	public static void project (Vector2 v, float angle, boolean radians, float distance) {
		// Radians are converted to degrees so one degree-based path serves both. Example: angle 90
		// and distance 5 add 5 to y.
		final float degrees = radians ? angle * MathUtils.radiansToDegrees : angle;
		v.x += MathUtils.cosDeg(degrees) * distance;
		v.y += MathUtils.sinDeg(degrees) * distance;
	}

	/** Turns v about the origin by degrees. */
	public static void rotate (float degrees, Vector2 v) {
		v.rotateDeg(degrees);
	}
}
