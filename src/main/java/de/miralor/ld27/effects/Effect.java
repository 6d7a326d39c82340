/*
 * Base for positioned world effects that are updated and drawn each frame; once setDead is called,
 * isDead reports true from then on.
 */
package de.miralor.ld27.effects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public abstract class Effect {
	
	private boolean isDead;
	
	protected Vector2 position = new Vector2();
	
	public abstract void update(float delta);
	public abstract void render(SpriteBatch spriteBatch);
	
	public void setDead() {
		isDead = true;
	}
	
	public boolean isDead() {
		return isDead;
	}
	
}
