/*
 * Drives whole levels through the harness: it moves the player onto item tiles, then reads back
 * the three inventory slots and which item types still lie in the level. The tests check which
 * slot each pickup fills, that a silencer upgrades a held gun, that ammo takes no slot, and how
 * the selected slot follows pickups and the number keys.
 */
package de.miralor.ld27;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;

import de.miralor.ld27.data.EnumItemType;
import de.miralor.ld27.entities.EntityItem;

import org.junit.Test;

/**
 * Pickups by touch, and equipping a slot.
 */
public class ItemTest extends GameHarness {

	/**
	 * Moves the player onto the tile and copies each slot's item type into a fresh array of three.
	 * Empty slots stay null, so assertArrayEquals can compare the result with an expected slot
	 * layout.
	 */
	private EnumItemType[] touch(int tileX, int tileY) {
		standAt(tileX, tileY);
		EnumItemType[] types = new EnumItemType[3];
		for (int i = 0; i < 3; i++) {
			if (player().getItems()[i] != null) types[i] = player().getItems()[i].getItemType();
		}
		return types;
	}

	/**
	 * Returns true while any item entity of that type is still in the level. Once an item is
	 * picked up it no longer counts.
	 */
	private boolean lying(EnumItemType type) {
		for (EntityItem item : all(EntityItem.class)) {
			if (item.getItemType() == type) return true;
		}
		return false;
	}

	@Test
	public void pickupsFillTheSlots() {
		startLevel("playground", false);
		// A silencer without a gun stays where it lies.
		assertArrayEquals(new EnumItemType[3], touch(4, 9));
		assertTrue(lying(EnumItemType.Silencer));
		assertArrayEquals(new EnumItemType[] { EnumItemType.Gun, null, null }, touch(2, 9));
		assertFalse(lying(EnumItemType.Gun));
		// Touching the silencer tile again while holding the gun turns slot 0 into a silenced gun
		// instead of filling a second slot.
		assertArrayEquals(new EnumItemType[] { EnumItemType.SilencedGun, null, null }, touch(4, 9));
		assertFalse(lying(EnumItemType.Silencer));
		// Ammo takes no slot.
		assertArrayEquals(new EnumItemType[] { EnumItemType.SilencedGun, null, null }, touch(6, 9));
		assertFalse(lying(EnumItemType.Ammo));
		// The knife at 8,9 fills slot 1, so the coins at 2,7 land in slot 2.
		touch(8, 9);
		assertArrayEquals(new EnumItemType[] { EnumItemType.SilencedGun, EnumItemType.Knife, EnumItemType.Coins }, touch(2, 7));
		// The selection follows the latest pickup, here the coins in slot 2.
		assertEquals(2, player().getEquippedSlot());
		// With every slot full the grenade is refused.
		assertArrayEquals(new EnumItemType[] { EnumItemType.SilencedGun, EnumItemType.Knife, EnumItemType.Coins }, touch(4, 7));
		assertTrue(lying(EnumItemType.Grenade));
	}

	@Test
	public void equipSlots() {
		startLevel("playground", false);
		touch(2, 9);
		touch(8, 9);
		// After picking up the gun and then the knife, the selection sits on the knife's slot 1.
		assertEquals(1, player().getEquippedSlot());
		// The keys NUM_1 to NUM_3 select slots 0 to 2.
		key(Keys.NUM_1);
		assertEquals(0, player().getEquippedSlot());
		key(Keys.NUM_2);
		assertTrue(player().isEquipped(EnumItemType.Knife));
		// An empty slot is selected too.
		key(Keys.NUM_3);
		assertEquals(2, player().getEquippedSlot());
		assertFalse(player().isEquipped(EnumItemType.Knife));
	}

}
