/*
 * Base for timed camera effects: subclasses advance in update, change the camera through the add,
 * apply and remove hooks, and flag themselves finished with setDead.
 */
package de.miralor.ld27.effects;

import com.badlogic.gdx.graphics.OrthographicCamera;

public abstract class CameraEffect {

	private boolean isDead;
	
	public abstract void update(float delta);
	public abstract void addEffect(OrthographicCamera camera);
	public abstract void applyEffect(OrthographicCamera camera);
	public abstract void removeEffect(OrthographicCamera camera);
	
	public void setDead() {
		isDead = true;
	}
	
	public boolean isDead() {
		return isDead;
	}
	
}
