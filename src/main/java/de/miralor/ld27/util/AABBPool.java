package de.miralor.ld27.util;

import com.badlogic.gdx.utils.Pool;

/**
 * Shared pool of scratch boxes; whoever obtains one frees it again.
 */
public class AABBPool extends Pool<AABB> {

	public static final AABBPool instance = new AABBPool();

	@Override
	protected AABB newObject() {
		return new AABB();
	}

}
