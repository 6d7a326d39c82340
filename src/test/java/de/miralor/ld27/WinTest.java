/*
 * Meets each level's win condition and checks that the win screen pauses the game and where ENTER
 * or ESC leads. The conditions are killing every enemy, reaching a spot, a bomb going off and
 * killing the entity named Commander. The order shown runs entrance, armory, then control after
 * server, and the credits after control before the menu.
 */
package de.miralor.ld27;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import de.miralor.ld27.entities.Entity;
import de.miralor.ld27.entities.EntityEnemy;

import java.util.List;

import org.junit.Test;

/**
 * Each win condition shows the win screen; ENTER goes on keeping hardcore, ESC leads to the
 * start menu, and the credits follow the last level.
 */
public class WinTest extends GameHarness {

	/**
	 * Takes 1000 health inside run, then one step lets the game check its win condition.
	 */
	private void kill(Entity entity) {
		run(() -> ((EntityEnemy) entity).increaseHealth(-1000));
		step(1);
	}

	@Test
	public void clearAreaGoesOnInHardcore() {
		startLevel("entrance", true);
		List<EntityEnemy> enemies = all(EntityEnemy.class);
		kill(enemies.get(0));
		assertFalse(TimeGame.instance.isPaused());
		// Only the second kill wins, so one living enemy is enough to keep the game running.
		kill(enemies.get(1));
		assertTrue(TimeGame.instance.isPaused());
		key(Keys.ENTER);
		assertEquals("armory", session().getLevel().getLevelName());
		assertTrue(session().isHardcore());
	}

	@Test
	public void secureObjectAndEscape() {
		startLevel("armory", false);
		standAt(13, 8);
		assertTrue(TimeGame.instance.isPaused());
		// ESC leaves the win screen for the start menu, where ENTER starts outside.
		key(Keys.ESCAPE);
		key(Keys.ENTER);
		assertEquals("outside", session().getLevel().getLevelName());
	}

	@Test
	public void bombTarget() {
		startLevel("server", false);
		standAt(3, 6);
		standAt(11, 6);
		// The bomb placed by clicking at 11,6 goes off between 2.9 and 3.1 seconds later while the
		// player waits at 9,2.
		click(0);
		standAt(9, 2);
		seconds(2.9f);
		assertFalse(TimeGame.instance.isPaused());
		seconds(0.2f);
		assertTrue(TimeGame.instance.isPaused());
		key(Keys.ENTER);
		assertEquals("control", session().getLevel().getLevelName());
	}

	@Test
	public void eliminateTargetThenCredits() {
		startLevel("control", false);
		Entity commander = session().getLevel().getNamedEntity("Commander");
		List<EntityEnemy> enemies = all(EntityEnemy.class);
		// The Commander is taken out of the list so that the first kill is another enemy.
		enemies.remove(commander);
		kill(enemies.get(0));
		assertFalse("not the commander", TimeGame.instance.isPaused());
		kill(commander);
		assertTrue(TimeGame.instance.isPaused());
		key(Keys.ENTER);
		// The credits keep control as the level name, and two more ENTER presses reach the start
		// menu and its outside level.
		assertEquals("the credits", "control", session().getLevel().getLevelName());
		key(Keys.ENTER);
		key(Keys.ENTER);
		assertEquals("outside", session().getLevel().getLevelName());
	}

}
