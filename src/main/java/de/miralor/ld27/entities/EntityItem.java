/*
 * A pickup lying in the level that holds an item type. When the real player collides with it, it
 * offers itself to that player and is removed if the player accepts it.
 */
package de.miralor.ld27.entities;

import de.miralor.ld27.Level;
import de.miralor.ld27.data.EnumItemType;

public class EntityItem extends Entity
{
    private EnumItemType itemType;

    public EntityItem(Level level, EnumItemType itemType)
    {
        super(level);
        this.itemType = itemType;
        this.sprite.setRegion(itemType.getPickupTexture());
        this.sprite.setSize(64, 64);
    }

    @Override
    public void onCollideWith(Entity other)
    {
        // Only the real player picks up by collision; fake players collect items through their
        // replayed PickupItem actions, which find items by getItemType.
        if (other instanceof EntityRealPlayer)
        {
            EntityPlayer player = (EntityPlayer) other;
            if (player.onItemPickup(this)) this.setDead();
        }
    }

    public EnumItemType getItemType() { return this.itemType; }
}
