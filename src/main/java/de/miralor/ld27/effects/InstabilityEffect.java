/*
 * Camera sway: applyEffect adds a sine-based horizontal offset to the camera's x on each call
 * unless the game is paused.
 */
package de.miralor.ld27.effects;

import com.badlogic.gdx.graphics.OrthographicCamera;

import de.miralor.ld27.TimeGame;

public class InstabilityEffect extends CameraEffect {

	private static float SPEED = 10f;
	
	private float strength;
	private float timer;
	private float offX;
	
	public InstabilityEffect(float strength) {
		this.strength = strength;
	}
	
	@Override
	public void update(float delta) {
		timer += delta * SPEED;
		// The phase runs 10 units per second and wraps into [0, π), so the offset stays between 0
		// and strength and repeats about every 0.31 s.
		if(timer >= Math.PI) timer = (float)(timer % Math.PI);
		offX  = (float)Math.sin(timer) * strength;
	}

	@Override
	public void addEffect(OrthographicCamera camera) {
		
	}

	@Override
	public void applyEffect(OrthographicCamera camera) {
		if(!TimeGame.instance.isPaused()) {
			camera.position.x += offX;
		}
	}

	@Override
	public void removeEffect(OrthographicCamera camera) {
		
	}

	public void setStrength(float strength) {
		this.strength = strength;
	}
	
}
