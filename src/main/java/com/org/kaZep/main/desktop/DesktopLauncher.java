package com.org.kaZep.main.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.org.kaZep.gservices.DesktopGoogleServices;
import com.org.kaZep.listeners.DesktopActivityRequestHandler;
import com.org.kaZep.main.Core;

/**
 * Desktop start: opens the 480 x 800 window on the game with the desktop services.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = 480;
		config.height = 800;
		new LwjglApplication(new Core(new DesktopGoogleServices(), new DesktopActivityRequestHandler()), config);
	}
}
