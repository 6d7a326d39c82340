/*
 * Enumerates the kinds of lose condition that level data can select.
 */
package de.miralor.ld27.data;

public enum EnumLoseCondition {
	None,
	NotSeen,
	NoAlarm,
	NoDeaths,
	NoKills,
	LifeCount
}
