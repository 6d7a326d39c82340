/*
 * Plays one explosion particle burst at a point. It takes an instance from a pool shared by every
 * ExplosionEffect and returns it once the particles complete, which also marks the effect dead.
 */
package de.miralor.ld27.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ExplosionEffect extends Effect {

	private static ParticleEffectPool pool;
	
	private ParticleEffectPool.PooledEffect particleEffect;
	
	public ExplosionEffect(float x, float y) {
		// The first construction builds the shared pool, loading the effect and its images from
		// internal files.
		if(pool == null) {
			ParticleEffect newEffect = new ParticleEffect();
			newEffect.load(Gdx.files.internal("particles/explosion"), Gdx.files.internal("textures"));
			pool = new ParticleEffectPool(newEffect, 16, 16);
		}
		particleEffect = pool.obtain();
		particleEffect.setPosition(x, y);
		particleEffect.start();
		
	}
	
	@Override
	public void update(float delta) {
		particleEffect.update(delta);
		if(particleEffect.isComplete()) {
			pool.free(particleEffect);
			setDead();
		}
		
	}

	@Override
	public void render(SpriteBatch spriteBatch) {
		particleEffect.draw(spriteBatch);
		
	}

}
