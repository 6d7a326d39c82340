/*
 * Plays levels past the ten-second loop end and checks what the next loop starts from. That can be
 * a past self replaying the recorded run, the place, health and items saved at a sync point, or a
 * fresh level after a restart. It also checks the time-warp zoom and that the clock restarts.
 */
package de.miralor.ld27;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;

import de.miralor.ld27.data.EnumItemType;
import de.miralor.ld27.entities.EntityFakePlayer;

import org.junit.Test;

/**
 * The ten-second loop with past selves, sync points, restart and the move to tile 1,1.
 */
public class TimeLoopTest extends GameHarness {

	@Test
	public void pastSelfReplaysTheRecordedRun() {
		startLevel("playground", false);
		heldKeys.add(Keys.D);
		seconds(1);
		heldKeys.clear();
		// The past self must later reach this recorded end point again.
		float end = player().getPosition().x;
		// At 9.9 seconds there is no past self yet. By 10.1 seconds the player is back at spawn
		// 128,320, and a past self stands at its first recorded position.
		seconds(8.9f);
		assertNull(find(EntityFakePlayer.class));
		seconds(0.2f);
		assertEquals(new Vector2(128, 320), player().getPosition());
		EntityFakePlayer past = find(EntityFakePlayer.class);
		assertNotNull(past);
		assertEquals(past.getRecordedState().getPosition(0), past.getPosition());
		assertEquals(128 + 190 * 0.3f, past.getPosition().x, 8f);
		// One render shows the warp zoom, which is back to exactly 1 two seconds later.
		run(() -> TimeGame.instance.render());
		assertNotEquals("time warp", 1f, TimeGame.instance.getCamera().zoom, 0.01f);
		seconds(2);
		assertEquals(end, past.getPosition().x, 0.01f);
		assertEquals(1f, TimeGame.instance.getCamera().zoom, 0f);
		// The clock shows about 7.9 seconds: the two seconds just run plus the 0.1 seconds past
		// the wrap.
		assertEquals(10f - 2.1f, session().getTimeLeft(), 0.1f);
	}

	@Test
	public void syncPointStartsTheNextLoop() {
		startLevel("playground", false);
		// The gun is picked up first so the sync point records it in slot 0.
		standAt(2, 9);
		run(() -> {
			player().setTilePos(5, 5);
			player().increaseHealth(-30);
		});
		// SPACE sets the sync point at tile 5,5 with health 70, and the instability reads 5.
		key(Keys.SPACE);
		assertEquals(5, session().getInstability());
		run(() -> player().setTilePos(3, 3));
		seconds(10);
		// Tile 5,5 is 320,320 in world units, at 64 units per tile.
		assertEquals(new Vector2(320, 320), player().getPosition());
		assertEquals(70, player().getHealth());
		assertEquals(EnumItemType.Gun, player().getItems()[0].getItemType());
	}

	@Test
	public void restartAndMoveToTileOne() {
		startLevel("playground", false);
		Level level = session().getLevel();
		key(Keys.SPACE);
		// T moves the player to tile 1,1, which is 64,64.
		key(Keys.T);
		assertEquals(new Vector2(64, 64), player().getPosition());
		standAt(5, 1);
		assertTrue(session().isAlarmOn());
		seconds(1);
		// R builds a new Level object, turns the alarm off, and resets instability and the clock.
		key(Keys.R);
		assertFalse(session().isAlarmOn());
		assertNotSame(level, session().getLevel());
		assertEquals(new Vector2(128, 320), player().getPosition());
		assertEquals(0, session().getInstability());
		assertEquals(10f, session().getTimeLeft(), 0f);
	}

}
