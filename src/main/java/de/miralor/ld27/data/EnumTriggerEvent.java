/*
 * Enumerates the kinds of event a trigger can fire.
 */
package de.miralor.ld27.data;

public enum EnumTriggerEvent {
	None,
	Message,
	Win,
	Alarm
}
