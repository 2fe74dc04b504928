/*
 * Runs the screen flow through Core. It covers the splash timing into the menu, the menu and
 * end-screen buttons, which answer only once their slide-in has finished and play their slide-out
 * before switching screens, and which screens show or hide ads. Each tap goes to the most recent
 * input processor, at the button's center.
 */
package com.org.kaZep.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import org.junit.Test;
import org.mockito.InOrder;

public class ScreensTest extends GameTestBase {

	@Test
	public void startShowsSplashThenMenuAndCreatesThePreferences() {
		// Clearing again gives create an empty file, so finding firstPlay and highScore afterwards
		// shows that create writes them.
		Gdx.app.getPreferences("game").clear();
		Gdx.app.getPreferences("game").flush();
		core.create();
		assertTrue(core.getScreen() instanceof SplashScreen);
		assertTrue(stored().getBoolean("firstPlay", false));
		assertTrue(stored().contains("highScore"));
		// After 60 frames (1 s) the splash is still up.
		frames(60);
		assertTrue(core.getScreen() instanceof SplashScreen);
		// After 150 frames (2.5 s) in all, the 2 s splash has passed.
		frames(90);
		assertTrue(core.getScreen() instanceof MenuScreen);
	}

	@Test
	public void playButtonSlidesTheMenuOutThenOpensTheGame() {
		MenuScreen menu = new MenuScreen(core);
		core.setScreen(menu);
		frames(60);
		// After 60 frames the menu has settled, with the play button at 300 and the logo at 520.
		assertEquals(300, menu.playButtonHeight);
		assertEquals(520, menu.logoHeight);
		// The tap starts the slide-out: the play button moves down and the logo up, and the screen
		// changes only when the slide-out is over.
		tap(menu.playButton);
		frames(30);
		assertSame(menu, core.getScreen());
		assertTrue(menu.playButtonHeight < 300);
		assertTrue(menu.logoHeight > 520);
		framesUntilLeft(menu);
		assertTrue(core.getScreen() instanceof GameScreen);
	}

	@Test
	public void achievementAndLeaderboardButtonsAnswerOnlyAtRest() {
		MenuScreen menu = new MenuScreen(core);
		core.setScreen(menu);
		// After 40 frames the buttons are still moving in, so both taps are ignored.
		frames(40);
		tap(menu.achievementButton);
		tap(menu.leaderboardButton);
		verify(services, never()).showAchievements();
		verify(services, never()).showScores();
		// After 60 frames in all the menu is at rest, and each button calls only its own service.
		frames(20);
		tap(menu.achievementButton);
		verify(services).showAchievements();
		verify(services, never()).showScores();
		tap(menu.leaderboardButton);
		verify(services).showScores();
		assertSame(menu, core.getScreen());
		assertEquals(0, menu.ANIMATION_STATE);
	}

	@Test
	public void menuAndEndScreenShowAdsAndTheGameHidesThem() {
		InOrder order = inOrder(ads);
		core.setScreen(new MenuScreen(core));
		order.verify(ads).showAds(true);
		core.setScreen(new GameScreen(core));
		order.verify(ads).showAds(false);
		core.setScreen(new EndScreen(core));
		order.verify(ads).showAds(true);
	}

	@Test
	public void endScreenRestartAnswersAtRestAndStartsFromZero() {
		Core.actScore = 4;
		EndScreen end = new EndScreen(core);
		core.setScreen(end);
		// After 45 frames the score window is still moving, so the first restart tap is ignored.
		frames(45);
		tap(end.restartButton);
		assertSame(end, core.getScreen());
		// After 60 frames the window rests at y 300. Restart then opens the game and sets the
		// score of 4 back to 0.
		frames(15);
		assertEquals(300, (int) end.scoreWindowSprite.getY());
		tap(end.restartButton);
		assertTrue(core.getScreen() instanceof GameScreen);
		assertEquals(0, Core.actScore);
	}

	@Test
	public void endScreenMenuButtonSlidesTheWindowDownThenOpensTheMenu() {
		EndScreen end = new EndScreen(core);
		core.setScreen(end);
		frames(60);
		// The tap slides the window down below 300 first and opens the menu only afterwards.
		tap(end.menuButton);
		frames(30);
		assertSame(end, core.getScreen());
		assertFalse(end.scoreWindowSprite.getY() >= 300);
		framesUntilLeft(end);
		assertTrue(core.getScreen() instanceof MenuScreen);
	}
}
