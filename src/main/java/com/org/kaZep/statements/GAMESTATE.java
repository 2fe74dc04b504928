/*
 * Four distinct int constants, 0 through 3, serve as state codes.
 */
package com.org.kaZep.statements;

public class GAMESTATE {

	public static final int STARTED = 0;
	
	public static final int PLAYING = 1;
	
	public static final int PAUSED = 2;
	
	public static final int GAMEOVER = 3;
}
