/*
 * Floating text drawn with the shared small font; it rises 50 units per second from its start
 * position and dies after two seconds.
 */
package de.miralor.ld27.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import de.miralor.ld27.data.Resources;

public class TextParticleEffect extends Effect {

	public static final float SPEED = 50f;
	public static final float LIFETIME = 2f;
	
	private String text;
	private Color color;
	private float lifeTimer;
	
	public TextParticleEffect(String text, Vector2 pos, Color color) {
		this.text = text;
		// Copied so that alpha changes never touch the caller's colour.
		this.color = new Color(color);
		position.set(pos);
	}
	
	@Override
	public void update(float delta) {
		lifeTimer += delta;
		if(lifeTimer >= LIFETIME) setDead();
		
		position.y += delta * SPEED;
		
		// For the last quarter of the lifetime, alpha is set to the progress p; e.g. at 1.5 s, p
		// is 0.75.
		float p = lifeTimer / LIFETIME;
		if(p >= 0.75f)
			color.a = p;
	}

	@Override
	public void render(SpriteBatch spriteBatch) {
		Resources.smallFont.setColor(color);
		Resources.smallFont.draw(spriteBatch, text, position.x, position.y);
		Resources.smallFont.setColor(Color.WHITE);
	}

}
