/*
 * Starts the game on the desktop: hands a new TimeGame and an 800 by 600 window configuration to
 * the LWJGL backend.
 */
package de.miralor.ld27;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: opens the game window.
 */
public class Main {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "Ten Seconds";
		config.width = 800;
		config.height = 600;
		new LwjglApplication(new TimeGame(), config);
	}

}
