package de.miralor.ld27;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

/**
 * WASD moves, SHIFT sneaks slower, walls and closed gates block, the body faces the mouse and
 * the camera follows.
 */
public class MoveTest extends GameHarness {

	private float walk(int key, float seconds) {
		float x = player().getPosition().x;
		heldKeys.add(key);
		seconds(seconds);
		heldKeys.remove(key);
		return player().getPosition().x - x;
	}

	@Test
	public void walkingAndSneaking() {
		startLevel("playground", false);
		assertEquals(190f, walk(Keys.D, 1), 4f);
		heldKeys.add(Keys.SHIFT_LEFT);
		assertEquals(114f, walk(Keys.RIGHT, 1), 4f);
		assertTrue(player().isSneaking());
		heldKeys.remove(Keys.SHIFT_LEFT);
		step(1);
		assertFalse(player().isSneaking());
		assertEquals(-190f, walk(Keys.A, 1), 4f);
	}

	@Test
	public void wallsAndClosedGatesBlock() {
		startLevel("playground", false);
		walk(Keys.LEFT, 2);
		// The body's box starts 16 units into the sprite and ends on the wall at x 64.
		assertEquals(48f, player().getPosition().x, 0.5f);
		assertEquals(320f, player().getPosition().y, 0.5f);
		run(() -> player().setTilePos(8, 5));
		walk(Keys.D, 2);
		// The closed gate stands on tile 10, at x 640.
		assertEquals(576f, player().getPosition().x, 0.5f);
	}

	@Test
	public void bodyFacesTheMouseAndTheCameraFollows() {
		startLevel("playground", false);
		walk(Keys.W, 0.5f);
		mouseAt(player().getOriginPosX(), player().getOriginPosY() + 100);
		step(1);
		assertEquals(90f, player().getRotation(), 1f);
		Vector3 camera = TimeGame.instance.getCamera().position;
		assertEquals(player().getOriginPosX(), camera.x, 0.01f);
		assertEquals(player().getOriginPosY(), camera.y, 0.01f);
	}

}
