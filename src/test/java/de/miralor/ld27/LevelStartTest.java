package de.miralor.ld27;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

/**
 * ENTER loads the level with the player at its spawn and queues its briefing; the game stands
 * still while a message shows.
 */
public class LevelStartTest extends GameHarness {

	@Test
	public void briefingHoldsTheGameUntilEachMessageIsRead() {
		startMenu();
		key(Keys.DOWN);
		key(Keys.ENTER);
		Level level = session().getLevel();
		assertEquals("entrance", level.getLevelName());
		assertEquals(new Vector2(64, 320), player().getPosition());
		assertEquals(new Vector2(64, 320), level.getSpawnPoint());

		// The entrance briefing has eight messages.
		for (int i = 0; i < 7; i++) {
			key(Keys.ENTER);
			seconds(1);
			assertTrue(TimeGame.instance.isPaused());
			assertEquals(10f, session().getTimeLeft(), 0f);
		}
		key(Keys.ENTER);
		seconds(1);
		assertFalse(TimeGame.instance.isPaused());
		assertEquals(9f, session().getTimeLeft(), 0.05f);
	}

	@Test
	public void shiftEnterSkipsTheWholeBriefing() {
		startMenu();
		key(Keys.ENTER);
		assertEquals("outside", session().getLevel().getLevelName());
		step(1);
		assertTrue(TimeGame.instance.isPaused());
		shiftKey(Keys.ENTER);
		step(2);
		assertFalse(TimeGame.instance.isPaused());
	}

}
