/*
 * Game-over screen that fades in a background image over FADE_TIME seconds, then shows a fixed
 * headline and the given reason text in a dialog panel. ENTER ends the current level session and
 * returns to a fresh start menu.
 */
package de.miralor.ld27.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.Resources;

public class MenuGameOver extends Menu {
	
	private static final float FADE_TIME = 1.0f;
	
	private float timer;
	private Color color;
	private String reason;
	private boolean showReason;
	
	public MenuGameOver(String reason) {
		// A copy, so changing its alpha in update leaves the shared Color.WHITE constant
		// untouched.
		color = new Color(Color.WHITE);
		this.reason = reason;
	}
	
	/**
	 * Fades the background in with alpha timer/FADE_TIME, so 0.5 after half a second. The reason
	 * text appears, and the background is fully opaque, once the timer reaches FADE_TIME.
	 */
	@Override
	public void update(float delta) {
		timer += delta;
		if(timer >= FADE_TIME) {
			showReason = true;
			color.a = 1;
		} else {
			color.a = (timer/FADE_TIME);
		}
	}
	
	@Override
	public void render(SpriteBatch spriteBatch) {
		spriteBatch.setColor(color);
		spriteBatch.draw(Resources.gameover, 0, 0);
		// Restores the batch tint so later draws are not faded.
		spriteBatch.setColor(Color.WHITE);
		if(showReason) {
			spriteBatch.draw(Resources.gameoverText, 70, 200);
			spriteBatch.draw(Resources.dialogBorder, 0, 5, Gdx.graphics.getWidth(), Resources.dialogBorder.getRegionHeight());
			// The panel is a border strip, a 100-pixel background and another border strip,
			// stacked upward from y 5 across the full width.
			spriteBatch.draw(Resources.dialogBackground, 0, 5+Resources.dialogBorder.getRegionHeight(), Gdx.graphics.getWidth(), 100);
			spriteBatch.draw(Resources.dialogBorder, 0, 5+Resources.dialogBorder.getRegionHeight()+100, Gdx.graphics.getWidth(), Resources.dialogBorder.getRegionHeight());
			Resources.font.drawMultiLine(spriteBatch, reason, 0, 70, Gdx.graphics.getWidth(), BitmapFont.HAlignment.CENTER);
		}
	}
	
	@Override
	public boolean keyUp(int keyCode) {
		if(keyCode == Keys.ENTER) {
			// Needs a current level session, since getLevelSession is dereferenced without a null
			// check.
			TimeGame.instance.getLevelSession().stopSession();
			TimeUI.instance.setMenu(new MenuStart());
		}
		return true;
	}
	
}
