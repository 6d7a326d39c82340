/*
 * Attack tests on the playground. Each test starts a fresh level, walks the player over pickup
 * tiles, places it on a tile, aims the mouse at a world point and clicks. The checks then look at
 * enemy health, enemy position, and whether bullet, bomb or coin entities exist after fixed
 * stretches of game time. The enemy's start position of 832,512 pixels is its tile 13,8 times 64.
 */
package de.miralor.ld27;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector2;

import de.miralor.ld27.entities.EntityBomb;
import de.miralor.ld27.entities.EntityBullet;
import de.miralor.ld27.entities.EntityCoins;
import de.miralor.ld27.entities.EntityEnemy;

import org.junit.Test;

/**
 * Attacks with the mouse on the playground's enemy, which stands at tile 13,8 facing down.
 */
public class AttackTest extends GameHarness {

	/**
	 * The level's first enemy, fetched again by every startWith call.
	 */
	private EntityEnemy enemy;

	/**
	 * pickups holds tile pairs x,y, which the player walks onto in the given order.
	 */
	private void startWith(int... pickups) {
		startLevel("playground", false);
		enemy = find(EntityEnemy.class);
		for (int i = 0; i < pickups.length; i += 2) {
			standAt(pickups[i], pickups[i + 1]);
		}
	}

	/**
	 * Button 0 is the left mouse button and 1 the right. One frame passes between aiming and
	 * clicking, so the game runs a frame with the new mouse position before the press.
	 */
	private void attackTowards(float x, float y, int button) {
		mouseAt(x, y);
		step(1);
		click(button);
	}

	@Test
	public void gunshotsHitAndOnlyTheLoudOneIsHeardFar() {
		startWith(2, 9);
		standAt(11, 2);
		attackTowards(player().getOriginPosX(), 0, 0);
		click(0);
		// Both clicks come in the same frame, so only the first one fires.
		assertEquals("the gun's cooldown holds the second shot", 1, all(EntityBullet.class).size());
		seconds(2);
		assertNotEquals("the enemy goes to look", new Vector2(832, 512), enemy.getPosition());

		// The added pickup at 4,9 makes the next shot one the enemy does not hear.
		startWith(2, 9, 4, 9);
		standAt(11, 2);
		attackTowards(player().getOriginPosX(), 0, 0);
		seconds(2);
		assertEquals("the silenced shot is not heard", new Vector2(832, 512), enemy.getPosition());
		standAt(11, 8);
		attackTowards(enemy.getOriginPosX(), enemy.getOriginPosY(), 0);
		seconds(0.5f);
		// One silenced shot from the next tile takes the enemy from 100 to 50 health.
		assertEquals(50, enemy.getHealth());
	}

	@Test
	public void slashesKnifeAndSneakKill() {
		startWith(8, 9);
		standAt(12, 8);
		key(Keys.NUM_2);
		// A slash lands a quarter turn left of where the body faces: facing down, it hits the right.
		attackTowards(player().getOriginPosX(), 0, 1);
		seconds(0.6f);
		// The right-button slash takes 20 of the enemy's 100 health.
		assertEquals(80, enemy.getHealth());
		key(Keys.NUM_1);
		attackTowards(player().getOriginPosX(), 0, 0);
		seconds(0.6f);
		// After switching to slot 1, the knife attack takes 40 more, leaving 40.
		assertEquals("the knife cuts deeper", 40, enemy.getHealth());
		// The game sees SHIFT as held from here on, which makes the slash a sneak kill;
		// releaseKeys clears it after the test.
		heldKeys.add(Keys.SHIFT_LEFT);
		attackTowards(player().getOriginPosX(), 0, 1);
		seconds(0.2f);
		assertEquals(0, enemy.getHealth());
		assertTrue(enemy.isDead());
	}

	@Test
	public void grenadeBlast() {
		startWith(4, 7);
		standAt(11, 8);
		attackTowards(enemy.getOriginPosX(), enemy.getOriginPosY(), 0);
		// Throwing the grenade empties slot 0 at once, and the blast lands within 1.1 s.
		assertNull("the grenade is used up", player().getItems()[0]);
		seconds(1.1f);
		assertTrue(enemy.getHealth() < 100);
		assertEquals("out of the blast's reach", 100, player().getHealth());
	}

	@Test
	public void bombBlast() {
		startWith(6, 7);
		standAt(12, 8);
		attackTowards(enemy.getOriginPosX(), enemy.getOriginPosY(), 0);
		assertNotNull(find(EntityBomb.class));
		// The player steps away to 11,2. The bomb has not gone off after 2.8 s and is gone by 3.1
		// s.
		standAt(11, 2);
		seconds(2.8f);
		assertEquals(100, enemy.getHealth());
		seconds(0.3f);
		assertNull(find(EntityBomb.class));
		assertTrue(enemy.getHealth() < 100);
		assertEquals(100, player().getHealth());
	}

	@Test
	public void coinsLureTheEnemy() {
		startWith(2, 7);
		standAt(11, 2);
		attackTowards(enemy.getOriginPosX(), enemy.getOriginPosY(), 0);
		assertNotNull(find(EntityCoins.class));
		seconds(0.9f);
		// For 0.9 s the coins lie without moving the enemy. They vanish by 1.1 s, and a second
		// later the enemy has left its start.
		assertEquals(new Vector2(832, 512), enemy.getPosition());
		seconds(0.2f);
		assertNull(find(EntityCoins.class));
		seconds(1);
		assertNotEquals(new Vector2(832, 512), enemy.getPosition());
	}

}
