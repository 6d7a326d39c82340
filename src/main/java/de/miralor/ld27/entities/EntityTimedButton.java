package de.miralor.ld27.entities;

import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.Level;
import de.miralor.ld27.data.Resources;
import de.miralor.ld27.data.Sounds;

public class EntityTimedButton extends EntityUsable {

	private float timer;
	private float resetTime;
	private int targetGateX, targetGateY;

	public EntityTimedButton(Level level) {
		super(level);
		sprite.setRegion(Resources.button);
		sprite.setSize(64, 64);
		sprite.setOrigin(32, 32);
	}

	@Override
	public boolean onUsed(EntityLiving user) {
		// Each use restarts the countdown, but only a use while none runs toggles the gate. When it
		// expires the gate is toggled back. With resetTime 0 it is never toggled back.
		boolean running = timer > 0;
		timer = resetTime;
		return running || toggleTarget();
	}
	
	public boolean toggleTarget() {
		// Only the first gate within 2 tiles of the target tile is toggled.
		Array<Entity> entities = level.findEntitiesInRangeOfTile(targetGateX, targetGateY, 2);
		for (Entity entity : entities) {
			if (entity instanceof EntityGate) {
				Sounds.getRandomSound(Sounds.button).play();
				((EntityGate)entity).toggleState();
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		if (timer > 0) {
			timer -= delta;
			if (timer <= 0) {
				Sounds.getRandomSound(Sounds.button).play();
				toggleTarget();
			}
		}
	}

	public void setTargetGate(int gateX, int gateY) {
		targetGateX = gateX;
		targetGateY = gateY;
	}

	public void setResetTime(float resetTime) {
		this.resetTime = resetTime;
	}
	
}
