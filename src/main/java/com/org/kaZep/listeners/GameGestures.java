package com.org.kaZep.listeners;

import com.badlogic.gdx.input.GestureDetector.GestureAdapter;
import com.org.kaZep.Entity.Coconut;
import com.org.kaZep.main.Core;
import com.org.kaZep.main.GamePreferences;
import com.org.kaZep.main.GameScreen;

/**
 * Input of the game screen: a touch hands its screen point to GameScreen, which tests it against
 * the coconuts and the monkey in its next frame. The first touch also ends the tutorial.
 */
public class GameGestures extends GestureAdapter {

	GameScreen gameScreen;

	public GameGestures(Coconut coconut, GameScreen gameScreen, Core core) {
		this.gameScreen = gameScreen;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		if (GamePreferences.isFirstPlay()) {
			GamePreferences.teached();
		}
		gameScreen.xTouch = x;
		gameScreen.yTouch = y;
		gameScreen.touched = true;
		return true;
	}
}
