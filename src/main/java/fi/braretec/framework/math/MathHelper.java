/*
 * Turns vector components into angles with atan2 and folds the difference of two angles into a
 * single turn. All methods are static and keep no state besides the two shared vectors.
 */
package fi.braretec.framework.math;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Angles in degrees, counter-clockwise from the x axis, and two shared scratch vectors.
 */
public final class MathHelper {

	/** Scratch vector: read a result back before the next call that uses it. */
	public static final Vector2	temp		= new Vector2();
	/** The point a beam or search starts from. */
	public static final Vector2	origin	= new Vector2();

	/** Direction of the vector (x, y). */
	public static float angle (float x, float y) {
		// atan2 gives -π to π, so the result lies between -180 and 180; for example, (0, 1) gives
		// 90 and (-1, 0) gives 180.
		return MathUtils.atan2(y, x) * MathUtils.radiansToDegrees;
	}

	/** Direction from (x1, y1) to (x2, y2). */
	public static float angle (float x1, float y1, float x2, float y2) {
		return angle(x2 - x1, y2 - y1);
	}

	/** Direction from a to b. */
	public static float angleBetween (Vector2 a, Vector2 b) {
		return angle(a.x, a.y, b.x, b.y);
	}

	/** The turn from b to a, between -180 and 180. */
	public static float angleDifference (float a, float b) {
		// Java's % keeps the sign of a - b, so d starts between -360 and 360 and one fold is
		// enough. Example: a 10 and b 350 give -340, plus 360 is 20. A difference of exactly 180
		// comes out as -180.
		float d = (a - b) % 360;
		if (d >= 180) d -= 360;
		else if (d < -180) d += 360;
		return d;
	}
}
