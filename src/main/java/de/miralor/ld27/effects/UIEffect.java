/*
 * Base for screen-space overlay effects that are updated and drawn each frame and stay alive until
 * setDead flags them.
 */
package de.miralor.ld27.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public abstract class UIEffect {

	private boolean isDead;
	
	public abstract void update(float delta);
	public abstract void render(SpriteBatch spriteBatch);
	
	public void setDead() {
		isDead = true;
	}
	
	public boolean isDead() {
		return isDead;
	}
	
}
