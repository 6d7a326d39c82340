/*
 * Gives each item kind a lowercase key and fetches its pickup, paperdoll and HUD regions from the
 * shared atlas under that key, caching each one after the first lookup finds it.
 */
package de.miralor.ld27.data;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public enum EnumItemType {
	Unknown("unknown"),
	Ammo("ammo"),
	Gun("gun"),
	Silencer("silencer"),
	SilencedGun("sgun"),
	Knife("knife"),
	Bomb("bomb"),
	Grenade("grenade"),
	Coins("coins"),
	Rico("rico");
	
	/**
	 * The key can differ from name(): SilencedGun uses "sgun", so its pickup region is
	 * "pickups/sgun".
	 */
	private String name;
	private TextureRegion pickupTexture;
	private TextureRegion paperdollTexture;
	private TextureRegion hudTexture;
	
	private EnumItemType(String name) {
		this.name = name;		
	}
	
	public TextureRegion getPickupTexture() {
		// A missing region leaves the field null, so the lookup runs again on every call.
		if(pickupTexture == null) {
			pickupTexture = Resources.atlas.findRegion("pickups/" + name);
		}
		return pickupTexture;
	}
	
	public TextureRegion getPaperdollTexture() {
		if(paperdollTexture == null) {
			paperdollTexture = Resources.atlas.findRegion("paperdolls/" + name);
		}
		return paperdollTexture;
	}
	
	public TextureRegion getHUDTexture() {
		if(hudTexture == null) {
			hudTexture = Resources.atlas.findRegion("ui/" + name);
		}
		return hudTexture;
	}
	
	/**
	 * This triggers the same cached lookup, so it needs Resources.atlas loaded first.
	 */
	public boolean hasPaperdoll() {
		if(getPaperdollTexture() != null) {
			return true;
		}
		return false;
	}
}
