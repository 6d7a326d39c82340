/*
 * Kinds of player action that a RecordedPlayerAction can carry.
 */
package de.miralor.ld27.record;

public enum EnumPlayerAction {
	PickupItem,
	EquipItem,
	Attack,
	Use,
	Sneak,
	Alarm
}
