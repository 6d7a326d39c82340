/*
 * Spawns a coin at the thrower's centre and sends it toward a target point; one second later it
 * plays the coin sound, emits a Coins sound event to the level so listeners such as enemies can
 * react, and removes itself.
 */
package de.miralor.ld27.entities;

import com.badlogic.gdx.math.Vector2;

import de.miralor.ld27.Level;
import de.miralor.ld27.data.EnumSoundType;
import de.miralor.ld27.data.Resources;
import de.miralor.ld27.data.Sounds;

public class EntityCoins extends Entity
{
    private static final float SPEED = 5F;
    private static final float LIFETIME = 1F;

    private float lifeTimer;

    public EntityCoins(Level level, EntityLiving owner, Vector2 target)
    {
        super(level);
        // Subtracting 16 puts the centre of the 32x32 sprite, whose origin is 16,16, on the
        // owner's origin point.
        this.position.set(owner.getPosition().x + owner.getOriginX() - 16F, owner.getPosition().y + owner.getOriginY() - 16F);

        // Vector2.sub changes target itself; the new Vector2 copies that difference, and nor()
        // scales it to unit length before it is used for rotation and velocity.
        Vector2 direction = new Vector2(target.sub(this.position)).nor();
        this.rotation = direction.angle();

        this.velocity.set(direction).scl(SPEED);

        this.sprite.setRegion(Resources.coins);
        this.sprite.setSize(32F, 32F);
        this.sprite.setOrigin(16F, 16F);
    }

    @Override
    public void update(float delta)
    {
        super.update(delta);

        this.lifeTimer += delta;
        // At 60 updates per second, the fuse is reached after about 60 frames.
        if (this.lifeTimer >= LIFETIME)
        {
            Sounds.coins.play();
            this.level.emitSound(this, this.position.x, this.position.y, EnumSoundType.Coins);
            this.setDead();
        }
    }

    @Override
    public float getVelocityDrop() { return 1F; }
}
