package de.miralor.ld27.util;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

/**
 * Shared pool of scratch vectors; whoever obtains one frees it again.
 */
public class Vector2Pool extends Pool<Vector2> {

	public static final Vector2Pool instance = new Vector2Pool();

	@Override
	protected Vector2 newObject() {
		return new Vector2();
	}

}
