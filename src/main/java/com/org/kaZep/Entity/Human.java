/*
 * Creates and drives a fixed group of walking humans, kept in parallel arrays indexed by human ID.
 * The constructor builds every human at once, each with a randomly coloured ten-frame sprite sheet
 * and a kinematic box body in GameScreen.world that collides only with coconuts. For each human,
 * resetHuman picks a random start and end lane and a new sheet while finishedCycle is true.
 * moveHuman then sets the body's velocity each step until the human walks off screen, at which
 * point finishedCycle is set again. moveHuman also records each human's y so that
 * renderingOrderList can order drawing by height.
 */
package com.org.kaZep.Entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.org.kaZep.main.GameScreen;

import java.util.HashMap;
import java.util.Random;
import java.util.TreeMap;

public class Human {
	
	// Constants
	float PIXEL_TO_WORLD = 0.01f;
	float WORLD_TO_PIXEL = 100.0f;
	public float HUMAN_STATE_TIME;
    int SHEET_COLUMNS = 10,
    	SHEET_ROWS = 1;

	// variables
	public int humans = 0,
			   maxHumans,
			   HUMAN_WIDTH_PX = 110,
			   HUMAN_HEIGHT_PX = 289,
			   SHEET_NUMBER = 4;
    /**
     * Maps human ID to its current body y in pixels; moveHuman refreshes one entry per call.
     */
    public HashMap<Integer, Integer> renderingUnOrderList = new HashMap<Integer, Integer>();
    /**
     * Rebuilt on every moveHuman call from renderingUnOrderList, sorted by ValueComparator over
     * those y values.
     */
    public TreeMap<Integer, Integer> renderingOrderList;

	// textures and sprites stuff
	public Animation[] humanAnimation;
	public Texture[] humanTextureSheet;
	public TextureRegion[][] humanTextureFrame;
	public TextureRegion[] humanCurrentFrame;
	public Sprite[] humanSprite;

	// users
	public Vector2[] position,
					 startPosition,
					 endPosition;
	/**
	 * finishedCycle true means the human has left the screen (or was just created) and resetHuman
	 * may give it a new route; movingToLeft records the direction chosen there.
	 */
	public boolean[] finishedCycle,
					 movingToLeft;

	/**
	 * Walking speed in pixels per second, drawn from 65 to 90 and redrawn at each arrival.
	 */
	float[] humanSpeed;

	// Box2d stuff
	public BodyDef[] humanBodyDef;
	public Body[] humanBody;
	public FixtureDef[] humanFixtureDef;
	public Fixture[] humanFixture;
	public PolygonShape[] humanRectangle;

