/*
 * Places the player near a button, timed button, alarm button or bomb, points the mouse at its
 * origin and presses E. It then checks the gate, alarm or fuse that the use drives. gateClosed
 * reads whichever gate find returns.
 */
package de.miralor.ld27;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import de.miralor.ld27.entities.Entity;
import de.miralor.ld27.entities.EntityAlarmButton;
import de.miralor.ld27.entities.EntityBomb;
import de.miralor.ld27.entities.EntityButton;
import de.miralor.ld27.entities.EntityEnemy;
import de.miralor.ld27.entities.EntityGate;
import de.miralor.ld27.entities.EntityTimedButton;

import org.junit.Test;

/**
 * E uses what lies under the mouse.
 */
public class UseTest extends GameHarness {

	/**
	 * The step lets an earlier setTilePos take effect before the mouse is put on the entity's
	 * origin and E is pressed.
	 */
	private void use(Entity entity) {
		step(1);
		mouseAt(entity.getOriginPosX(), entity.getOriginPosY());
		key(Keys.E);
	}

	/**
	 * A gate that is solid for the player counts as closed.
	 */
	private boolean gateClosed() {
		return find(EntityGate.class).isSolidFor(player());
	}

	@Test
	public void buttonTogglesItsGate() {
		startLevel("playground", false);
		run(() -> player().setTilePos(8, 4));
		assertTrue(gateClosed());
		use(find(EntityButton.class));
		assertFalse(gateClosed());
		run(() -> player().setTilePos(9, 5));
		// Holding D for one second from tile 9,5 carries the player past x 700 only through an
		// open gate.
		heldKeys.add(Keys.D);
		seconds(1);
		heldKeys.clear();
		assertTrue("through the open gate", player().getPosition().x > 700);
		use(find(EntityButton.class));
		assertTrue(gateClosed());
	}

	@Test
	public void timedButtonReverts() {
		startLevel("server", false);
		run(() -> player().setTilePos(6, 5));
		// The gate opens on use. After the second use at about 2 seconds, it is still open 3.9
		// seconds later and shut by 4.1 seconds.
		use(find(EntityTimedButton.class));
		assertFalse(gateClosed());
		seconds(2);
		use(find(EntityTimedButton.class));
		assertFalse("a second use only restarts the countdown", gateClosed());
		seconds(3.9f);
		assertFalse(gateClosed());
		seconds(0.2f);
		assertTrue(gateClosed());
	}

	@Test
	public void alarmButtonTogglesTheAlarmAndCallsHelp() {
		startLevel("playground", false);
		EntityEnemy enemy = find(EntityEnemy.class);
		// Behind the wall, out of the enemy's sight.
		run(() -> player().setTilePos(9, 3));
		// The enemy's y dropping below 500 within one second shows it moving toward the button.
		use(find(EntityAlarmButton.class));
		assertTrue(session().isAlarmOn());
		seconds(1);
		assertTrue("the enemy comes to the button", enemy.getPosition().y < 500);
		use(find(EntityAlarmButton.class));
		assertFalse(session().isAlarmOn());
	}

	@Test
	public void usingABombLengthensItsFuse() {
		startLevel("playground", false);
		run(() -> player().setTilePos(6, 7));
		step(1);
		// click(0) leaves a bomb entity in the level, which is then used.
		click(0);
		EntityBomb bomb = find(EntityBomb.class);
		use(bomb);
		// After the use, the bomb is still there at 3.5 seconds and gone by 4.1 seconds.
		seconds(3.5f);
		assertFalse(bomb.isDead());
		seconds(0.6f);
		assertTrue(bomb.isDead());
	}

}
