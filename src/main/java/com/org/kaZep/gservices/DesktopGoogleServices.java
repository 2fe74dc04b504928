/*
 * Desktop implementation of the platform services that only prints a console line for each call
 * and stores nothing; submitScore ignores its score argument.
 */
package com.org.kaZep.gservices;

public class DesktopGoogleServices implements IGoogleServices {

	@Override
	public void signIn() {
		System.out.println("Dis iz a PC dud. SIGN IN");
	}

	@Override
	public void signOut() {
		System.out.println("Dis iz a PC dud. SIGN OUT");
	}

	@Override
	public void rateGame() {
		System.out.println("Dis iz a PC dud. RATE GAME");
	}

	@Override
	public void showAchievements() {
		System.out.println("Dis iz a PC dud. SHOW ACHIEVEMENTS");
	}

	@Override
	public void submitScore(long score) {
		System.out.println("Dis iz a PC dud. SUBMIT SCORE");
	}

	@Override
	public void showScores() {
		System.out.println("Dis iz a PC dud. SHOW SCORES");
	}

	@Override
	public boolean isSignedIn() {
		System.out.println("Dis iz a PC dud. IS SIGNED IN");
		// Always reporting signed out means GamePreferences.checkForHighScore never calls
		// submitScore here.
		return false;
	}

	@Override
	public void addAchievement(String achievementCode) {

	}
}
