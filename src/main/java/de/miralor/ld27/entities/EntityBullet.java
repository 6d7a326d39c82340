/*
 * Projectile fired from its owner's sprite origin toward a target point at a steady 10 units per
 * frame. It dies after one second, on any tile contact, or on hitting a living entity other than
 * its owner, which loses bullet damage.
 */
package de.miralor.ld27.entities;

import com.badlogic.gdx.math.Vector2;

import de.miralor.ld27.Level;
import de.miralor.ld27.data.Globals;
import de.miralor.ld27.data.Resources;

public class EntityBullet extends Entity {

	private static final float SPEED = 10f;
	private static final float LIFETIME = 1f;
	
	private Vector2 direction;
	private Entity owner;
	private float lifeTimer;
	
	public EntityBullet(Level level, Entity owner, Vector2 target) {
		super(level);
		this.owner = owner;
		// Subtracting 16 centres the 32×32 bullet sprite on the owner's origin.
		position.set(owner.getPosition().x + owner.getOriginX() - 16f, owner.getPosition().y + owner.getOriginY() - 16f);
		direction = new Vector2(target.sub(position)).nor();
		rotation = direction.angle();
		velocity.set(direction).scl(SPEED);
		sprite.setRegion(Resources.bullet);
		sprite.setSize(32, 32);
		sprite.setOrigin(16, 16);
		boundingBox.set(10, 10, 11, 11);
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		lifeTimer += delta;
		if(lifeTimer >= LIFETIME)
			setDead();
		checkEntityCollisions();
	}
	
	@Override
	public float getVelocityDrop() {
		return 1f;
	}

	@Override
	public void onCollideWith(Entity other) {
		if(other == owner)
			return;
		if(other instanceof EntityItem)
			return;
		if(other instanceof EntityLiving) {
			((EntityLiving)other).increaseHealth(-Globals.BULLET_DAMAGE);
			setDead();
		}
	}
	
	@Override
	public void onCollideWith(int tileX, int tileY) {
		setDead();
	}

}
