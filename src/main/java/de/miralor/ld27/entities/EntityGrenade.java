/*
 * A thrown grenade that starts at the thrower's centre and travels toward a target while spinning
 * and animating. It beeps once 0.6 s before its 1-second fuse ends, then explodes. The explosion
 * damages every living entity found within GRENADE_RANGE, more when closer, plays a boom, adds an
 * explosion effect, removes the grenade and emits an Explosion sound, which EntityEnemy treats as
 * critical.
 */
package de.miralor.ld27.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.Level;
import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.EnumSoundType;
import de.miralor.ld27.data.Globals;
import de.miralor.ld27.data.Resources;
import de.miralor.ld27.data.Sounds;
import de.miralor.ld27.effects.ExplosionEffect;

public class EntityGrenade extends Entity
{
    private static final float SPIN_SPEED = 100F; // in degrees per second
    private static final float SPEED = 5F;
    private static final float LIFETIME = 1F;

    private float lifeTimer;
    private float animTime;

    private boolean soundPlayed;

    public EntityGrenade(Level level, EntityLiving owner, Vector2 target)
    {
        super(level);
        this.position.set(owner.getPosition().x + owner.getOriginX() - 16F, owner.getPosition().y + owner.getOriginY() - 16F);

        Vector2 direction = new Vector2(target.sub(this.position)).nor();
        this.rotation = direction.angle();

        this.velocity.set(direction).scl(SPEED);

        this.sprite.setRegion(Resources.grenade);
        this.sprite.setSize(32F, 32F);
        this.sprite.setOrigin(16F, 16F);
    }

    @Override
    public void preRender()
    {
        this.sprite.setRegion(Resources.grenadeAnimation.getKeyFrame(this.animTime));
        super.preRender();
    }

    @Override
    public void update(float delta)
    {
        super.update(delta);

        // The % binds before +=, so the modulo applies to the per-frame step; at 0.016 s per
        // frame, that step is 1.6 degrees, and the accumulated rotation is not wrapped.
        this.rotation += SPIN_SPEED * delta % 360F;
        this.animTime += delta;

        this.lifeTimer += delta;
        if (this.lifeTimer >= LIFETIME)
        {
            Array<Entity> entities = this.level.findEntitiesInRange(this.getOriginPosX(), this.getOriginPosY(), Globals.GRENADE_RANGE);
            for (int i = 0; i < entities.size; i++)
            {
                Entity entity = entities.get(i);
                if (entity instanceof EntityLiving)
                {
                    float dist = this.getDistance(entity);
                    // Linear falloff: p is 1 at the centre and 0 at the edge. Example: at half of
                    // GRENADE_RANGE, the target takes half of GRENADE_DAMAGE, truncated toward
                    // zero by the int cast.
                    float p = 1F - dist / Globals.GRENADE_RANGE;
                    ((EntityLiving) entity).increaseHealth((int) (-Globals.GRENADE_DAMAGE * p));
                }
            }
            Sounds.getRandomSound(Sounds.boom).play();
            TimeGame.instance.addEffect(new ExplosionEffect(this.getOriginPosX(), this.getOriginPosY()));
            this.setDead();
            // The sound is emitted from the grenade's centre after setDead, so enemies hear where
            // it burst.
            this.level.emitSound(this, this.getOriginPosX(), this.getOriginPosY(), EnumSoundType.Explosion);
        }
        else if (!this.soundPlayed && this.lifeTimer >= LIFETIME - 0.6F)
        {
            Sounds.beepGrenade.play();
            this.soundPlayed = true;
        }
    }

    @Override
    public float getVelocityDrop() { return 1F; }
}
