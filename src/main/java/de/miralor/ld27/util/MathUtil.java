package de.miralor.ld27.util;

public class MathUtil {

	/**
	 * Clamps value to min..max.
	 */
	public static int limit(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * Linear interpolation: p 0 gives a, p 1 gives b.
	 */
	public static float interpolate(float a, float b, float p) {
		return a + (b - a) * p;
	}

}
