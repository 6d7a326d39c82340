package de.miralor.ld27.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Base for screens given to TimeUI.setMenu, each updated, drawn and handed key releases.
 */
public abstract class Menu {
	
	public abstract void update(float delta);
	public abstract void render(SpriteBatch spriteBatch);
	public abstract boolean keyUp(int keycode);
	
}
