/*
 * Checks GamePreferences against what is stored on disk. A better score is written and read back
 * after a simulated restart, a lower score changes nothing, and a new best is submitted only when
 * the player is signed in. The new-best badge follows Core.actScore. The base class wipes the
 * stored "game" preferences and builds Core and GamePreferences before each test.
 */
package com.org.kaZep.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyLong;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import org.junit.Test;

public class GamePreferencesTest extends GameTestBase {

	@Test
	public void aBetterScoreAndAnUnseenTutorialAreKeptAcrossRunsAndALowerScoreChangesNothing() {
		GamePreferences.checkForHighScore(5);
		assertEquals(5, stored().getInteger("highScore", 0));
		// A new run of the program: the static fields hold Java's defaults again.
		GamePreferences.highScore = 0;
		GamePreferences.firstPlay = false;
		GamePreferences.hasFoundEasterEgg = false;
		// Building GamePreferences again reads the values back from disk. So the 5 here comes from
		// the file, and firstPlay is still true because nothing in this test called teached.
		new GamePreferences(core);
		assertEquals(5, GamePreferences.getHighScore());
		assertTrue(GamePreferences.isFirstPlay());
		assertTrue(stored().getBoolean("firstPlay", false));
		GamePreferences.checkForHighScore(3);
		assertEquals(5, stored().getInteger("highScore", 0));
		assertEquals(5, GamePreferences.getHighScore());
		// The mock's isSignedIn returns false unless stubbed, so neither score is submitted.
		verify(services, never()).submitScore(anyLong());
	}

	@Test
	public void aNewHighScoreIsSubmittedWhenSignedIn() {
		when(services.isSignedIn()).thenReturn(true);
		GamePreferences.checkForHighScore(8);
		verify(services).submitScore(8);
		GamePreferences.checkForHighScore(2);
		// The 2 is below the best of 8, so the one submission of 8 stays the only one.
		verify(services, times(1)).submitScore(anyLong());
	}

	@Test
	public void theNewBestBadgeShowsWhenTheScoreReachesTheBest() {
		GamePreferences.checkForHighScore(6);
		// isNewBest compares actScore with the stored best of 6: an equal score counts, and one
		// less does not.
		Core.actScore = 6;
		assertTrue(GamePreferences.isNewBest());
		Core.actScore = 5;
		assertFalse(GamePreferences.isNewBest());
	}
}
