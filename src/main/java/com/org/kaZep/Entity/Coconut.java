/*
 * Manages a fixed pool of up to ten falling coconuts, kept in parallel arrays indexed by slot
 * number, with COCONUTS counting how many slots are filled. spawnCoconut loads the six-frame
 * sprite sheet for the next slot, creates a dynamic circular Box2D body in the shared
 * GameScreen.world, and marks the slot ready. throwBall then moves a ready coconut to a random
 * spot above the screen and pushes it sideways with an impulse. clearCoconuts destroys the bodies
 * and textures of the filled slots and resets the counter, so spawning starts again at slot 0.
 * Positions are written in pixels and scaled by 0.01 into Box2D units.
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
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.org.kaZep.main.GameScreen;

import java.util.Random;

/**
 * The coconut class will store different coconuts and maintain their different necessary
 * variables such as their position and physics body they own.
 *
 */
public class Coconut {
    // Constants
    float PIXEL_TO_WORLD = 0.01f;
    /**
     * Pixel values times PIXEL_TO_WORLD give Box2D units (278 px becomes 2.78); WORLD_TO_PIXEL
     * scales back up.
     */
    float WORLD_TO_PIXEL = 100.0f;

    // variables
    public int COCONUTS = 0,
            MAX_COCONUTS_ALIVE = 10,
            COCONUT_WIDTH = 0,
            COCONUT_HEIGHT = 0;
    /**
     * The sprite sheet is one row of six equally wide frames, so each slot gets 6 TextureRegions.
     */
    int SHEET_COLUMNS = 6,
            SHEET_ROW = 1;
    /**
     * Per-slot flag: true means the coconut may be thrown again by throwBall, which clears it.
     */
    public boolean[] finishedCycle = new boolean[MAX_COCONUTS_ALIVE];

    boolean stopSpawning = false;

    // textures and sprites stuff
    public float[] coconutAnimationStateTime;
    public Animation[] coconutAnimation;
    public Texture[] coconutTextureSheet;
    public TextureRegion[][] coconutTextureFrame;
    public TextureRegion[] coconutCurrentFrame;
    public Sprite[] coconutSprite;
    public BodyDef[] coconutBodyDef;
    public Body[] coconutBody;
    public FixtureDef[] coconutFixtureDef;
    public Fixture[] coconutFixture;
    public CircleShape[] coconutCircle;

    // users
    public Vector2[] startPosition;


    /**
     * Only allocates the arrays, each sized to MAX_COCONUTS_ALIVE; no texture or body exists until
     * spawnCoconut fills a slot.
     */
    public Coconut(){
        COCONUT_WIDTH = 60;
        COCONUT_HEIGHT = COCONUT_WIDTH;

        coconutAnimationStateTime = new float[MAX_COCONUTS_ALIVE];
        coconutAnimation = new Animation[MAX_COCONUTS_ALIVE];
        coconutTextureSheet = new Texture[MAX_COCONUTS_ALIVE];
        coconutTextureFrame = new TextureRegion[MAX_COCONUTS_ALIVE][SHEET_COLUMNS*SHEET_ROW];
        coconutCurrentFrame = new TextureRegion[MAX_COCONUTS_ALIVE];
        coconutSprite = new Sprite[MAX_COCONUTS_ALIVE];
        coconutBodyDef = new BodyDef[MAX_COCONUTS_ALIVE];
        coconutBody = new Body[MAX_COCONUTS_ALIVE];
        coconutFixtureDef = new FixtureDef[MAX_COCONUTS_ALIVE];
        coconutFixture = new Fixture[MAX_COCONUTS_ALIVE];
        coconutCircle = new CircleShape[MAX_COCONUTS_ALIVE];

        startPosition = new Vector2[MAX_COCONUTS_ALIVE];
    }

