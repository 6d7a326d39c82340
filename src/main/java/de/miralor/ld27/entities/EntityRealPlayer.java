/*
 * The player controlled in the current run. It records each successful action, with the
 * recording's current time, into a RecordedPlayerState, fires map triggers it walks into, and
 * restarts from the session's sync point. Every overridden action first calls the EntityPlayer or
 * EntityLiving version and logs only when that reports success. reset creates the recording, and
 * the constructor calls it so that update and the action overrides always find a recording.
 */
package de.miralor.ld27.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

import de.miralor.ld27.Item;
import de.miralor.ld27.Level;
import de.miralor.ld27.LevelSession;
import de.miralor.ld27.TimeGame;
import de.miralor.ld27.data.EnumLoseCondition;
import de.miralor.ld27.data.EnumTriggerEvent;
import de.miralor.ld27.data.EnumWinCondition;
import de.miralor.ld27.data.Instability;
import de.miralor.ld27.data.Resources;
import de.miralor.ld27.effects.SyncPointEffect;
import de.miralor.ld27.record.EnumPlayerAction;
import de.miralor.ld27.record.RecordedPlayerAction;
import de.miralor.ld27.record.RecordedPlayerState;
import de.miralor.ld27.ui.DialogMessage;
import de.miralor.ld27.ui.TimeUI;
import de.miralor.ld27.util.AABB;
import de.miralor.ld27.util.AABBPool;

public class EntityRealPlayer extends EntityPlayer {

	/**
	 * Replaced by a fresh recording on every reset.
	 */
	private RecordedPlayerState recState;
	/**
	 * Snapshot of the items restored from the sync point. It is only written when the reset
	 * position is not the spawn point; otherwise it keeps its earlier contents.
	 */
	private Item[] spawnItems = new Item[3];

	public EntityRealPlayer(Level level) {
		super(level);
		reset();
	}

	@Override
	public void update(float delta) {
		super.update(delta);
		// Entity contacts and map triggers are checked after the base update, and the recording
		// then advances by the same delta.
		checkEntityCollisions();
		checkTriggerCollisions();
		recState.update(delta);
	}

	@Override
	public void onDeath() {
		// Does not call the base onDeath, so the entity is not marked dead here and no death text
		// or win condition is reported. Instead the recording is marked invalid, the session skips
		// time, instability is added and NoDeaths is reported.
		recState.invalidate();
		TimeGame.instance.getLevelSession().skipTime();
		TimeGame.instance.getLevelSession().addInstability(Instability.NowDeath);
		TimeGame.instance.getLevelSession().triggerLoseCondition(EnumLoseCondition.NoDeaths);
	}

	public void checkTriggerCollisions() {
		Level level = TimeGame.instance.getLevelSession().getLevel();
		Array<RectangleMapObject> objects = level.getTriggers();
		AABB aa = AABBPool.instance.obtain();
		AABB bb = AABBPool.instance.obtain();
		// The player's box is offset by position into world space so it can be compared with the
		// trigger rectangles.
		aa.set(boundingBox);
		aa.add(position);
		for (int i = 0; i < objects.size; i++) {
			RectangleMapObject object = objects.get(i);
			// Each trigger fires once: the Activated flag is stored on the map object itself and
			// is set only after its handler has run.
			if (!object.getProperties().get("Activated", false, Boolean.class)) {
				Rectangle rect = object.getRectangle();
				bb.set(rect);
				if (aa.overlaps(bb)) {
					onActivateTrigger(object);
					object.getProperties().put("Activated", true);
				}
			}
		}
		AABBPool.instance.free(aa);
		AABBPool.instance.free(bb);
	}

