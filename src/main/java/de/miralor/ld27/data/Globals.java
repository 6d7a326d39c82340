/*
 * Holds game-wide tuning constants for timing, instability, weapons, ranges and AI; each distance
 * is a multiple of TILE_SIZE.
 */
package de.miralor.ld27.data;

public class Globals {
	
	public static final float TILE_SIZE = 64.0f;
	public static final float TICK_TIME = 0.3f;
	public static final int TICK_COUNT = 10;
	/**
	 * Evaluates to 10 * 3 + 3 = 33 ticks.
	 */
	public static final int MAX_TICKS = TICK_COUNT * 3 + 3;
	
	public static final float SIGHT_TIME = 0.5f;
	public static final float FOOTSTEP_TIME = 1.0f;
	public static final float SELF_SIGHT_COOLDOWN = 3.0f;
	
	public static final int MAX_INSTABILITY = 400;
	/**
	 * With a cap of 400, these thresholds evaluate to 360, 300, 200 and 100.
	 */
	public static final int INSTABILITY_DANGER = MAX_INSTABILITY - 40;
	public static final int INSTABILITY_HIGH = MAX_INSTABILITY - 100;
	public static final int INSTABILITY_MEDIUM = MAX_INSTABILITY - 200;
	public static final int INSTABILITY_LOW = MAX_INSTABILITY - 300;
	
	public static final int PICKUP_AMMO_AMOUNT = 100;
	public static final float MELEE_COOLDOWN = 0.5f;
	public static final float GUN_COOLDOWN = 0.4f;
	
	/**
	 * Three tiles, 192 units; GRENADE_RANGE below is two tiles, 128 units.
	 */
	public static final float BOMB_RANGE = TILE_SIZE * 3.0f;
	public static final int BOMB_DAMAGE = 200;
	public static final int BULLET_DAMAGE = 50;
	public static final float GRENADE_TIME = 2.0f;
	public static final int GRENADE_DAMAGE = 150;
	public static final float GRENADE_RANGE = TILE_SIZE * 2.0f;
	
	/**
	 * Ten tiles, 640 units.
	 */
	public static final float ALARM_SEARCH_RANGE = TILE_SIZE * 10f;
	public static final float TIMED_BUTTON_TIME = 2.0f;
	
	public static final int MAX_HEALTH = 100;
	
	public static final float PROBABILITY_IDLE_MESSAGE = 0.003f;
	/**
	 * Five tiles, 320 units; melee range is one tile, 64 units.
	 */
	public static final float AI_SHOOTING_RANGE = TILE_SIZE * 5.0f;
	public static final float AI_MELEE_RANGE = TILE_SIZE;
	public static final float AI_SEARCH_TIMEOUT = 4.0f;
	public static final float AI_PATROL_WAITING_TIME = 2.0f;
	
	public static final boolean AI_DISABLED = false;
}