    /**
     * Fills slot COCONUTS and then advances the counter, so successive calls fill slots 0, 1, 2
     * and so on.
     */
    public void spawnCoconut(){
        try {
            coconutTextureSheet[COCONUTS] = new Texture(Gdx.files.internal("coconutSheet.png"));
            System.out.println("CREATING NUMBER "+COCONUTS);
            // Frame size is the sheet size divided by the grid; for example, a 360 px wide sheet
            // gives 60 px frames.
            TextureRegion[][] tmp = TextureRegion.split(coconutTextureSheet[COCONUTS], coconutTextureSheet[COCONUTS].getWidth() / SHEET_COLUMNS, coconutTextureSheet[COCONUTS].getHeight() / SHEET_ROW);
            int index = 0;
            for(int i = 0; i < SHEET_ROW; i++){
                for(int j = 0; j < SHEET_COLUMNS; j++){
                    coconutTextureFrame[COCONUTS][index++] = tmp[i][j];
                }
            }
            coconutAnimation[COCONUTS] = new Animation(coconutAnimationStateTime[COCONUTS], coconutTextureFrame[COCONUTS]);
            coconutAnimation[COCONUTS].setPlayMode(Animation.PlayMode.NORMAL);

            coconutBodyDef[COCONUTS] = new BodyDef();
            coconutBodyDef[COCONUTS].type = BodyDef.BodyType.DynamicBody;
            coconutBodyDef[COCONUTS].fixedRotation = true;
            // Spawn point 278 px by 728 px becomes (2.78, 7.28) in world units.
            coconutBodyDef[COCONUTS].position.set(278*PIXEL_TO_WORLD, 728*PIXEL_TO_WORLD);
            coconutBody[COCONUTS] = GameScreen.world.createBody(coconutBodyDef[COCONUTS]);
            coconutCircle[COCONUTS] = new CircleShape();
            coconutCircle[COCONUTS].setRadius(30*PIXEL_TO_WORLD);
            // The 0.3 radius circle is offset by (0.3, 0.3), so the body position is the
            // lower-left corner of the 60 by 60 px square the circle fills.
            coconutCircle[COCONUTS].setPosition(new Vector2((COCONUT_WIDTH/2)*PIXEL_TO_WORLD, (COCONUT_HEIGHT/2)*PIXEL_TO_WORLD));
            coconutFixtureDef[COCONUTS] = new FixtureDef();
            coconutFixtureDef[COCONUTS].shape = coconutCircle[COCONUTS];
            coconutFixtureDef[COCONUTS].density = 1.0f;
            coconutFixtureDef[COCONUTS].friction = 1.0f;
            coconutFixtureDef[COCONUTS].restitution = 0.2f;
            coconutFixtureDef[COCONUTS].filter.categoryBits = BodyCategory.COCONUT;
            // Coconuts collide with humans, other coconuts, the ground and walls.
            coconutFixtureDef[COCONUTS].filter.maskBits = BodyCategory.HUMAN | BodyCategory.COCONUT | BodyCategory.GROUND | BodyCategory.WALL;

            coconutFixture[COCONUTS] = coconutBody[COCONUTS].createFixture(coconutFixtureDef[COCONUTS]);
            // Tags the fixture with its slot, for example "coconut3", so a contact can be traced
            // back to an array index.
            coconutFixture[COCONUTS].setUserData("coconut"+COCONUTS);

            // Box2D copies the shape into the fixture, so the native shape can be freed here.
            coconutCircle[COCONUTS].dispose();

            finishedCycle[COCONUTS] = true;
            System.out.println("Successfully created coconut " + COCONUTS);
        } catch (NullPointerException e) {
            System.out.println("Failed to create coconut " + COCONUTS);
            e.printStackTrace();
            Gdx.app.exit();
        }
        COCONUTS++;
    }

    /**
     * Does nothing unless the slot has finished its cycle, so repeated calls cannot re-throw a
     * coconut in flight.
     */
    public void throwBall(int coconutID) {
        if(finishedCycle[coconutID]) {
            System.out.println("resetting");
            finishedCycle[coconutID] = false;
            // Places the coconut at one of five x columns and at y = 850, 870 or 910 px; for
            // example, x 160 and y 70 becomes (1.6, 8.7).
            coconutBody[coconutID].setTransform(getRandomX() * PIXEL_TO_WORLD, (getRandomY() + 800) * PIXEL_TO_WORLD, 0.0f);
            // Clearing the old velocity first makes each throw depend only on the impulse below.
            coconutBody[coconutID].setLinearVelocity(0f, 0f);
            // Applied at the body's position, so it adds no spin; x is one of six horizontal
            // strengths, y is a fixed 0.4 upward, and true wakes the body.
            coconutBody[coconutID].applyLinearImpulse(getRandomDirection(), 0.4f, coconutBody[coconutID].getPosition().x, coconutBody[coconutID].getPosition().y, true);
        }
    }

    /**
     * Destroys the bodies and textures of the first COCONUTS slots; the array references stay in
     * place.
     */
    public void clearCoconuts() {
        // Destroying a body also removes its fixture; resetting COCONUTS lets later spawns reuse
        // the same slots.
        if(COCONUTS != 0) {
            // clean up
            for(int i = 0; i < COCONUTS; i++) {
                GameScreen.world.destroyBody(coconutBody[i]);
                coconutTextureSheet[i].dispose();
            }
            COCONUTS = 0;
        }
    }

    /**
     * nextInt(5) yields 0 to 4; value 2 keeps the default, so the five columns 70, 160, 240, 320
     * and 410 px are equally likely.
     */
    int getRandomX() {
        int i = 240;

        Random randomer = new Random();
        int number = randomer.nextInt(5);
        switch (number) {
            case 0:
                i = 70;
                break;
            case 1:
                i = 160;
                break;
            case 3:
                i = 320;
                break;
            case 4:
                i = 410;
                break;
        }
        return i;
    }

    /**
     * nextInt(3): 0 keeps the default 70, 1 gives 110 and 2 gives 50.
     */
    int getRandomY() {
        int i = 70;

        Random randomer = new Random();
        int number = randomer.nextInt(3);
        switch (number) {
            case 1: // 110
                i = 110;
                break;
            case 2: // 50
                i = 50;
                break;
        }
        return i;
    }

    /**
     * nextInt(6) yields 0 to 5, mapping to -0.3, -0.25, -0.2, -0.15, 0.15 or 0.2, so four of the
     * six outcomes push left.
     */
    float getRandomDirection() {
        float i;

        Random randomer = new Random();
        int number = randomer.nextInt(6);
        switch (number) {
            case 0:
                i = -0.3f;
                break;
            case 1:
                i = -0.25f;
                break;
            case 2:
                i = -0.2f;
                break;
            case 3:
                i = -0.15f;
                break;
            case 4:
                i = 0.15f;
                break;
            case 5:
                i = 0.2f;
                break;
            case 6:
                i = 0.25f;
                break;
            default:
                i = number;
                break;
        }
        return i;
    }
}
