/*
 * Stores an absolute expiry time in milliseconds, computed once by of, and compares it with the
 * clock on each age call.
 */
package fi.braretec.shared;

/**
 * When a token stops being valid.
 */
public final class Expiry {
	private final long expiresAt;

	private Expiry(long expiresAt) {
		this.expiresAt = expiresAt;
	}

	/**
	 * Expires the given number of seconds from now.
	 */
	public static Expiry of(int seconds) {
		// The 1000L makes the product a long, so large second counts do not overflow int.
		return new Expiry(System.currentTimeMillis() + seconds * 1000L);
	}

	/**
	 * Milliseconds left until expiry; negative once expired.
	 */
	public int age() {
		return (int) (expiresAt - System.currentTimeMillis());
	}
}
