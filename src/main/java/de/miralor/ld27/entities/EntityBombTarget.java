/*
 * Static 64×64 object whose presence within a bomb's blast range triggers the bomb-target win
 * condition.
 */
package de.miralor.ld27.entities;

import de.miralor.ld27.Level;
import de.miralor.ld27.data.Resources;

public class EntityBombTarget extends Entity {

	public EntityBombTarget(Level level) {
		super(level);
		sprite.setRegion(Resources.bombTarget);
		sprite.setSize(64, 64);
		sprite.setOrigin(32, 32);
	}

}
