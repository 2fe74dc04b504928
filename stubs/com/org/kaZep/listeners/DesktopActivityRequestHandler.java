package com.org.kaZep.listeners;

/**
 * Stand-in for the platform's ad service, which is not rebuilt here: on the desktop it only
 * prints whether ads would be shown.
 */
public class DesktopActivityRequestHandler implements IActivityRequestHandler {

	@Override
	public void showAds(boolean show) {
		System.out.println("Ads would be " + (show ? "shown" : "hidden"));
	}
}
