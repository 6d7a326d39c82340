/*
 * Prints a fixed away-from-keyboard message to standard output when called.
 */
package de.miralor.ld27;

public class BRBAFKHandler
{
	public static void onEvent()
	{
		System.out.println("I'll be right back :3");
	}
}
