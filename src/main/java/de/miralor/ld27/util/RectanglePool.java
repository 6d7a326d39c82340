package de.miralor.ld27.util;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;

/**
 * Shared pool of scratch rectangles; whoever obtains one frees it again.
 */
public class RectanglePool extends Pool<Rectangle> {

	public static final RectanglePool instance = new RectanglePool();

	@Override
	protected Rectangle newObject() {
		return new Rectangle();
	}

}
