/*
 * Drives the start menu by key presses and checks its effect only through which level ENTER starts
 * and whether hardcore is on. The checks cover UP and DOWN staying within the list, H flipping
 * hardcore on each press, and C opening credits that ENTER closes.
 */
package de.miralor.ld27;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import org.junit.Test;

/**
 * The start menu's cursor, hardcore toggle and credits, seen through what ENTER starts.
 */
public class MenuTest extends GameHarness {

	@Test
	public void cursorIsClampedAndHardcoreToggles() {
		startMenu();
		key(Keys.UP);
		key(Keys.DOWN);
		key(Keys.UP);
		key(Keys.UP);
		key(Keys.DOWN);
		key(Keys.ENTER);
		assertEquals("entrance", session().getLevel().getLevelName());
		assertFalse(session().isHardcore());

		startMenu();
		// Eight DOWN presses stop on the last entry, playground. Three H presses leave hardcore
		// on.
		for (int i = 0; i < 8; i++) key(Keys.DOWN);
		key(Keys.H);
		key(Keys.H);
		key(Keys.H);
		key(Keys.ENTER);
		assertEquals("playground", session().getLevel().getLevelName());
		assertTrue(session().isHardcore());
	}

	@Test
	public void creditsReturnOnEnter() {
		startMenu();
		LevelSession before = session();
		key(Keys.C);
		key(Keys.H);
		key(Keys.DOWN);
		// One step lets the credits screen show, and it pauses the game.
		step(1);
		assertTrue(TimeGame.instance.isPaused());
		key(Keys.ENTER);
		assertSame("ENTER on the credits starts nothing", before, session());
		key(Keys.ENTER);
		assertEquals("outside", session().getLevel().getLevelName());
		assertFalse(session().isHardcore());
	}

}
