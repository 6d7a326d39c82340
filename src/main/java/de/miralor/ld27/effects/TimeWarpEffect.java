/*
 * Camera effect that sets zoom to elapsed time over 0.5 s times dir and dies after half a second.
 * When dir is negative, it queues an opposite-direction warp in its place, and removal resets zoom
 * to 1.
 */
package de.miralor.ld27.effects;

import com.badlogic.gdx.graphics.OrthographicCamera;

import de.miralor.ld27.TimeGame;

public class TimeWarpEffect extends CameraEffect {

	private static final float WARP_TIME = 0.5f;
	
	private float timer;
	private float dir;
	private float zoom;
	
	public TimeWarpEffect(float dir) {
		this.dir = dir;
	}
	
	@Override
	public void update(float delta) {
		timer += delta;
		if(timer >= WARP_TIME) {
			setDead();
			if(dir < 0)
				TimeGame.instance.addCameraEffect(new TimeWarpEffect(dir * -1));
		}
		// E.g. dir -1 at 0.25 s gives zoom -0.5.
		zoom = timer / WARP_TIME * dir;
	}

	@Override
	public void addEffect(OrthographicCamera camera) {
		zoom = camera.zoom;
	}

	@Override
	public void applyEffect(OrthographicCamera camera) {
		camera.zoom = zoom;
	}

	@Override
	public void removeEffect(OrthographicCamera camera) {
		camera.zoom = 1f;
		
	}

}
