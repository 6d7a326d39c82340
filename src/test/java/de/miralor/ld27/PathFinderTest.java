package de.miralor.ld27;

import static org.junit.Assert.*;

import de.miralor.ld27.util.Path;
import de.miralor.ld27.util.PathFinder;

import org.junit.Test;

/**
 * The path finder the enemies walk by, on the entrance level: walls on rows 3 and 8 from x 5 to 9.
 */
public class PathFinderTest extends GameHarness {

	@Test
	public void pathsGoRoundWallsAndStopAtBlockedOrFarTargets() {
		startLevel("entrance", false);
		Level level = session().getLevel();
		Path path = level.getPathFinder().findPath(7, 9, 7, 7);
		assertEquals(7, path.getStep(0).x);
		assertEquals(9, path.getStep(0).y);
		Path.Step last = path.getStep(path.getLength() - 1);
		assertEquals(7, last.x);
		assertEquals(7, last.y);
		assertNull(path.getStep(path.getLength()));
		// Round the wall's end at x 10: three steps out, two down, three back.
		assertEquals(9, path.getLength());
		for (int i = 1; i < path.getLength(); i++) {
			Path.Step from = path.getStep(i - 1), to = path.getStep(i);
			assertFalse(level.isBlocked(to.x, to.y));
			assertTrue(Math.abs(to.x - from.x) <= 1 && Math.abs(to.y - from.y) <= 1);
			// No corner of a wall is cut.
			assertFalse(level.isBlocked(to.x, from.y) || level.isBlocked(from.x, to.y));
		}

		assertNull("a wall", level.getPathFinder().findPath(7, 9, 7, 8));
		assertNull("the border", level.getPathFinder().findPath(1, 1, 0, 1));
		PathFinder near = new PathFinder(level, 3, true);
		assertEquals(4, near.findPath(1, 1, 4, 1).getLength());
		assertNull(near.findPath(1, 1, 5, 1));
	}

}
