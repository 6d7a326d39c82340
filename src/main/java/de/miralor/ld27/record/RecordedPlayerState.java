/*
 * Records one player's movement as samples taken at fixed intervals into arrays sized by
 * Globals.MAX_TICKS, plus a list of actions added from outside. update must run each frame to
 * advance the timers and take samples. Once every slot is filled, the next update marks the
 * recording complete. isValid holds only for a complete recording that was not invalidated.
 */
package de.miralor.ld27.record;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.data.Globals;
import de.miralor.ld27.entities.EntityPlayer;
import de.miralor.ld27.util.Vector2Pool;

public class RecordedPlayerState {
	
	private float fullTimer, tickTimer;
	private int ticks;
	private EntityPlayer entityPlayer;
	private Vector2[] recPos;
	private float[] recRot;
	private Array<RecordedPlayerAction> actions;
	private boolean valid = true;
	private boolean complete;
	
	public RecordedPlayerState(EntityPlayer entityPlayer) {
		this.entityPlayer = entityPlayer;
		recPos = new Vector2[Globals.MAX_TICKS];
		recRot = new float[Globals.MAX_TICKS];
		actions = new Array<RecordedPlayerAction>();
	}
	
	public void update(float delta) {
		// fullTimer stops growing once it reaches 10, so it can end slightly above it; 9.99 plus a
		// 0.02 delta gives 10.01.
		if(fullTimer < 10) {
			fullTimer += delta;
		}
		if(ticks < Globals.MAX_TICKS) {
			// sample position and rotation every 0.3 seconds
			tickTimer += delta;
			// A long frame can take several samples in one call, each with the same current
			// position and rotation; leftover time carries into the next call.
			while(tickTimer >= Globals.TICK_TIME && ticks < Globals.MAX_TICKS ) {
				// Each sample is obtained from Vector2Pool and handed back to it in dispose.
				recPos[ticks] = Vector2Pool.instance.obtain().set(entityPlayer.getPosition());
				recRot[ticks] = entityPlayer.getRotation();
				ticks += 1;
				tickTimer -= Globals.TICK_TIME; 
			}
		} else {
			complete = true;
		}
	}
	
	public void addAction(RecordedPlayerAction action) {
		actions.add(action);
	}
	
	public void dispose() {
		for(int i = 0; i < recPos.length; i++) {
			// Slots that were never sampled are null and are skipped.
			if(recPos[i] != null) Vector2Pool.instance.free(recPos[i]);
		}
	}
	
	public Vector2 getPosition(int i) {
		// Returns null for a tick not yet recorded.
		return recPos[i];
	}
	
	public float getRotation(int i) {
		return recRot[i];
	}
	
	public RecordedPlayerAction getAction(int actionIndex) {
		// hasAction supplies the bounds check this method does not make.
		return actions.get(actionIndex);
	}
	
	public boolean hasAction(int actionIndex) {
		if(actionIndex < 0 || actionIndex >= actions.size) {
			return false;
		}
		return true;
	}
	
	public float getTime() {
		return fullTimer;
	}
	
	public boolean isValid() {
		if(valid && complete) {
			return true;
		}
		return false;
	}
	
	public void invalidate() {
		this.valid = false;
	}
	
}
