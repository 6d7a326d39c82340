package de.miralor.ld27;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

/**
 * J13: walking into a map's triggers.
 */
public class TriggerTest extends GameHarness {

	private void stepOn(int tileX, int tileY) {
		run(() -> player().setTilePos(tileX, tileY));
		step(2);
	}

	@Test
	public void messageAndAlarmTriggers() {
		startLevel("playground", false);
		stepOn(3, 1);
		assertTrue("a message shows", TimeGame.instance.isPaused());
		key(Keys.ENTER);
		step(1);
		assertFalse(TimeGame.instance.isPaused());
		stepOn(5, 1);
		assertTrue(session().isAlarmOn());
		stepOn(7, 1);
		assertFalse(session().isAlarmOn());
		// A trigger without an event does nothing.
		stepOn(9, 1);
		assertFalse(TimeGame.instance.isPaused());
		assertFalse(session().isAlarmOn());
	}

	@Test
	public void winTriggerWinsReachArea() {
		startLevel("outside", false);
		stepOn(14, 5);
		assertTrue("the win screen shows", TimeGame.instance.isPaused());
		key(Keys.ENTER);
		assertEquals("entrance", session().getLevel().getLevelName());
	}

}
