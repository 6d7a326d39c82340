/*
 * Enemy behaviour tests on several levels. Each test starts a level, places the player with
 * standAt, sometimes turns an enemy or gives it an order on the render thread, advances fixed game
 * time, and checks health, tiles, distances or the alarm. enemyAt finds enemies by the tile they
 * stand on, so it must be called before they move. Orders are set with setOrder(order, true).
 */
package de.miralor.ld27;

import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;

import de.miralor.ld27.ai.OrderAttackMelee;
import de.miralor.ld27.ai.OrderFollow;
import de.miralor.ld27.ai.OrderIdle;
import de.miralor.ld27.ai.OrderSearchArea;
import de.miralor.ld27.data.EnumItemType;
import de.miralor.ld27.entities.EntityEnemy;

import org.junit.Test;

/**
 * Enemies see, hear, fight and follow their map orders.
 */
public class EnemyTest extends GameHarness {

	/**
	 * A linear scan of the level's enemies by tile; it returns null when no enemy stands there.
	 */
	private EntityEnemy enemyAt(int tileX, int tileY) {
		for (EntityEnemy enemy : all(EntityEnemy.class)) {
			if (enemy.getTileX() == tileX && enemy.getTileY() == tileY) return enemy;
		}
		return null;
	}

	@Test
	public void rangedEnemyShootsWhatItSees() {
		startLevel("entrance", false);
		// It faces up; three tiles above it the player is in its sight and range.
		standAt(12, 8);
		seconds(0.4f);
		// One hit takes half of the player's 100 health.
		assertEquals(50, player().getHealth());
		// Up and to the left, with the wall on row 8 behind the player.
		startLevel("entrance", false);
		standAt(10, 7);
		seconds(0.4f);
		assertEquals(50, player().getHealth());
	}

	@Test
	public void rangedEnemyClosesInOnAFarTarget() {
		startLevel("entrance", false);
		EntityEnemy melee = enemyAt(12, 9);
		// The melee enemy at 12,9 is turned before the player appears. After 1.5 s, the player
		// must have lost 50 health.
		run(() -> melee.setRotation(270));
		// Five tiles up and one left of the ranged enemy: in its sight, just out of its range.
		standAt(11, 10);
		seconds(1.5f);
		assertEquals(50, player().getHealth());
	}

	@Test
	public void meleeEnemyFollowsAroundAWall() {
		startLevel("entrance", false);
		EntityEnemy enemy = enemyAt(12, 9);
		run(() -> enemy.setRotation(180));
		standAt(7, 9);
		seconds(0.5f);
		// Below the wall on row 8 now, out of its sight.
		standAt(7, 7);
		// Polls every 0.1 s for up to 8 s until the enemy is within 80 pixels. On every poll it
		// checks that the enemy never stands on a blocked tile. call reads the distance on the
		// render thread.
		for (int i = 0; i < 80 && call(() -> enemy.getDistance(player())) > 80; i++) {
			seconds(0.1f);
			assertFalse(session().getLevel().isBlocked(enemy.getTileX(), enemy.getTileY()));
		}
		assertTrue(call(() -> enemy.getDistance(player())) <= 80);
		// A row below 8 means the enemy went round the wall on row 8.
		assertTrue(enemy.getTileY() < 8);
		seconds(1);
		assertTrue("and strikes", player().getHealth() < 100);
	}

	@Test
	public void followReplansWhenItsTargetMovedOn() {
		startLevel("entrance", false);
		EntityEnemy enemy = enemyAt(12, 9);
		run(() -> enemy.setRotation(0));
		standAt(7, 9);
		// The follow order gets Integer.MAX_VALUE and 64 as its limits. Once the player moves
		// behind the wall, the enemy must be within 80 pixels again after 5.5 s.
		run(() -> enemy.setOrder(new OrderFollow(enemy, player(), Integer.MAX_VALUE, 64), true));
		seconds(0.5f);
		standAt(7, 7);
		seconds(5.5f);
		assertTrue(call(() -> enemy.getDistance(player())) < 80);
	}

	@Test
	public void meleeAttackStrikesAfterClosingIn() {
		startLevel("entrance", false);
		EntityEnemy melee = enemyAt(12, 9), ranged = enemyAt(12, 5);
		// The melee enemy is ordered to attack the ranged one four tiles above it, and 2.5 s must
		// be enough to land a strike.
		run(() -> melee.setOrder(new OrderAttackMelee(melee, ranged), true));
		seconds(2.5f);
		assertTrue(ranged.getHealth() < 100);
	}

