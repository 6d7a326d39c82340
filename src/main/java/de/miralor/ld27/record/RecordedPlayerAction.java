/*
 * Holds one player action: its time, the player's position when it was created, its kind and extra
 * parameters, all set only in the constructor.
 */
package de.miralor.ld27.record;

import de.miralor.ld27.entities.EntityPlayer;

public class RecordedPlayerAction {
	
	private float time, x, y;
	private EnumPlayerAction actionType;
	private Object[] params;
	
	public RecordedPlayerAction(float time, EntityPlayer entityPlayer, EnumPlayerAction actionType, Object[] params) {
		this.time = time;
		// The position is copied into floats, so later player movement does not change it; the
		// params array is kept by reference.
		this.x = entityPlayer.getPosition().x;
		this.y = entityPlayer.getPosition().y;
		this.actionType = actionType;
		this.params = params;
	}
	
	public float getTime() {
		return time;
	}
	
	public float getX() {
		return x;
	}
	
	public float getY() {
		return y;
	}
	
	public EnumPlayerAction getActionType() {
		return actionType;
	}
	
	public Object[] getParams() {
		return params;
	}
	
}
