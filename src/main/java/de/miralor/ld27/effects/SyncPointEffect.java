/*
 * Plays one sync-point particle burst at a point from a pool shared by every SyncPointEffect,
 * returning the instance and marking itself dead when the particles complete.
 */
package de.miralor.ld27.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SyncPointEffect extends Effect {

	private static ParticleEffectPool pool;
	
	private ParticleEffectPool.PooledEffect particleEffect;
	
	public SyncPointEffect(float x, float y) {
		// The first construction builds the shared pool, which starts with room for one instance
		// and keeps at most 16 free ones.
		if(pool == null) {
			ParticleEffect newEffect = new ParticleEffect();
			newEffect.load(Gdx.files.internal("particles/syncpoint"), Gdx.files.internal("textures"));
			pool = new ParticleEffectPool(newEffect, 1, 16);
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
