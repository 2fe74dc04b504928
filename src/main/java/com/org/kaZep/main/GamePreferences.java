/*
 * Keeps the high score, first-play flag and easter-egg flag in static fields backed by the libGDX
 * preferences named game. The constructor, run from Core.create, must come first: it sets the
 * shared Preferences object and loads the values. The static methods that change a value call
 * save, which writes all three values and flushes them.
 */
package com.org.kaZep.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GamePreferences {

	Core core;
	static Preferences gamePreferences;
	static int highScore;
	static boolean firstPlay;
	static boolean hasFoundEasterEgg;

	public GamePreferences(Core core) {
		gamePreferences = Gdx.app.getPreferences("game");
		load();
		this.core = core;
	}

	public static int getHighScore() {
		return highScore;
	}

	public static void checkForHighScore(int sc) {
		// Only a strictly higher score is stored: with a best of 12, a score of 12 changes
		// nothing, though isNewBest still returns true.
		if (sc > highScore) {
			highScore = sc;
			GamePreferences.save();
			// Core.googleServices must already be set; the best score is submitted only when the
			// platform reports a signed-in player.
			if(Core.googleServices.isSignedIn()) {
				Core.googleServices.submitScore(highScore);
			}
		}
	}

	public static boolean isFirstPlay() {
		return firstPlay;
	}

	public static void teached() {
		firstPlay = false;
		gamePreferences.putBoolean("firstPlay", false);
		gamePreferences.flush();
		save();
		System.out.println("teached: " + firstPlay);
	}

	public static void foundEasterEgg() {
		hasFoundEasterEgg = true;
		gamePreferences.putBoolean("hasFoundEasterEgg", hasFoundEasterEgg);
		gamePreferences.flush();
		save();
	}

	public static boolean hasFoundEasterEgg() {
		return hasFoundEasterEgg;
	}

	/**
	 * Reads the stored values first, with defaults for missing keys (highScore 0, firstPlay true,
	 * easter egg false), and only then has save write them back.
	 */
	public void load() {
		if (!gamePreferences.contains("highScore")) {
			highScore = 0;
		}
		if (!gamePreferences.contains("firstPlay")) {
			firstPlay = true;
		}
		if (!gamePreferences.contains("hasFoundEasterEgg")) {
			hasFoundEasterEgg = false;
		}
		highScore = gamePreferences.getInteger("highScore", 0);
		firstPlay = gamePreferences.getBoolean("firstPlay", true);
		hasFoundEasterEgg = gamePreferences.getBoolean("hasFoundEasterEgg", false);
		save();
		System.out.println("load: " + firstPlay);
	}

	public static void save() {
		gamePreferences.putBoolean("firstPlay", firstPlay);
		gamePreferences.putInteger("highScore", highScore);
		gamePreferences.putBoolean("hasFoundEasterEgg", hasFoundEasterEgg);
		gamePreferences.flush();
		System.out.println("save: " + firstPlay);

	}

	public static boolean isNewBest () {
		if (Core.actScore >= highScore) {
			return true;
		} else {
			return false;
		}
	}
}
