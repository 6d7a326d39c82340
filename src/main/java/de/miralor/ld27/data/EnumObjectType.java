/*
 * Enumerates the kinds of map object that level data can place.
 */
package de.miralor.ld27.data;

public enum EnumObjectType {
	Unknown,
	Enemy,
	Pickup,
	Trigger,
	Button,
	Gate,
	AlarmButton,
	SpawnPoint,
	TimedButton,
	BombTarget
}
