/*
 * Short-lived melee hit created by attackMelee. It is placed 24 px from the owner's origin and
 * lives for the length of the slash animation. It hurts the first living entity other than its
 * owner that it touches and then removes itself. A slash made while the owner sneaks kills
 * outright unless the victim can see the owner at the moment of the hit.
 */
package de.miralor.ld27.entities;

import com.badlogic.gdx.math.Vector2;

import de.miralor.ld27.Level;
import de.miralor.ld27.data.Resources;
import de.miralor.ld27.util.Vector2Pool;

public class EntitySlash extends Entity {

	private EntityLiving owner;
	private float animTime;
	private int baseDamage = 20;
	private boolean sneakAttack;
	
	public EntitySlash(Level level, EntityLiving owner) {
		super(level);
		this.owner = owner;
		rotation = owner.getRotation();
		Vector2 target = Vector2Pool.instance.obtain();
		// Placed along rotation + 90 degrees. With rotation 0 that is (0, 1) * 24, so 24 px above
		// the origin, and subtracting 16 centres the 32x32 sprite on that point.
		target.x = (float)Math.cos(Math.toRadians(owner.getRotation() + 90.0f));
		target.y = (float)Math.sin(Math.toRadians(owner.getRotation() + 90.0f));
		target.nor();
		float range = 24.0f;
		target.scl(range);
		target.add(owner.getPosition());
		target.add(owner.getOriginX(), owner.getOriginY());
		position.set(target.x - 16.0f, target.y - 16.0f);
		Vector2Pool.instance.free(target);
		// The sneak state is captured when the slash is created, so standing up afterwards keeps
		// the bonus.
		if (owner.isSneaking()) {
			sneakAttack = true;
		}
		sprite.setRegion(Resources.slash);
		sprite.setSize(32.0f, 32.0f);
		sprite.setOrigin(16.0f, 16.0f);
	}

	@Override
	public boolean isSolidFor(int tileX, int tileY) {
		return false;
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		animTime += delta;
		// Collisions are still checked during the frame the slash expires.
		if (animTime >= Resources.slashAnimation.animationDuration) {
			setDead();
		}
		checkEntityCollisions();
	}
	
	@Override
	public void onCollideWith(Entity other) {
		if (other == owner) {
			return;
		}
		// Items, and entities that are not living, do not end the slash; it passes over them.
		if (other instanceof EntityItem) {
			return;
		}
		if (other instanceof EntityLiving) {
			EntityLiving entityLiving = (EntityLiving)other;
			if (entityLiving.canSee(owner)) {
				// Being seen turns this slash into a normal hit.
				sneakAttack = false;
			}
			// an unnoticed sneak attack is always lethal
			entityLiving.increaseHealth(sneakAttack ? -Integer.MAX_VALUE : -baseDamage);
			setDead();
		}
	}

	@Override
	public void preRender() {
		// The animation frame has to be chosen before the base preRender draws from the sprite.
		sprite.setRegion(Resources.slashAnimation.getKeyFrame(animTime));
		super.preRender();
	}

	public void setBaseDamage(int baseDamage) {
		this.baseDamage = baseDamage;
	}

}
