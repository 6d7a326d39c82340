/*
 * Routes libGDX input events to the UI and the current level session through the TimeGame and
 * TimeUI singletons. Key releases go to TimeUI first. They reach the player only when TimeUI
 * declines them and a running session exists. Mouse presses go straight to the player as attacks,
 * and mouse releases go only to TimeUI.
 */
package de.miralor.ld27.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;

import de.miralor.ld27.TimeGame;
import de.miralor.ld27.ui.TimeUI;

public class InputHandler implements InputProcessor {
	
	/**
	 * Reused for every screen-to-world conversion so no vector is allocated per event; each use
	 * overwrites it.
	 */
	private Vector3 tmpVector = new Vector3();
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keyCode) {
		if(TimeUI.instance.keyUp(keyCode)) {
			return true;
		}
		// True is returned both inside this block and after it, so every key release is reported
		// as handled whether or not a session is running.
		if(TimeGame.instance.getLevelSession() != null && TimeGame.instance.getLevelSession().isRunning()) {
			if(keyCode == Keys.T) {
				// Moves the player to tile (1, 1) and returns early, skipping the other key
				// checks.
				TimeGame.instance.getLevelSession().getPlayer().setTilePos(1, 1);
				return true;
			}
			if(keyCode == Keys.SPACE) {
				TimeGame.instance.getLevelSession().getPlayer().createSyncPoint();
			} else if(keyCode == Keys.R) {
				TimeGame.instance.getLevelSession().restart();
			} else if(keyCode == Keys.NUM_1) {
				TimeGame.instance.getLevelSession().getPlayer().equipItem(0);
			} else if(keyCode == Keys.NUM_2) {
				TimeGame.instance.getLevelSession().getPlayer().equipItem(1);
			} else if(keyCode == Keys.NUM_3) {
				TimeGame.instance.getLevelSession().getPlayer().equipItem(2);
			} else if(keyCode == Keys.E) {
				// Unprojects the current mouse position into world coordinates, which the player's
				// use call then receives.
				TimeGame.instance.getCamera().unproject(tmpVector.set(Gdx.input.getX(), Gdx.input.getY(), 0));
				TimeGame.instance.getLevelSession().getPlayer().use(tmpVector.x, tmpVector.y);
			}
			return true;
		}
		return true;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if(TimeGame.instance.getLevelSession() != null && TimeGame.instance.getLevelSession().isRunning()) {
			// Unlike keyUp, this does not consult TimeUI, and the pressed mouse button code is
			// passed through to attack.
			TimeGame.instance.getCamera().unproject(tmpVector.set(screenX, screenY, 0));
			TimeGame.instance.getLevelSession().getPlayer().attack(tmpVector.x, tmpVector.y, button);
			return true;
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if(TimeUI.instance.touchUp(screenX, screenY, pointer, button)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
	
}
