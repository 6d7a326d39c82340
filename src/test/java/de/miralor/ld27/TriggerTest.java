/*
 * Walks the player onto trigger tiles and reads their effect through the pause state and the alarm
 * flag. The checks cover a message, alarm on and off, an empty trigger, triggers that fire only
 * once, and a win trigger.
 */
package de.miralor.ld27;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

/**
 * Walking into a map's triggers.
 */
public class TriggerTest extends GameHarness {

	@Test
	public void messageAndAlarmTriggers() {
		startLevel("playground", false);
		// Tile 3,1 shows a message. ENTER and one step resume the game.
		standAt(3, 1);
		assertTrue("a message shows", TimeGame.instance.isPaused());
		key(Keys.ENTER);
		step(1);
		assertFalse(TimeGame.instance.isPaused());
		standAt(5, 1);
		assertTrue(session().isAlarmOn());
		// Tile 7,1 turns the alarm off again.
		standAt(7, 1);
		assertFalse(session().isAlarmOn());
		// A trigger without an event does nothing.
		standAt(9, 1);
		assertFalse(TimeGame.instance.isPaused());
		assertFalse(session().isAlarmOn());
		// Each trigger fires once.
		standAt(5, 1);
		assertFalse(session().isAlarmOn());
		standAt(3, 1);
		assertFalse(TimeGame.instance.isPaused());
	}

	@Test
	public void winTriggerWinsReachArea() {
		startLevel("outside", false);
		// Reaching tile 14,5 wins the outside level, and ENTER then loads entrance.
		standAt(14, 5);
		assertTrue("the win screen shows", TimeGame.instance.isPaused());
		key(Keys.ENTER);
		assertEquals("entrance", session().getLevel().getLevelName());
	}

}
