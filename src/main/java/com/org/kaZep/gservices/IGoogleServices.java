/*
 * Platform contract for sign-in, rating, achievements and leaderboards; Core keeps one instance in
 * a static field.
 */
package com.org.kaZep.gservices;

public interface IGoogleServices {

	public void signIn();

	public void signOut();

	public void rateGame();

	public void showAchievements();

	public void submitScore(long score);

	public void showScores();

	public boolean isSignedIn();

	public void addAchievement(String achievementCode);
}
