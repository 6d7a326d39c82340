package de.miralor.ld27;

import static org.junit.Assert.*;

import de.miralor.ld27.entities.EntityEnemy;

import java.util.Random;

import org.junit.Test;

/**
 * On the control level RiC0 strikes a random tile every five seconds.
 */
public class RicoTest extends GameHarness {

	@Test
	public void strikeDamagesWithinItsRadius() {
		Random random = TimeGame.rand;
		// The strike falls on tile 3,2.
		TimeGame.rand = new Random() {
			@Override
			public int nextInt(int bound) {
				return bound == 16 ? 3 : bound == 12 ? 2 : super.nextInt(bound);
			}
		};
		try {
			startLevel("control", false);
			run(() -> player().setTilePos(2, 2));
			EntityEnemy distant = (EntityEnemy) session().getLevel().getNamedEntity("Commander");
			seconds(4.9f);
			assertEquals(100, player().getHealth());
			seconds(0.2f);
			// One tile from the strike: half of 150.
			assertEquals(25, player().getHealth());
			assertEquals(100, distant.getHealth());
		} finally {
			TimeGame.rand = random;
		}
	}

}