	@Test
	public void nearGunshotIsLookedAtAndAFarOneRaisesTheAlarm() {
		startLevel("playground", false);
		EntityEnemy enemy = find(EntityEnemy.class);
		// The gun goes straight into slot 0 without a pickup. The shot is aimed at world y 0,
		// directly below the player's origin.
		run(() -> player().getItems()[0] = new Item(EnumItemType.Gun));
		standAt(9, 4);
		Vector2 shot = new Vector2(player().getOriginPosX(), player().getOriginPosY());
		float before = enemy.getPosition().dst(shot);
		mouseAt(shot.x, 0);
		step(1);
		click(0);
		seconds(1.5f);
		// The enemy must have come at least 100 pixels closer to where the shot was fired.
		assertTrue("goes to look", enemy.getPosition().dst(shot) < before - 100);
		assertFalse(session().isAlarmOn());

		startLevel("playground", false);
		EntityEnemy far = find(EntityEnemy.class);
		run(() -> player().getItems()[0] = new Item(EnumItemType.Gun));
		// From 5,2 the enemy does not come to look. It ends at column 13, on row 4 or below, with
		// the alarm on.
		standAt(5, 2);
		mouseAt(player().getOriginPosX(), 0);
		step(1);
		click(0);
		seconds(2.5f);
		assertTrue("went to the alarm button", session().isAlarmOn());
		assertEquals(13, far.getTileX());
		assertTrue(far.getTileY() <= 4);
	}

	@Test
	public void gotoEnemyReachesItsTile() {
		startLevel("control", false);
		EntityEnemy enemy = enemyAt(7, 2);
		seconds(3);
		// On the control level, the enemy starting at 7,2 reaches tile 12,2 within 3 s.
		assertEquals(12, enemy.getTileX());
		assertEquals(2, enemy.getTileY());
	}

	@Test
	public void searchStepsGoEveryWay() {
		startLevel("control", false);
		EntityEnemy enemy = enemyAt(7, 9);
		boolean right = false, up = false;
		// Thirty fresh search orders with 100 as their argument. Across them the enemy must move
		// right at least once and up at least once.
		for (int i = 0; i < 30; i++) {
			Vector2 before = enemy.getPosition().cpy();
			// Ordered and stepped in one go: a frame of zero time would take the order's first step.
			run(() -> {
				enemy.setOrder(new OrderSearchArea(enemy, 100), true);
				TimeGame.instance.update(DELTA);
				TimeGame.instance.update(DELTA);
			});
			right |= enemy.getPosition().x > before.x;
			up |= enemy.getPosition().y > before.y;
		}
		assertTrue(right && up);
	}

	@Test
	public void aNewOrderAbortsTheOldOne() {
		startLevel("playground", false);
		EntityEnemy enemy = find(EntityEnemy.class);
		boolean[] aborted = new boolean[2];
		run(() -> {
			// Each anonymous idle order records its onAbort. Setting the second order must abort
			// the first and leave the second alone.
			enemy.setOrder(new OrderIdle(enemy) {
				public void onAbort() { aborted[0] = true; }
			}, true);
			enemy.setOrder(new OrderIdle(enemy) {
				public void onAbort() { aborted[1] = true; }
			}, true);
		});
		assertTrue("the old order", aborted[0]);
		assertFalse("the new order", aborted[1]);
	}

	@Test
	public void patrolTurnsAtItsCorners() {
		startLevel("armory", false);
		EntityEnemy enemy = enemyAt(3, 9);
		boolean second = false, backAtFirst = false;
		// Nine seconds in 0.1 s steps. The patrol must keep to row 9 between columns 2 and 5,
		// reach column 5, and then come back to column 2.
		for (int i = 0; i < 90; i++) {
			seconds(0.1f);
			assertTrue(enemy.getTileX() >= 2 && enemy.getTileX() <= 5);
			assertEquals(9, enemy.getTileY());
			second |= enemy.getTileX() == 5;
			backAtFirst |= second && enemy.getTileX() == 2;
		}
		assertTrue(backAtFirst);
	}

}
