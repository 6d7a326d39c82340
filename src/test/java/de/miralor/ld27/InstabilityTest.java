/*
 * Instability tests on the playground. Seeing a past self, the death of a past or present self,
 * and SPACE presses each raise the session's instability. cameraOffset renders a frame and
 * measures how far the camera sits from the player's origin, which shows the shake. Each SPACE
 * press adds 5, so 20 presses reach 100 and 80 reach 400.
 */
package de.miralor.ld27;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import de.miralor.ld27.entities.EntityFakePlayer;

import org.junit.Test;

/**
 * What upsets the time line, the camera's shake from 100 and the end at 400.
 */
public class InstabilityTest extends GameHarness {

	private float cameraOffset() {
		return call(() -> {
			TimeGame.instance.render();
			return TimeGame.instance.getCamera().position.x - player().getOriginPosX();
		});
	}

	@Test
	public void selfSightAndAPastSelfsDeath() {
		startLevel("playground", false);
		// The first run stands at the spawn, facing right.
		mouseAt(player().getOriginPosX() + 100, player().getOriginPosY());
		// After the first ten seconds, that run plays back as a fake player.
		seconds(10);
		EntityFakePlayer past = find(EntityFakePlayer.class);
		run(() -> player().setTilePos(5, 5));
		seconds(5.5f);
		assertEquals("no sight in the first seconds", 0, session().getInstability());
		seconds(1.2f);
		// Seeing the past self adds 3, and the past self's death adds 3 more.
		assertEquals(3, session().getInstability());
		run(() -> past.increaseHealth(-100));
		assertEquals(6, session().getInstability());
	}

	@Test
	public void presentDeathSkipsTime() {
		startLevel("playground", false);
		seconds(4);
		run(() -> player().increaseHealth(-100));
		assertEquals(3, session().getInstability());
		step(1);
		// Dying in the present adds 3. One frame later the clock is back at 10 s and health is
		// full.
		assertEquals(10f, session().getTimeLeft(), 0.02f);
		assertEquals(100, player().getHealth());
		assertNull("an invalid run is not replayed", find(EntityFakePlayer.class));
	}

	@Test
	public void shakeFromHundredAndCorruptionAtFourHundred() {
		startLevel("playground", false);
		for (int i = 0; i < 19; i++) key(Keys.SPACE);
		step(5);
		assertEquals(0f, cameraOffset(), 0.01f);
		key(Keys.SPACE);
		assertEquals(100, session().getInstability());
		step(5);
		assertTrue(cameraOffset() > 1f);
		for (int i = 0; i < 59; i++) key(Keys.SPACE);
		step(1);
		assertFalse(TimeGame.instance.isPaused());
		key(Keys.SPACE);
		step(1);
		assertTrue("game over", TimeGame.instance.isPaused());
		// After the fade the reason stands in the box at the bottom.
		assertEquals(0, countPixels(0, 40, 800, 50, colour(255, 255, 255)));
		seconds(1.1f);
		assertTrue(countPixels(0, 40, 800, 50, colour(255, 255, 255)) > 300);
		// ENTER after the game over ends the session.
		key(Keys.ENTER);
		assertFalse(session().isRunning());
	}

}
