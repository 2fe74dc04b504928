package com.org.kaZep.Entity;

/**
 * This class will describe different bodies created by @Box2d
 *
 */
public class BodyCategory {
	/**
	 * Each value is a single distinct bit, so categories can be OR-ed into Box2D mask bits.
	 */
	public static final short HUMAN = 0x0002;
	public static final short COCONUT = 0x0004;
	public static final short GROUND = 0x0008;
	public static final short WALL = 0x0010;
}
