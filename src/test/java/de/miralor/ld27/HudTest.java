package de.miralor.ld27;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The HUD shows health, time left, the item slots with the equipped one marked, and the
 * instability, read back from the frame buffer.
 */
public class HudTest extends GameHarness {

	private static final PixelTest RED = colour(210, 40, 40), BLUE = colour(60, 120, 230), MARKED = colour(240, 230, 120);

	@Test
	public void barsSlotsAndInstability() {
		startLevel("playground", false);
		// The bars are 240 by 20 pixels when full.
		assertEquals(4800, countPixels(0, 530, 260, 70, RED), 100);
		int time = countPixels(0, 530, 260, 70, BLUE);
		assertEquals(4800, time, 100);
		run(() -> player().increaseHealth(-50));
		assertEquals(2400, countPixels(0, 530, 260, 70, RED), 100);
		seconds(5);
		assertEquals(2400, countPixels(0, 530, 260, 70, BLUE), 100);

		// Slots of 64 pixels from x 584, 656 and 728: the marked one's lowest rows are the marker's.
		assertEquals(64 * 8, countPixels(584, 528, 64, 8, MARKED));
		assertEquals(0, countPixels(656, 528, 136, 8, MARKED));
		standAt(2, 9);
		standAt(8, 9);
		assertEquals(0, countPixels(584, 528, 64, 8, MARKED));
		assertEquals(64 * 8, countPixels(656, 528, 64, 8, MARKED));
		// The gun's and the knife's icons fill the inner 48 pixels of their slots.
		assertEquals(48 * 48, countPixels(592, 536, 48, 48, colour(70, 70, 80)));
		assertEquals(48 * 48, countPixels(664, 536, 48, 48, colour(200, 200, 210)));
		assertEquals(0, countPixels(736, 536, 48, 48, colour(200, 200, 210)));

		PixelTest white = colour(255, 255, 255);
		int before = countPixels(280, 560, 200, 30, white);
		assertTrue(before > 100);
		key(com.badlogic.gdx.Input.Keys.SPACE);
		step(1);
		assertNotEquals(before, countPixels(280, 560, 200, 30, white));
	}

	@Test
	public void noHudBehindTheMenu() {
		startLevel("playground", false);
		startMenu();
		assertEquals(0, countPixels(0, 530, 260, 70, RED));
	}

}
