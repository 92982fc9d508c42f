/*
 * Splits an int into a random part x and the remainder y, which decode adds back; int overflow
 * wraps the same way both ways, so every value round-trips.
 */
package fi.braretec.utils;

import java.util.Random;

/**
 * An int kept as two ints (x, y) so the value itself never sits in memory or in a save: x is
 * random, y is the value minus x.
 */
public final class IntPoint {
	private static final Random random = new Random();

	public int x;
	public int y;

	public static IntPoint encode(int value) {
		IntPoint p = new IntPoint();
		p.x = random.nextInt();
		p.y = value - p.x;
		return p;
	}

	public static int decode(int x, int y) {
		return x + y;
	}
}
