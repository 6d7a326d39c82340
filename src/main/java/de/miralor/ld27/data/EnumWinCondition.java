/*
 * Enumerates the kinds of win condition that level data can select.
 */
package de.miralor.ld27.data;

public enum EnumWinCondition {
	None,
	ReachArea,
	BombTarget,
	SecureObject,
	ClearArea,
	EliminateTarget
}
