/*
 * Level-select screen. UP and DOWN move a cursor over a fixed list of levels, H toggles hardcore
 * mode, C opens credits, and ENTER starts the selected level. Each new instance starts at the
 * first level with hardcore off.
 */
package de.miralor.ld27.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.Resources;

public class MenuStart extends Menu {
	
	private int cursorPos;
	/**
	 * levels and friendlyNames are parallel arrays: index i of each names the same level, so both
	 * must keep equal length.
	 */
	private String[] levels = new String[] {"outside", "entrance", "armory", "server", "control", "playground"};
	private String[] friendlyNames = new String[] {"The Outside", "Entrance Hall", "Armory", "Server Room", "Main Control Room", "Playground (Testarea)"};
	private boolean hardcoreMode;
	
	@Override
	public void update(float delta) {
	}
	
	@Override
	public void render(SpriteBatch spriteBatch) {
		int x = 450;
		int y = 450;
		Resources.font.draw(spriteBatch, "Select a level:", x, y);
		x += 30;
		// Each line steps down by the height of the text just drawn plus 10 pixels.
		y -= Resources.font.getBounds("Select a level:").height + 10;
		for(int i = 0; i < levels.length; i++) {
			if(cursorPos == i) {
				Resources.font.draw(spriteBatch, "> ", 455, y);
				// The marker is drawn in the current colour before yellow is set. White is
				// restored after each name, so only the selected name is yellow.
				Resources.font.setColor(Color.YELLOW);
			}
			Resources.font.draw(spriteBatch, friendlyNames[i], x, y);
			Resources.font.setColor(Color.WHITE);
			y -= Resources.font.getBounds(friendlyNames[i]).height + 10;
		}
		Resources.mediumFont.draw(spriteBatch, "Hardcore Mode: ", 5, 75);
		Resources.mediumFont.setColor(hardcoreMode ? Color.GREEN : Color.RED);
		Resources.mediumFont.draw(spriteBatch, hardcoreMode ? "ON" : "OFF", 180, 75);
		Resources.mediumFont.setColor(Color.WHITE);
		Resources.mediumFont.draw(spriteBatch, "Press H to toggle.", 5, 50);
		Resources.mediumFont.draw(spriteBatch, "Hardcore adds additional winning conditions to the game.", 5, 25);
		Resources.mediumFont.draw(spriteBatch, "Press C to view credits.", 5, Gdx.graphics.getHeight()-20);
	}
	
	@Override
	public boolean keyUp(int keyCode) {
		if(keyCode == Keys.UP) {
			// The cursor stays within 0 to levels.length - 1 and does not wrap.
			if(cursorPos > 0) {
				cursorPos -= 1;
			}
		} else if(keyCode == Keys.DOWN) {
			if(cursorPos < levels.length-1) {
				cursorPos += 1;
			}
		} else if(keyCode == Keys.ENTER) {
			TimeGame.instance.startSession(levels[cursorPos]);
			// The hardcore flag is set on the session fetched after startSession, and
			// setMenu(null) then removes the menu.
			TimeGame.instance.getLevelSession().setHardcore(hardcoreMode);
			TimeUI.instance.setMenu(null);
		} else if(keyCode == Keys.H) {
			hardcoreMode = !hardcoreMode;
		} else if(keyCode == Keys.C) {
			TimeUI.instance.setMenu(new MenuCredits());
		}
		return true;
	}
	
}
