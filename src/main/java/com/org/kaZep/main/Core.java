/*
 * libGDX entry point: keeps the platform services, then create loads preferences and opens the
 * splash screen.
 */
package com.org.kaZep.main;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.org.kaZep.gservices.IGoogleServices;
import com.org.kaZep.listeners.IActivityRequestHandler;

public class Core extends Game implements ApplicationListener {

	/**
	 * Current run's score, read statically by the collision listener, EndScreen and
	 * GamePreferences.
	 */
	public static int actScore = 0;

	public static IGoogleServices googleServices;
	public IActivityRequestHandler androidHandler;

	@Override
	public void create() {
		// Initializing screens
		SplashScreen splashScreen = new SplashScreen(this);
		// Sets the static Preferences object and loads saved values; must come before any
		// GamePreferences static call.
		new GamePreferences(this);
		// Set splash screen
		setScreen(splashScreen);
	}

	public Core(IGoogleServices googleServices, IActivityRequestHandler handler) {
		Core.googleServices = googleServices;
		this.androidHandler = handler;
	}
}
