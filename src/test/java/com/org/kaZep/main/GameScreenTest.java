/*
 * Drives a GameScreen frame by frame and checks what the player sees. The cases are the tutorial
 * ending, coconut taps scoring and raising gravity, landings, a hit on a person ending the round,
 * the order people are drawn in, and the monkey. Taps are given in the 480 x 800 world, while
 * bodies are placed in physics units. The assertions map body x 2 to screen x 200 and body (2, 5)
 * to around (230, 530).
 */
package com.org.kaZep.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.org.kaZep.Entity.Human;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import org.junit.Test;

public class GameScreenTest extends GameTestBase {

	@Test
	public void firstTapEndsTheTutorialForGood() {
		GameScreen game = new GameScreen(core);
		core.setScreen(game);
		frames(3);
		// While firstPlay is set, no coconuts are spawned, even after three frames.
		assertEquals(0, game.coconut.COCONUTS);
		tap(240, 400);
		assertFalse(GamePreferences.isFirstPlay());
		assertFalse(stored().getBoolean("firstPlay", true));
		// The tap only sets GameScreen's touch fields, so the coconuts appear in the render after
		// it.
		frames(1);
		assertEquals(3, game.coconut.COCONUTS);
	}

	@Test
	public void tappingACoconutScoresBreaksItThrowsItAgainAndStrengthensGravity() {
		GameScreen game = playing();
		Body body = game.coconut.coconutBody[0];
		// Parks coconut 0 at (2, 5) with no speed. The tap at (40, 200) misses it and scores
		// nothing, and the tap at (230, 530) hits it.
		body.setTransform(2f, 5f, 0);
		body.setLinearVelocity(0, 0);
		tap(40, 200);
		frames(1);
		assertEquals(0, Core.actScore);
		tap(230, 530);
		frames(1);
		assertEquals(1, Core.actScore);
		ParticleEmitter effect = game.coconutBreakEffect.getEmitters().first();
		assertEquals(230, effect.getX(), 1);
		assertEquals(530, effect.getY(), 1);
		// Gravity after one hit, set each time a coconut is tapped.
		assertEquals(-1.775f, GameScreen.world.getGravity().y, 0.0001f);
		frames(1);
		// After the hit the coconut is thrown back up, above 8 within one frame.
		assertTrue(body.getPosition().y > 8f);
	}

	@Test
	public void aCoconutLandingShowsTheBreakEffectWhereItLanded() {
		GameScreen game = playing();
		Body body = game.coconut.coconutBody[0];
		// Dropped from 1.2 at a speed of 3 downward, it lands within 10 frames (1/6 s). The break
		// effect then sits near x 200 and within 15 of y 100, and the round goes on.
		body.setTransform(2f, 1.2f, 0);
		body.setLinearVelocity(0, -3f);
		frames(10);
		ParticleEmitter effect = game.coconutBreakEffect.getEmitters().first();
		assertEquals(200, effect.getX(), 1);
		assertEquals(100, effect.getY(), 15);
		assertSame(game, core.getScreen());
	}

	@Test
	public void aCoconutHittingAPersonEndsTheRoundAndSavesTheHighScore() {
		GameScreen game = playing();
		Core.actScore = 7;
		Vector2 person = game.humans.humanBody[0].getPosition();
		Body body = game.coconut.coconutBody[0];
		// Places the coconut just above person 0 with no speed, so it touches them within three
		// frames.
		body.setTransform(person.x + 0.25f, person.y + 1.14f, 0);
		body.setLinearVelocity(0, 0);
		frames(3);
		assertTrue(core.getScreen() instanceof EndScreen);
		// A texture handle of 0 shows the screen disposed its background and coconut textures on
		// leaving.
		assertEquals(0, game.backgroundTextureSheet.getTextureObjectHandle());
		assertEquals(0, game.coconut.coconutTextureSheet[0].getTextureObjectHandle());
		assertEquals(7, GamePreferences.getHighScore());
		assertEquals(7, stored().getInteger("highScore", 0));
	}

	@Test
	public void otherContactsLeaveTheRoundRunning() {
		GameScreen game = playing();
		CollisionDetectionListener listener = new CollisionDetectionListener(core, game);
		// Wall contacts and a contact between two coconuts, each tried in both fixture orders.
		// None of them changes the screen or moves the break effect off y 0.
		for (String other : new String[] {"leftWall", "rightWall", "coconut1"}) {
			listener.beginContact(contact("coconut0", other));
			listener.beginContact(contact(other, "coconut2"));
		}
		assertSame(game, core.getScreen());
		assertEquals(0, game.coconutBreakEffect.getEmitters().first().getY(), 0);
	}

	/**
	 * Only the fixtures' user data is stubbed, so the listener tells contacts apart by these names
	 * alone.
	 */
	static Contact contact(String nameA, String nameB) {
		Contact contact = mock(Contact.class);
		Fixture fixtureA = mock(Fixture.class);
		Fixture fixtureB = mock(Fixture.class);
		when(fixtureA.getUserData()).thenReturn(nameA);
		when(fixtureB.getUserData()).thenReturn(nameB);
		when(contact.getFixtureA()).thenReturn(fixtureA);
		when(contact.getFixtureB()).thenReturn(fixtureB);
		return contact;
	}

	@Test
	public void theLowerPersonIsDrawnInFrontAndPeopleAtOneHeightBothStay() {
		Human humans = playing().humans;
		// People 0 and 2 stand at the same height above person 1. moveHuman refreshes the order:
		// the higher people come first, the tie goes to the lower id, and the tie drops neither
		// person.
		float[] heights = {1.5f, 0.5f, 1.5f};
		for (int i = 0; i < 3; i++) {
			humans.humanBody[i].setTransform(1f, heights[i], 0);
			humans.moveHuman(i, humans.movingToLeft[i]);
		}
		assertEquals(Arrays.asList(0, 2, 1), new ArrayList<Integer>(humans.renderingOrderList.keySet()));
	}

	@Test
	public void aSignedInPlayerCanFindTheMonkey() {
		when(services.isSignedIn()).thenReturn(true);
		GameScreen game = playing();
		// Replaces the screen's Random so the next frame shows the monkey. The assertions treat
		// state 1 as shown and state 2 as found after the tap at (155, 705).
		game.random = alwaysTheMonkey();
		frames(1);
		assertEquals(1, game.monkeyState);
		tap(155, 705);
		frames(1);
		assertEquals(2, game.monkeyState);
		assertTrue(stored().getBoolean("hasFoundEasterEgg", false));
		verify(services).addAchievement(anyString());
	}

	@Test
	public void theMonkeyNeverShowsToASignedOutPlayer() {
		GameScreen game = playing();
		game.random = alwaysTheMonkey();
		// With the same Random but no sign-in, the state stays 0 for three frames.
		frames(3);
		assertEquals(0, game.monkeyState);
	}

	static Random alwaysTheMonkey() {
		// Only nextInt(int) is overridden, and it returns the same value whatever the bound.
		return new Random() {
			@Override
			public int nextInt(int bound) {
				return 1912;
			}
		};
	}
}
