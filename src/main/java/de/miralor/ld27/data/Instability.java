/*
 * Gives each kind of timeline violation an integer weight from 2 to 5, read through getValue.
 */
package de.miralor.ld27.data;

public enum Instability {
	MissingItem(5),
	InvalidPickup(2),
	WrongPosition(5),
	InvalidEquip(2),
	SyncPoint(5),
	InvalidUse(2),
	InvalidAttack(2),
	SelfSight(3),
	PastDeath(3),
	NowDeath(3);
	
	private int value;
	
	private Instability(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
}
