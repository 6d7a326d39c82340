/*
 * Tags each sound kind with an integer volume, from 1 for SneakyKill to 20 for Explosion.
 */
package de.miralor.ld27.data;

public enum EnumSoundType {
	Footstep(2),
	Gunshot(10),
	Fighting(4),
	SneakyKill(1),
	SilencedGunshot(4),
	BombBeep(3),
	Explosion(20),
	Coins(6);
	
	private int volume;
	
	private EnumSoundType(int volume) {
		this.volume = volume;
	}
	
	public int getVolume() {
		return volume;
	}
}
