package de.miralor.ld27.util;

import com.badlogic.gdx.utils.Array;

/**
 * A route of tile steps, from the start tile to the target tile.
 */
public class Path {

	public static class Step {
		public int x, y;

		public Step(int x, int y) {
			this.x = x;
			this.y = y;
		}
	}

	private Array<Step> steps = new Array<Step>();

	public void prependStep(int x, int y) {
		steps.insert(0, new Step(x, y));
	}

	/**
	 * Returns null past the end.
	 */
	public Step getStep(int i) {
		if (i < 0 || i >= steps.size) return null;
		return steps.get(i);
	}

	public int getLength() {
		return steps.size;
	}

}
