/*
 * Button that toggles the first gate found within range 2 of its target tile and plays a button
 * sound; use returns true only when a gate was found.
 */
package de.miralor.ld27.entities;

import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.Level;
import de.miralor.ld27.data.Resources;
import de.miralor.ld27.data.Sounds;

public class EntityButton extends EntityUsable {

	private int targetGateX;
	private int targetGateY;
	
	public EntityButton(Level level) {
		super(level);
		sprite.setRegion(Resources.button);
		sprite.setSize(64, 64);
		sprite.setOrigin(32, 32);
	}

	@Override
	public boolean onUsed(EntityLiving entityLiving) {
		Array<Entity> entities = level.findEntitiesInRangeOfTile(targetGateX, targetGateY, 2);
		for(Entity entity : entities) {
			if(entity instanceof EntityGate) {
				Sounds.getRandomSound(Sounds.button).play();
				((EntityGate)entity).toggleState();
				return true;
			}
		}

		return false;
	}
	
	/**
	 * The target stays at tile (0, 0) until this is called.
	 */
	public void setTargetGate(int gateX, int gateY) {
		targetGateX = gateX;
		targetGateY = gateY;
	}

}
