/*
 * Adds the player-specific parts on top of a living entity: the 64x64 player sprite and its
 * bounding box, picking items up into the three slots, choosing a slot, drawing the equipped item
 * over the sprite, and clearing the inventory on reset. Dying also reports the NoDeaths lose
 * condition in addition to the base win-condition report.
 */
package de.miralor.ld27.entities;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import de.miralor.ld27.Item;
import de.miralor.ld27.Level;
import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.EnumItemType;
import de.miralor.ld27.data.EnumLoseCondition;
import de.miralor.ld27.data.EnumWinCondition;
import de.miralor.ld27.data.Globals;
import de.miralor.ld27.data.Resources;

public abstract class EntityPlayer extends EntityLiving {

	public EntityPlayer(Level level) {
		super(level);
		sprite.setRegion(Resources.playerStanding);
		sprite.setSize(64, 64);
		sprite.setOrigin(32, 32);
		boundingBox.set(16, 16, 48, 48);
	}

	public boolean onItemPickup(EntityItem entityItem) {
		// This fires on every pickup attempt of the named item, even one that then fails.
		if (level.getWinCondition() == EnumWinCondition.SecureObject && level.getNamedEntity(level.getWinConditionParam()) == entityItem) {
			TimeGame.instance.getLevelSession().triggerWinCondition(EnumWinCondition.SecureObject);
		}
		// Ammo only raises the ammo count and takes no slot.
		if (entityItem.getItemType() == EnumItemType.Ammo) {
			ammo += Globals.PICKUP_AMMO_AMOUNT;
			return true;
		}
		// A silencer turns the first Gun found into a SilencedGun and fails if there is no gun. It
		// never takes a slot of its own.
		if (entityItem.getItemType() == EnumItemType.Silencer) {
			for (int i = 0; i < items.length; i++) {
				if (items[i] != null && items[i].getItemType() == EnumItemType.Gun) {
					items[i] = new Item(EnumItemType.SilencedGun);
					return true;
				}
			}
			return false;
		}
		// Anything else goes into the first empty slot, which is also equipped. When all three
		// slots are full the pickup fails.
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				items[i] = new Item(entityItem.getItemType());
				equippedSlot = i;
				return true;
			}
		}
		return false;
	}

	public boolean equipItem(int i) {
		// The slot is selected even when it is empty and the method returns false, so an empty
		// selection makes attack fall back to melee.
		equippedSlot = i;
		if (items[i] == null) {
			return false;
		}
		return true;
	}
	
	@Override
	public void onDeath() {
		super.onDeath();
		// Runs after the base onDeath has already marked the entity dead and reported its win
		// condition.
		TimeGame.instance.getLevelSession().triggerLoseCondition(EnumLoseCondition.NoDeaths);
	}
	
	@Override
	public void render(SpriteBatch spriteBatch) {
		super.render(spriteBatch);
		Item equippedItem = items[equippedSlot];
		if (equippedItem != null && equippedItem.getItemType().hasPaperdoll()) {
			// Uses the sprite's own position, origin, size and rotation so the item overlay turns
			// with the body; the final true is SpriteBatch's clockwise flag.
			spriteBatch.draw(equippedItem.getItemType().getPaperdollTexture(), sprite.getX(), sprite.getY(), sprite.getOriginX(), sprite.getOriginY(), sprite.getWidth(), sprite.getHeight(), 1.0f, 1.0f, sprite.getRotation(), true);
		}
	}

	@Override
	public void reset() {
		for (int i = 0; i < items.length; i++) {
			items[i] = null;
		}
		equippedSlot = 0;
	}

}
