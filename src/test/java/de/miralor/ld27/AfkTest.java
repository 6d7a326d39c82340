package de.miralor.ld27;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * When the window loses focus the backend pauses the game, which says it will be right back.
 */
public class AfkTest extends GameHarness {

	@Test
	public void losingFocusPrintsTheMessage() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			run(() -> TimeGame.instance.pause());
		} finally {
			System.setOut(out);
		}
		assertEquals("I'll be right back :3", printed.toString().trim());
	}

}
