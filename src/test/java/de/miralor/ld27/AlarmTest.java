package de.miralor.ld27;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * While the alarm is on a red overlay pulses; once it is off the overlay fades out.
 */
public class AlarmTest extends GameHarness {

	private int red() {
		// A patch of plain floor, 40 by 40 pixels.
		int[] red = new int[1];
		countPixels(180, 380, 40, 40, (r, g, b) -> {
			red[0] += r;
			return false;
		});
		return red[0] / 1600;
	}

	@Test
	public void overlayPulsesAndFadesOut() {
		startLevel("playground", false);
		standAt(7, 2);
		assertEquals(110, red(), 2);
		standAt(5, 1);
		assertTrue(session().isAlarmOn());
		standAt(7, 2);
		seconds(1.5f);
		assertTrue("red overlay", red() > 150);
		seconds(1.6f);
		assertTrue("it pulses", red() < 130);
		seconds(1.5f);
		standAt(7, 1);
		assertFalse(session().isAlarmOn());
		standAt(7, 2);
		seconds(0.2f);
		int early = red();
		seconds(0.6f);
		int late = red();
		assertTrue(early + " then " + late, late < early);
		seconds(0.3f);
		assertEquals(110, red(), 2);
	}

}
