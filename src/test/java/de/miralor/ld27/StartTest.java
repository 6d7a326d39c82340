package de.miralor.ld27;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The window opens on the start menu listing the six levels, hardcore off.
 */
public class StartTest extends GameHarness {

	@Test
	public void opensOnTheStartMenu() {
		step(1);
		assertTrue(TimeGame.instance.isPaused());
		assertNull(session());
		// "Select a level:" and the six names below it, white and yellow, from x 450 and y 450 down.
		int text = countPixels(450, 250, 300, 200, (r, g, b) -> r > 200 && g > 200);
		assertTrue("menu text: " + text, text > 1500);
		// The left of the screen's middle stays empty.
		assertEquals(0, countPixels(0, 150, 400, 300, (r, g, b) -> r + g + b > 0));
		// "OFF" is drawn red at x 180, y 75.
		assertTrue(countPixels(175, 45, 60, 35, (r, g, b) -> r > 200 && g < 50 && b < 50) > 50);
		assertEquals(0, countPixels(175, 45, 60, 35, (r, g, b) -> g > 200 && r < 50));
	}

}
