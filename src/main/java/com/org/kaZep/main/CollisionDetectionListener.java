/*
 * Box2D contact listener that sorts each new contact by the string tags stored as fixture user
 * data. A human touching a coconut ends the run: the score is checked against the high score and
 * EndScreen takes over. A coconut touching the ground makes GameScreen play a break effect for
 * that coconut, identified by the number in its tag.
 */
package com.org.kaZep.main;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

public class CollisionDetectionListener implements ContactListener {

	/**
	 * Overwritten on every contact, so they hold only the latest pair.
	 */
	Fixture fixA, fixB;
	Core core;
	GameScreen gameScreen;

	public CollisionDetectionListener(Core core, GameScreen gameScreen) {
		this.core = core;
		this.gameScreen = gameScreen;
	}

	public void beginContact(Contact contact) {
		fixA = contact.getFixtureA();
		fixB = contact.getFixtureB();

		int coconutID = 0;

		if (fixA != null && fixB != null) {
			// Every fixture must carry user data, since toString is called on it without a null
			// check.
			String fixAname = fixA.getUserData().toString();
			String fixBname = fixB.getUserData().toString();

			// Human hit a coconut, game is over
			if ((fixAname.contains("human") && fixBname.contains("coconut")) ||
					(fixAname.contains("coconut") && fixBname.contains("human"))) {
				if (fixAname.contains("coconut")) {
					// Strips every character except digits and dots, so a tag like coconut12
					// yields 12; a tag with no digits makes parseInt throw.
					coconutID = Integer.parseInt(fixAname.replaceAll("[^\\d.]", ""));
				} else if (fixBname.contains("coconut")) {
					coconutID = Integer.parseInt(fixBname.replaceAll("[^\\d.]", ""));
				}
				GamePreferences.checkForHighScore(Core.actScore);
				core.setScreen(new EndScreen(core));
				System.out.println("Coconut collision id: " + coconutID);
			} else if ((fixAname.contains("ground") && fixBname.contains("coconut")) ||
					(fixAname.contains("coconut") && fixBname.contains("ground"))) {
				if (fixAname.contains("coconut")) {
					coconutID = Integer.parseInt(fixAname.replaceAll("[^\\d.]", ""));
				} else if (fixBname.contains("coconut")) {
					coconutID = Integer.parseInt(fixBname.replaceAll("[^\\d.]", ""));
				}
				gameScreen.createBreakEffect(coconutID);
			}
		}

	}

	public void endContact(Contact contact) {

	}

	public void preSolve(Contact contact, Manifold oldManifold) {

	}

	public void postSolve(Contact contact, ContactImpulse impulse) {

	}

}
