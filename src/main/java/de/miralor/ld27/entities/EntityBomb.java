/*
 * Timed bomb that beeps while counting down, then damages living entities in range, scaled by
 * distance. It also triggers the bomb-target win condition if a target is in range, plays an
 * explosion, spawns an explosion effect, emits an explosion sound event and dies. Using it
 * restarts the countdown and lengthens the fuse.
 */
package de.miralor.ld27.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.Level;
import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.EnumSoundType;
import de.miralor.ld27.data.EnumWinCondition;
import de.miralor.ld27.data.Globals;
import de.miralor.ld27.data.Resources;
import de.miralor.ld27.data.Sounds;
import de.miralor.ld27.effects.ExplosionEffect;
import de.miralor.ld27.effects.TextParticleEffect;

public class EntityBomb extends EntityUsable {

	private static final float SOUND_TIME = 1f;
	
	private float duration;
	private float timer;
	private float animTimer;
	private float soundTimer;
	
	public EntityBomb(Level level) {
		super(level);
		sprite.setRegion(Resources.bomb);
		sprite.setSize(32, 32);
		sprite.setOrigin(16, 16);
		duration = 3f;
	}
	
	@Override
	public void preRender() {
		sprite.setRegion(Resources.bombAnimation.getKeyFrame(animTimer));
		super.preRender();
	}
	
	@Override
	public void update(float delta) {
		super.update(delta);
		timer += delta;
		animTimer += delta;
		if(timer >= duration) {
			// The radius is 192. At a distance of 96, p = 0.5 and the 200 damage becomes
			// 100, truncated to an int.
			Array<Entity> entities = level.findEntitiesInRange(getOriginPosX(), getOriginPosY(), Globals.BOMB_RANGE);
			for(int i = 0; i < entities.size; i++) {
				Entity entity = entities.get(i);
				if(entity instanceof EntityLiving) {
					float dist = getDistance(entity);
					float p = 1f - dist / Globals.BOMB_RANGE;
					((EntityLiving)entity).increaseHealth((int)(-Globals.BOMB_DAMAGE * p));
				} else if(entity instanceof EntityBombTarget) {
					TimeGame.instance.getLevelSession().triggerWinCondition(EnumWinCondition.BombTarget);
				}
			}
			
			Sounds.getRandomSound(Sounds.boom).play();
			TimeGame.instance.addEffect(new ExplosionEffect(getOriginPosX(), getOriginPosY()));
			setDead();
			level.emitSound(this, getOriginPosX(), getOriginPosY(), EnumSoundType.Explosion);
			// Returning here skips the beep logic on the exploding frame.
			return;
		}
		
		soundTimer += delta;
		// A beep plays a little over once per second. In the last second it is the fast beep and
		// also emits a sound event; in the two seconds before that it is the medium beep, and
		// earlier it is the slow one.
		if(soundTimer > SOUND_TIME) {
			if(timer >= duration - 1f) {
				Sounds.beepFast.play();
				level.emitSound(this, getOriginPosX(), getOriginPosY(), EnumSoundType.BombBeep);
			} else if(timer >= duration - 3f) {
				Sounds.beepMedium.play();
			} else
				Sounds.beepSlow.play();
			soundTimer = 0f;
		}
	}
	
	@Override
	public boolean onUsed(EntityLiving entityLiving) {
		timer = 0f;
		// The fuse starts at 3 s and each use adds 1 s, wrapping to 2 s once it reaches 10, so it
		// goes 3, 4, and so on to 9, then 2.
		duration += 1f;
		if(duration >= 10f)
			duration = 2f;
		TimeGame.instance.addEffect(new TextParticleEffect("Duration: " + duration + "s", position, Color.YELLOW));
		return true;
	}

}
