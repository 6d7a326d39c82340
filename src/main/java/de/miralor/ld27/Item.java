/*
 * Wraps a single item type, which is fixed at construction and only exposed through its getter.
 */
package de.miralor.ld27;

import de.miralor.ld27.data.EnumItemType;

public class Item
{
	private EnumItemType itemType;

	public Item(EnumItemType itemType)
	{
		this.itemType = itemType;
	}

	public EnumItemType getItemType()
	{
		return itemType;
	}
}
