/*
 * Win screen with a centred message in a dialog panel. ENTER advances to the next level in a fixed
 * order, carrying the hardcore setting over, and ESC returns to the start menu.
 */
package de.miralor.ld27.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.Resources;

public class MenuWin extends Menu {
	
	@Override
	public void update(float delta) {
	}
	
	@Override
	public void render(SpriteBatch spriteBatch) {
		spriteBatch.draw(Resources.dialogBorder, 0, 5, Gdx.graphics.getWidth(), Resources.dialogBorder.getRegionHeight());
		spriteBatch.draw(Resources.dialogBackground, 0, 5+Resources.dialogBorder.getRegionHeight(), Gdx.graphics.getWidth(), 100);
		spriteBatch.draw(Resources.dialogBorder, 0, 5+Resources.dialogBorder.getRegionHeight()+100, Gdx.graphics.getWidth(), Resources.dialogBorder.getRegionHeight());
		Resources.font.drawWrapped(spriteBatch, "You win. Press enter to proceed to the next level or ESC to return to the menu.", 0, 70, Gdx.graphics.getWidth(), BitmapFont.HAlignment.CENTER);
	}
	
	@Override
	public boolean keyUp(int keyCode) {
		if(keyCode == Keys.ENTER) {
			String levelName = TimeGame.instance.getLevelSession().getLevel().getLevelName();
			String nextLevel = "";
			// The chain is outside, entrance, armory, server, control. Any other name, including
			// control itself and playground, shows the credits instead of starting a level.
			if(levelName.equals("outside")) {
				nextLevel = "entrance";
			} else if(levelName.equals("entrance")) {
				nextLevel = "armory";
			} else if(levelName.equals("armory")) {
				nextLevel = "server";
			} else if(levelName.equals("server")) {
				nextLevel = "control";
			} else {
				TimeUI.instance.setMenu(new MenuCredits());
				return true;
			}
			// Read from the finished session before startSession, then set on the session fetched
			// after it.
			boolean hardcoreMode = TimeGame.instance.getLevelSession().isHardcore();
			TimeGame.instance.startSession(nextLevel);
			TimeGame.instance.getLevelSession().setHardcore(hardcoreMode);
			TimeUI.instance.setMenu(null);
		} else if(keyCode == Keys.ESCAPE) {
			TimeUI.instance.setMenu(new MenuStart());
		}
		// Every key release is reported as handled.
		return true;
	}
	
}
