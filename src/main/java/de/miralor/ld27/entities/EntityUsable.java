/*
 * Base type for entities a living entity can activate. onUsed returns true when the use took
 * effect, and EntityLiving.use stops at the first true.
 */
package de.miralor.ld27.entities;

import de.miralor.ld27.Level;

public abstract class EntityUsable extends Entity {

	public EntityUsable(Level level) {
		super(level);
	}

	public abstract boolean onUsed(EntityLiving user);

}
