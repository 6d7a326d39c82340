/*
 * Holds fixed pools of short lines, grouped by situation, and picks one at random from a chosen
 * pool using a single shared Random.
 */
package de.miralor.ld27.data;

import java.util.Random;

public class Strings {

	private static final Random rand = new Random();
	
	public static final String[] selfSight = new String[] {"Hmm..?", "That guy looks familiar...", "Whaaat..?", "Uhm, excuse me?", "You there! Wait!", "Think I'm going crazy..",
															"Shouldn't have gone drinking yesterday..."};
	public static final String[] soundHeard = new String[] {"What was that?", "Did you hear that?", "Huh?", "Sshh, listen!", "Hmm...", "Wait, I heard something.",
															"I think someone's here!"};
	public static final String[] enemySight = new String[] {"Enemy in sight!", "There you are!", "Gotcha, bitch!"};
	public static final String[] gunHeard = new String[] {"Oh shit!", "We got trouble!", "Need some help over here!"};
	public static final String[] idleMessage = new String[] {"I'm bored...", "*whistle*"};
	public static final String[] deathMessage = new String[] {"Argh..", "Noooooooo...!", "But...but..I'm beautiful..urgh.."};
	public static final String[] grenadeSight = new String[] {"Holy shit! Grenade!", "Take cover!", "Huh? What's that thing?"};
	public static final String[] bombOhShit = new String[] {"Oh shit.", "It's a traaaaaaap!", "What's that beep sound?"};
	
	/**
	 * Picks a uniform index in [0, length) from the shared generator. An empty array makes nextInt
	 * throw IllegalArgumentException, and a null array throws NullPointerException.
	 */
	public static String getRandomString(String[] stringList) {
		return stringList[rand.nextInt(stringList.length)];
	}
	
}