	private void onActivateTrigger(RectangleMapObject object) {
		MapProperties prop = object.getProperties();
		// A missing TriggerEvent property gives "None"; valueOf throws for any name that is not an
		// EnumTriggerEvent constant.
		EnumTriggerEvent triggerEvent = EnumTriggerEvent.valueOf(prop.get("TriggerEvent", "None", String.class));
		switch (triggerEvent) {
		case Message:
			TextureRegion faceTexture = null;
			// A face name not listed here leaves the texture null.
			String messageFace = prop.get("MessageFace", "None", String.class);
			if (messageFace.equals("TheRomanian")) {
				faceTexture = Resources.faceRomanian;
			} else if (messageFace.equals("KonradKnox")) {
				faceTexture = Resources.faceKnox;
			} else if (messageFace.equals("HostCharacter")) {
				faceTexture = Resources.faceBlay;
			} else if (messageFace.equals("Objective")){
				faceTexture = Resources.faceObjective;
			}
			// The message is right-aligned unless MessageAlignRight is set to a string other than
			// "true"; a missing property counts as "true".
			TimeUI.instance.pushDialogMessage(new DialogMessage(prop.get("Message", "", String.class), faceTexture, prop.get("MessageAlignRight", "true", String.class).equals("true")));
			break;
		case Win:
			TimeGame.instance.getLevelSession().triggerWinCondition(EnumWinCondition.ReachArea);
			break;
		case Alarm:
			// Alarm changes are recorded with their on or off flag alongside the session call.
			if (prop.get("AlarmActive", "true", String.class).equals("true")) {
				TimeGame.instance.getLevelSession().enableAlarm();
				recState.addAction(new RecordedPlayerAction(recState.getTime(), this, EnumPlayerAction.Alarm, new Object[] { true }));
			} else {
				TimeGame.instance.getLevelSession().disableAlarm();
				recState.addAction(new RecordedPlayerAction(recState.getTime(), this, EnumPlayerAction.Alarm, new Object[] { false }));
			}
			break;
		default:
			break;
		}
	}

	public RecordedPlayerState getRecordedState() {
		return recState;
	}
	
	@Override
	public void reset() {
		super.reset();
		// Health and position come from the session's sync state, while the base reset has already
		// cleared the inventory.
		position.set(TimeGame.instance.getLevelSession().getSyncPoint());
		health = TimeGame.instance.getLevelSession().getSyncHealth();
		// Items are restored only at a sync point away from the spawn, so a restart at the spawn
		// begins with empty slots.
		if (!position.equals(level.getSpawnPoint())) {
			for (int i = 0; i < items.length; i++) {
				items[i] = TimeGame.instance.getLevelSession().getSyncItem(i);
				spawnItems[i] = items[i];
			}
			TimeGame.instance.addEffect(new SyncPointEffect(getOriginPosX(), getOriginPosY()));
		}
		// Recording restarts at every reset, discarding the previous one.
		recState = new RecordedPlayerState(this);
	}
	
	@Override
	public boolean onItemPickup(EntityItem entityItem) {
		boolean result = super.onItemPickup(entityItem);
		if (result) {
			recState.addAction(new RecordedPlayerAction(recState.getTime(), this, EnumPlayerAction.PickupItem, new Object[] { entityItem.getItemType() }));
		}
		return result;
	}
	
	@Override
	public boolean equipItem(int slot) {
		boolean result = super.equipItem(slot);
		if (result) {
			// items[slot] is non-null here because equipItem only returns true for an occupied
			// slot.
			recState.addAction(new RecordedPlayerAction(recState.getTime(), this, EnumPlayerAction.EquipItem, new Object[] { slot, items[slot].getItemType() }));
		}
		return result;
	}
	
	@Override
	public boolean attack(float x, float y, int button) {
		boolean result = super.attack(x, y, button);
		if (result) {
			recState.addAction(new RecordedPlayerAction(recState.getTime(), this, EnumPlayerAction.Attack, new Object[] { x, y, button }));
		}
		return result;
	}
	
	@Override
	public boolean use(float x, float y) {
		boolean result = super.use(x, y);
		if (result) {
			recState.addAction(new RecordedPlayerAction(recState.getTime(), this, EnumPlayerAction.Use, new Object[] { x, y }));
		}
		return result;
	}
	
	@Override
	public void setSneaking(boolean sneaking) {
		super.setSneaking(sneaking);
		// Logged on every call, even when the sneaking state does not change.
		recState.addAction(new RecordedPlayerAction(recState.getTime(), this, EnumPlayerAction.Sneak, new Object[] { sneaking }));
	}

	public void createSyncPoint() {
		LevelSession session = TimeGame.instance.getLevelSession();
		// Passes the live items array, position and health to the session as the new restart
		// state, and adds instability.
		session.setSyncPoint(position, health, items);
		session.addInstability(Instability.SyncPoint);
		TimeGame.instance.addEffect(new SyncPointEffect(getOriginPosX(), getOriginPosY()));
	}

	public boolean isValidRecording() {
		return recState.isValid();
	}

	public int getEquippedSlot() {
		return equippedSlot;
	}

	public Item[] getItems() {
		// Returns the internal array itself, so changes made by callers change this player's
		// inventory.
		return items;
	}

	public Item getSpawnItem(int i) {
		return spawnItems[i];
	}

}
