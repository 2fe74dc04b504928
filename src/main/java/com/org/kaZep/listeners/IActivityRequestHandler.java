/*
 * Hook into the hosting platform; EndScreen calls showAds(true) on show.
 */
package com.org.kaZep.listeners;

public interface IActivityRequestHandler {

	public void showAds(boolean show);

}
