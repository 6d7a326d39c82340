/*
 * Starts levels with hardcore on or off, provokes each level's lose condition (being seen, the
 * alarm, a death, a kill, running out of loops) and checks that the lose screen pauses the game.
 * The shared check then leaves through two ENTER presses, back to the start menu.
 */
package de.miralor.ld27;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import de.miralor.ld27.entities.EntityEnemy;

import org.junit.Test;

/**
 * In hardcore the level's lose condition ends the game; ENTER returns to the start menu.
 */
public class LoseTest extends GameHarness {

	/**
	 * The first ENTER closes the lose screen and stops the session. The second ENTER starts the
	 * menu's first entry, which is the outside level.
	 */
	private void assertGameOverThenMenu() {
		assertTrue("game over", TimeGame.instance.isPaused());
		key(Keys.ENTER);
		assertFalse(session().isRunning());
		key(Keys.ENTER);
		assertEquals("the start menu", "outside", session().getLevel().getLevelName());
	}

	@Test
	public void notSeen() {
		startLevel("outside", true);
		// Three tiles below the guard, whose sweep turns from left to down.
		standAt(11, 6);
		seconds(2);
		assertGameOverThenMenu();
	}

	@Test
	public void noAlarm() {
		startLevel("armory", false);
		standAt(6, 1);
		// The armory alarm goes off here without ending the game, because hardcore is off.
		assertTrue(session().isAlarmOn());
		assertFalse("only in hardcore", TimeGame.instance.isPaused());
		startLevel("playground", true);
		// The playground alarm ends nothing even in hardcore, because it is not that level's lose
		// condition.
		standAt(5, 1);
		assertTrue(session().isAlarmOn());
		assertFalse("only the level's own condition", TimeGame.instance.isPaused());
		startLevel("armory", true);
		standAt(6, 1);
		assertGameOverThenMenu();
	}

	@Test
	public void noDeaths() {
		startLevel("entrance", true);
		// Health is changed inside run, and the single step lets the game check its lose
		// condition.
		run(() -> player().increaseHealth(-100));
		step(1);
		assertGameOverThenMenu();
	}

	@Test
	public void noKills() {
		startLevel("playground", true);
		EntityEnemy enemy = find(EntityEnemy.class);
		run(() -> enemy.increaseHealth(-100));
		step(1);
		assertGameOverThenMenu();
	}

	@Test
	public void lifeCount() {
		startLevel("server", true);
		// Running 20.1 seconds, past two loop ends, leaves the game going. After a restart,
		// another 30 seconds uses up the level's lives.
		seconds(20.1f);
		assertFalse(TimeGame.instance.isPaused());
		// R restarts the level, and SHIFT+ENTER skips its briefing so the clock runs again at
		// once.
		key(Keys.R);
		shiftKey(Keys.ENTER);
		seconds(20.1f);
		assertFalse("a restart gives the lives back", TimeGame.instance.isPaused());
		seconds(10);
		assertGameOverThenMenu();
	}

}