	/**
	 * Builds all numberOfHumans humans up front; the ID of each is its array index.
	 */
	public Human(int numberOfHumans) {
		maxHumans = numberOfHumans;

		// initialize variables
		humanAnimation = new Animation[maxHumans];
		humanTextureSheet = new Texture[maxHumans];
		humanTextureFrame = new TextureRegion[maxHumans][SHEET_COLUMNS * SHEET_ROWS];
		humanCurrentFrame = new TextureRegion[maxHumans];
		humanSprite = new Sprite[maxHumans];

		position = new Vector2[maxHumans];
		startPosition = new Vector2[maxHumans];
		endPosition = new Vector2[maxHumans];
		finishedCycle = new boolean[maxHumans];
		movingToLeft = new boolean[maxHumans];

		humanSpeed = new float[maxHumans];

		humanBodyDef = new BodyDef[maxHumans];
		humanBody = new Body[maxHumans];
		humanFixtureDef = new FixtureDef[maxHumans];
		humanFixture = new Fixture[maxHumans];
		humanRectangle = new PolygonShape[maxHumans];

		if(numberOfHumans > maxHumans || numberOfHumans < 1) {
			System.out.println("You have an invalid number of humans. Please recheck your 'new Human();' statement.");
		} else {
			for (int x = 0; x < maxHumans; x++) {
				try {
					Random randomer = new Random();
					// Picks one of four sheets, human0Sheet.png to human3Sheet.png.
					int randomColor = randomer.nextInt(SHEET_NUMBER);

					humanTextureSheet[humans] = new Texture(Gdx.files.internal("human" + randomColor + "Sheet.png"));

					TextureRegion[][] tmp = TextureRegion.split(humanTextureSheet[humans], humanTextureSheet[humans].getWidth() / SHEET_COLUMNS, humanTextureSheet[humans].getHeight() / SHEET_ROWS);
					humanTextureFrame[humans] = new TextureRegion[SHEET_COLUMNS * SHEET_ROWS];

					int index = 0;
					for (int i = 0; i < SHEET_ROWS; i++) {
						for (int j = 0; j < SHEET_COLUMNS; j++) {
							humanTextureFrame[humans][index++] = tmp[i][j];
						}
					}

					// initialize the Animation with the frames
					humanAnimation[humans] = new Animation(0.75f, humanTextureFrame[humans]);

					startPosition[humans] = new Vector2(0, 0);
					endPosition[humans] = new Vector2(0, 0);
					position[humans] = new Vector2(startPosition[humans].x, startPosition[humans].y);

					finishedCycle[humans] = true;
					System.out.println(getAngleFor(humans, false));

					humanBodyDef[humans] = new BodyDef();
					// Kinematic bodies move only by the velocity set in moveHuman and are not
					// pushed back by coconuts.
					humanBodyDef[humans].type = BodyDef.BodyType.KinematicBody;
					humanBodyDef[humans].position.set(0, 0);
					humanBody[humans] = GameScreen.world.createBody(humanBodyDef[humans]);

					humanRectangle[humans] = new PolygonShape();
					// Integer division gives half-extents of 27 by 96 px (0.27 by 0.96) centred at
					// (55, 144) px, a box narrower and shorter than the 110 by 289 px sprite.
					humanRectangle[humans].setAsBox((HUMAN_WIDTH_PX / 4) * PIXEL_TO_WORLD, (HUMAN_HEIGHT_PX / 3) * PIXEL_TO_WORLD, new Vector2((HUMAN_WIDTH_PX / 2) * PIXEL_TO_WORLD, (HUMAN_HEIGHT_PX / 2) * PIXEL_TO_WORLD), 0f);
					humanFixtureDef[humans] = new FixtureDef();
					humanFixtureDef[humans].shape = humanRectangle[humans];
					humanFixtureDef[humans].density = 0f;
					humanFixtureDef[humans].friction = 0f;
					humanFixtureDef[humans].restitution = 0f; // How 'elastic they can hit. 0 being a log of wood and 1 being a rubber ball
					humanFixtureDef[humans].filter.categoryBits = BodyCategory.HUMAN;
					// Humans collide only with coconuts, so they pass through each other, the
					// ground and walls.
					humanFixtureDef[humans].filter.maskBits = BodyCategory.COCONUT;

					humanFixture[humans] = humanBody[humans].createFixture(humanFixtureDef[humans]);
					humanFixture[humans].setUserData("human" + humans);

					// dispose the shape once the fixture has been created
					humanRectangle[humans].dispose();

                    humanSpeed[humans] = randInt(65, 90);
					
					System.out.println("Human "+humans+" has been created successfully.");
				} catch (NullPointerException e) {
					System.out.println("Failed to create human number "+humans+".");
				}
				
				// loop if there are more humans to be created
				humans++;
			}
		}
	}
	
	/**
	 * Acts only after a finished cycle, then clears the flag so the route stays fixed until
	 * moveHuman marks the arrival.
	 */
	public void resetHuman(int humanID) {
		if(finishedCycle[humanID]) {
			// make up their new destination
			Random randomer = new Random();
			boolean toLeft = randomer.nextBoolean();
			movingToLeft[humanID] = toLeft;
			if(toLeft) {
				// Start and end y are drawn separately from the six lanes, so a human may walk at
				// an angle; x 480 px is the right edge used by moveHuman.
				startPosition[humanID] = new Vector2(480, getRandomY());
				endPosition[humanID] = new Vector2((-humanSprite[humanID].getWidth()), getRandomY());
			} else {
				startPosition[humanID] = new Vector2((-HUMAN_WIDTH_PX), getRandomY());
				endPosition[humanID] = new Vector2(480, getRandomY());
			}
			position[humanID] = new Vector2(startPosition[humanID].x, startPosition[humanID].y);

			// grab a new texture
			humanTextureSheet[humanID].dispose();
			humanTextureSheet[humanID] = new Texture(Gdx.files.internal("human" + randomer.nextInt(SHEET_NUMBER) + "Sheet.png"));
			TextureRegion[][] tmp = TextureRegion.split(humanTextureSheet[humanID], humanTextureSheet[humanID].getWidth() / SHEET_COLUMNS, humanTextureSheet[humanID].getHeight() / SHEET_ROWS);
			humanTextureFrame[humanID] = new TextureRegion[SHEET_COLUMNS * SHEET_ROWS];

			int index = 0;
			for (int i = 0; i < SHEET_ROWS; i++) {
				for (int j = 0; j < SHEET_COLUMNS; j++) {
					humanTextureFrame[humanID][index++] = tmp[i][j];
				}
			}
			humanAnimation[humanID] = new Animation(0.75f, humanTextureFrame[humanID]);

			finishedCycle[humanID] = false;
		}
	}
	
