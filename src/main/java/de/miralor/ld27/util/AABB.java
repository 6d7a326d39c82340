package de.miralor.ld27.util;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

/**
 * Axis-aligned box from minX,minY to maxX,maxY. The vector getMinimumTranslation returns is
 * reused by the next call.
 */
public class AABB {

	private float minX, minY, maxX, maxY;
	private Vector2 translation = new Vector2();

	public AABB set(Rectangle rect) {
		minX = rect.x;
		minY = rect.y;
		maxX = rect.x + rect.width;
		maxY = rect.y + rect.height;
		return this;
	}

	/**
	 * Moves the box by the vector.
	 */
	public AABB add(Vector2 vec) {
		minX += vec.x;
		maxX += vec.x;
		minY += vec.y;
		maxY += vec.y;
		return this;
	}

	/**
	 * Boxes that only touch at an edge do not overlap.
	 */
	public boolean overlaps(AABB other) {
		return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY;
	}

	/**
	 * The shortest vector that moves this box out of the other: along the axis and to the side
	 * with the least overlap.
	 */
	public Vector2 getMinimumTranslation(AABB other) {
		float right = other.maxX - minX;
		float left = other.minX - maxX;
		float up = other.maxY - minY;
		float down = other.minY - maxY;
		float dx = Math.abs(left) < right ? left : right;
		float dy = Math.abs(down) < up ? down : up;
		if (Math.abs(dx) < Math.abs(dy)) {
			return translation.set(dx, 0);
		}
		return translation.set(0, dy);
	}

}
