/*
 * Static credits screen with no per-frame state; ENTER replaces it with a new start menu.
 */
package de.miralor.ld27.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.miralor.ld27.data.Resources;

public class MenuCredits extends Menu {
	
	@Override
	public void update(float delta) {
	}
	
	@Override
	public void render(SpriteBatch spriteBatch) {
		int x = 5;
		// Lines start 200 pixels below the top and step down 30 each, so the eighth line sits 410
		// below the top.
		int y = Gdx.graphics.getHeight()-200;
		Resources.mediumFont.draw(spriteBatch, "This game was made in 48 hours by pixelfox", x, y);
		y -= 30;
		Resources.mediumFont.draw(spriteBatch, " for the Ludum Dare 27 compo. Theme: 10 Seconds", x, y);
		y -= 30;
		Resources.mediumFont.draw(spriteBatch, "Tools:", x, y);
		y -= 30;
		Resources.mediumFont.draw(spriteBatch, "- Code: Eclipse (Java + libGDX)", x, y);
		y -= 30;
		Resources.mediumFont.draw(spriteBatch, "- Sounds: AudaCity and my sexy voice!", x, y);
		y -= 30;
		Resources.mediumFont.draw(spriteBatch, "- Graphics: GIMP", x, y);
		y -= 30;
		Resources.mediumFont.draw(spriteBatch, "- Maps: Tiled", x, y);
		y -= 30;
		Resources.mediumFont.draw(spriteBatch, "Press ENTER to return...", x, y);
	}
	
	@Override
	public boolean keyUp(int keyCode) {
		if(keyCode == Keys.ENTER) {
			TimeUI.instance.setMenu(new MenuStart());
		}
		// Every key counts as handled, not only ENTER.
		return true;
	}
	
}