	/**
	 * Meant to be called each step with the direction stored in movingToLeft; it either sets the
	 * walking velocity or, once past the edge, stops the body and ends the cycle.
	 */
	public void moveHuman(int humanID, boolean toLeft) {
		if(!toLeft) {
			// Right-moving humans finish once x reaches 4.8 world units (480 px).
			if(humanBody[humanID].getPosition().x >= (480* PIXEL_TO_WORLD)) {
                humanBody[humanID].setLinearVelocity(0, 0);
                finishedCycle[humanID] = true;
                // On arrival the body is moved to startPosition and given a new speed from 65 to
                // 90 px/s.
                humanBody[humanID].setTransform(startPosition[humanID].x * PIXEL_TO_WORLD, startPosition[humanID].y * PIXEL_TO_WORLD, 0);
                humanSpeed[humanID] = randInt(65, 90);
            } else {
				// The y velocity is negated when the start lane is above the end lane, so the
				// human drifts toward the end lane.
				if(startPosition[humanID].y > endPosition[humanID].y) {
					humanBody[humanID].setLinearVelocity((humanSpeed[humanID]*PIXEL_TO_WORLD), -getAngleFor(humanID, toLeft));
				} else {
					humanBody[humanID].setLinearVelocity((humanSpeed[humanID]*PIXEL_TO_WORLD), getAngleFor(humanID, toLeft));
				}
			}
		} else {
            // Left-moving humans finish once x is at or below -1.1, a full sprite width off the
            // left edge.
            if(humanBody[humanID].getPosition().x <= -(((HUMAN_WIDTH_PX) * PIXEL_TO_WORLD))) {
                humanBody[humanID].setLinearVelocity(0, 0);
                finishedCycle[humanID] = true;
                humanBody[humanID].setTransform(startPosition[humanID].x * PIXEL_TO_WORLD, startPosition[humanID].y * PIXEL_TO_WORLD, 0);
                humanSpeed[humanID] = randInt(65, 90);
            } else {
				if(startPosition[humanID].y > endPosition[humanID].y) {
					humanBody[humanID].setLinearVelocity(-(humanSpeed[humanID]*PIXEL_TO_WORLD), -getAngleFor(humanID, toLeft));
				} else {
					humanBody[humanID].setLinearVelocity(-(humanSpeed[humanID]*PIXEL_TO_WORLD), getAngleFor(humanID, toLeft));
				}
			}
        }
		// Records y in pixels, for example body y 1.25 becomes 125.
		renderingUnOrderList.put(humanID, (int) (humanBody[humanID].getPosition().y*WORLD_TO_PIXEL));
        ValueComparator heightComparator = new ValueComparator(renderingUnOrderList);
        renderingOrderList = new TreeMap<Integer, Integer>(heightComparator);
        renderingOrderList.putAll(renderingUnOrderList);
	}
	
	/**
	 * Returns the slope angle in radians as asin(vertical leg / straight-line distance); the
	 * caller uses it directly as the y speed. Start (480, 50) and end (-110, 150) give asin(100 /
	 * 598.4), about 0.168.
	 */
	float getAngleFor(int humanID, boolean toLeft) {
		// Angle of left side slanting
		Vector2 pointC = new Vector2(startPosition[humanID].x, endPosition[humanID].y);
		return (float) Math.asin((Vector2.dst(startPosition[humanID].x, startPosition[humanID].y, pointC.x, pointC.y)) / (Vector2.dst(startPosition[humanID].x, startPosition[humanID].y, endPosition[humanID].x, endPosition[humanID].y)));
	}

	/**
	 * Destroys every created body and resets the count; textures and array entries are left as
	 * they are.
	 */
	public void clearHumans() {
		if(humans != 0) {
			// clean up
			for(int i = 0; i < humans ; i++) {
				GameScreen.world.destroyBody(humanBody[i]);
			}
			humans = 0;
		}
	}
	
	Vector2 getStartPosition() {
		return new Vector2(0, 0);
	}
	
	/**
	 * nextInt(6) selects one of six lanes 25 px apart: 0 gives 50, 1 gives 75, 2 gives 100, 3
	 * keeps 125, 4 gives 150 and 5 gives 175.
	 */
	public int getRandomY() {
        int i = 125;

        Random randomer = new Random();
        int randMax = randomer.nextInt(6);
        switch (randMax) {
            case 0:
                i = 50;
                break;
            case 1: 
                i = 75;
                break;
            case 2:
                i = 100;
                break;
            case 4:
                i = 150;
                break;
            case 5:
                i = 175;
                break;
        }

        return i;
    }

    /**
     * Inclusive at both ends: randInt(65, 90) is nextInt(26) + 65, so from 65 to 90.
     */
    public int randInt(int min, int max) {

        Random rand = new Random();

        return rand.nextInt((max - min) + 1) + min;
    }

}
