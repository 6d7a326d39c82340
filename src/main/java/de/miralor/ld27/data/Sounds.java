/*
 * Loads the game's sound effects into static fields and releases them again. init must run before
 * any sound or getRandomSound is used, and dispose must not run until init has filled every field
 * and array.
 */
package de.miralor.ld27.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import java.util.Random;

public class Sounds {
	private static final Random rand = new Random();
	public static Sound alarm;
	public static Sound[] boom = new Sound[4];
	public static Sound[] button = new Sound[3];
	public static Sound beepGrenade, beepSlow, beepMedium, beepFast, coins;
	public static Sound footstep;
	public static Sound[] fighting = new Sound[4];
	public static Sound[] gun = new Sound[2];
	public static Sound[] sgun = new Sound[3];
	
	public static void init() {
		alarm = Gdx.audio.newSound(Gdx.files.internal("sounds/alarm.ogg"));
		footstep = Gdx.audio.newSound(Gdx.files.internal("sounds/footstep.ogg"));
		beepGrenade = Gdx.audio.newSound(Gdx.files.internal("sounds/beepgrenade.ogg"));
		beepSlow = Gdx.audio.newSound(Gdx.files.internal("sounds/beepslow.ogg"));
		beepMedium = Gdx.audio.newSound(Gdx.files.internal("sounds/beepmedium.ogg"));
		beepFast = Gdx.audio.newSound(Gdx.files.internal("sounds/beepfast.ogg"));
		coins = Gdx.audio.newSound(Gdx.files.internal("sounds/coins.ogg"));
		
		loadSoundArray("boom", boom);
		loadSoundArray("button", button);
		loadSoundArray("fighting", fighting);
		loadSoundArray("gun", gun);
		loadSoundArray("sgun", sgun);
	}
	
	/**
	 * Fills every slot from files numbered from 1, so the array length sets how many files must
	 * exist: boom, length 4, loads boom1.ogg through boom4.ogg.
	 */
	public static void loadSoundArray(String name, Sound[] sounds) {
		for(int i = 0; i < sounds.length; i++) {
			sounds[i] = Gdx.audio.newSound(Gdx.files.internal("sounds/" + name + (i + 1) + ".ogg"));
		}
	}
	
	/**
	 * Each slot must already hold a loaded sound, or this throws NullPointerException.
	 */
	public static void disposeSoundArray(Sound[] sounds) {
		for(int i = 0; i < sounds.length; i++) {
			sounds[i].dispose();
		}
	}
	
	public static void dispose() {
		alarm.dispose();
		footstep.dispose();
		beepGrenade.dispose();
		beepSlow.dispose();
		beepMedium.dispose();
		beepFast.dispose();
		coins.dispose();
		disposeSoundArray(boom);
		disposeSoundArray(button);
		disposeSoundArray(fighting);
		disposeSoundArray(gun);
		disposeSoundArray(sgun);
	}
	
	/**
	 * Picks uniformly from the whole array; an empty array makes nextInt throw
	 * IllegalArgumentException.
	 */
	public static Sound getRandomSound(Sound[] sounds) {
		return sounds[rand.nextInt(sounds.length)];
	}
}
