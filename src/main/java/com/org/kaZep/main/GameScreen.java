/*
 * Runs one round of a coconut-tapping game on a 480x800 camera space. show() builds the camera and
 * viewport, textures, font, particle effect and a fresh Box2D world with a ground and two side
 * walls, then the Coconut and Human(3) objects and the gesture listener. Each render() frame
 * unprojects the last touch, draws either the tutorial image or the scene (background, palm tree,
 * score, humans, coconuts, easter-egg monkey), hit-tests the touch, steps the physics world and
 * clears touched. hide() frees what show() recreates; the static world is kept and freed by the
 * next show().
 */
package com.org.kaZep.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.org.kaZep.Entity.BodyCategory;
import com.org.kaZep.Entity.Coconut;
import com.org.kaZep.Entity.Human;
import com.org.kaZep.listeners.GameGestures;

import java.util.Random;

public class GameScreen implements Screen {

    
	/**
	 * The background sheet is split into 1 row of 4 frames; show() divides the sheet's pixel size
	 * by these, so a 1920x800 sheet would give four 480x800 frames.
	 */
	int BACKGROUND_ROW = 1;
	int BACKGROUND_COLUMNS = 4;
	
    /**
     * Multiplies pixel sizes into Box2D units, while WORLD_TO_PIXEL turns body positions back into
     * pixels: a body at x 1.2 is drawn at x 120.
     */
    float PIXEL_TO_WORLD = 0.01f;
    float WORLD_TO_PIXEL = 100f;
    
    //X and Y coordinates when touched
    public float xTouch, yTouch;

    //Box2D physics world
    public static World world;
    /**
     * Static, so it outlives a GameScreen instance; show() disposes whichever world is still here
     * before creating the next, and hide() leaves it alone.
     */
    Box2DDebugRenderer debugRenderer;
    
    Stage 				stage;
    
    ShapeRenderer shapeRenderer;
    
    Human humans;
    Coconut coconut;
    //Listen for motions
    GameGestures gameGestures;
    
    TextureRegion[] 	backgroundFrames;
    Animation 			backgroundAnimation;
    float 				backgroundStateTime 		= 0f;
    Texture 			backgroundTextureSheet;
    TextureRegion 		backgroundCurrentFrame;
    Sprite 				backgroundSprite;
    
    Texture monkeyTexture;
    Sprite monkeySprite;
    
    Texture helpScreenTexture;
    Sprite helpScreenSprite;
    
    public Camera camera;
    Viewport viewport;
    SpriteBatch batch;
    
    BitmapFont 		gameFont;
    Core core;
    
    Sprite palmtreeSprite;
    Texture palmtreeTexture;
    
    public ParticleEffect coconutBreakEffect;
    
    Sound coconutBreakSound;

    
    /**
     * Guards the one-time spawn of three coconuts in render; it is set on the first frame drawn
     * outside the tutorial.
     */
    boolean coconutsSpawned = false;
    
    public GameScreen(Core core){
        this.core = core;
    }
    
    //Check if touched
    public boolean touched = false;
    
    //Monkey random easter egg
    int monkeyState = 0; boolean hasFoundEasterEgg;
    /**
     * Created in show(); while monkeyState is 0, it is rolled on every frame to give the monkey a
     * 1-in-10000 chance of appearing.
     */
    Random 	random;
    
    @Override
    public void render(float delta) {
        
    	camera.update();
    	
        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
    	
    	// The stored touch is in screen pixels; unprojecting maps it into the camera's 480x800
    	// space, y up, so every hit test this frame compares it with sprite coordinates.
    	Vector3 touchVector3 =  new Vector3(xTouch, yTouch, 0);
        touchVector3 = camera.unproject(touchVector3);

	    backgroundStateTime += delta; 
		// Looping key frame at 0.75 s per frame, so the four frames repeat every 3 s; at a state
		// time of 2.0 s frame index 2 is shown.
		backgroundCurrentFrame = backgroundAnimation.getKeyFrame(backgroundStateTime, true);
		backgroundSprite = new Sprite(backgroundCurrentFrame);
		backgroundSprite.setSize(480f, 800f);
		
		//The animation speed for humans
		if(humans != null)
			humans.HUMAN_STATE_TIME += 0.05f + delta;

    	
		batch.setProjectionMatrix(camera.combined);
        batch.begin(); 
        	
    	// During the first play only the tutorial image is drawn, but the physics world is still
    	// stepped below.
    	if(!GamePreferences.isFirstPlay())
    	{
    		backgroundSprite.draw(batch);
    		
    		//Easter egg monkey
    		if(monkeyState == 1){
    			monkeySprite.draw(batch);
    		}

    		palmtreeSprite.draw(batch);
    		
        	gameFont.setColor(Color.WHITE);
        	// The score is centred on x 240 by subtracting half its text width: a 60-pixel-wide
        	// score starts at x 210, with its baseline at y 730.
        	gameFont.draw(batch, "" + Core.actScore, 
        			240 - (gameFont.getBounds("" + Core.actScore).width / 2) 
        			, 730);

        gameFont.setColor(Color.BLACK);
        
        if(!coconutsSpawned){
        	for(int i = 0; i < 3;i++){
        		coconut.spawnCoconut();
        	}
        	coconutsSpawned = true;
        }
        
    				// For each human, a new sprite is built from the current key frame. A finished
    				// cycle resets that human. Otherwise the human moves and the sprite is flipped
    				// horizontally whenever movingToLeft is false. The position comes from the
    				// body times 100.
    				for(int i = 0; i < humans.humans;i++){
	    				
				        humans.humanCurrentFrame[i] = humans.humanAnimation[i].getKeyFrame(humans.HUMAN_STATE_TIME, true);
				        humans.humanSprite[i] = new Sprite(humans.humanCurrentFrame[i]);
					    humans.humanSprite[i].setSize(humans.HUMAN_WIDTH_PX, humans.HUMAN_HEIGHT_PX);
					
					if(humans.finishedCycle[i]){
						
					    humans.resetHuman(i);
						
					}
					else
					{
					    humans.moveHuman(i, humans.movingToLeft[i]);
					    
						humans.humanSprite[i].flip(!humans.movingToLeft[i], false);
					}
					
					    humans.humanSprite[i].setPosition(
						        humans.humanBody[i].getPosition().x * WORLD_TO_PIXEL, 
						        humans.humanBody[i].getPosition().y * WORLD_TO_PIXEL);
					    try{
					    	// This runs inside the per-human loop, so the sprites keyed in
					    	// renderingOrderList are drawn in that map's key order on every pass,
					    	// and later passes cover earlier ones. A NullPointerException draws
					    	// only sprite i instead. That happens, for example, on the first
					    	// frame, when later humans' sprites are still null.
					    	for(Integer s : humans.renderingOrderList.keySet()){
							    humans.humanSprite[s].draw(batch);
					    	}
					    }catch(NullPointerException e){
						    humans.humanSprite[i].draw(batch);
					    }
    			}
    				
                // Each coconut sprite follows its body: position times 100, and angle converted
                // from radians to degrees.
                for(int i = 0; i < coconut.COCONUTS; i++){
                	try{
	                    coconut.coconutCurrentFrame[i] = coconut.coconutAnimation[i].getKeyFrame(coconut.coconutAnimationStateTime[i], true);
	                    coconut.coconutSprite[i] = new Sprite(coconut.coconutCurrentFrame[i]);
	                    coconut.coconutSprite[i].setSize(coconut.COCONUT_WIDTH, coconut.COCONUT_HEIGHT);
	                    coconut.coconutSprite[i].setPosition(
	                            coconut.coconutBody[i].getPosition().x * WORLD_TO_PIXEL,
	                            coconut.coconutBody[i].getPosition().y * WORLD_TO_PIXEL);
	                    coconut.coconutSprite[i].setRotation((float) Math.toDegrees(coconut.coconutBody[i].getAngle()));
	                    coconut.coconutSprite[i].draw(batch);
	                    
	                    // throwBall is called for every coconut on every frame, before the tap
	                    // test.
	                    coconut.throwBall(i);
	                   
	                   //Test if touched
	                   if(touched == true){
	                        Rectangle rect = new Rectangle();
	                        rect.width = coconut.coconutSprite[i].getWidth() * 2f;
	                        rect.height = coconut.coconutSprite[i].getHeight() * 2f;
	                        // The hit box is twice the sprite's size and shares its centre. A
	                        // 50x50 sprite at (100,200) gets a 100x100 box at (75,175), which
	                        // makes small coconuts easier to tap.
	                        rect.x = coconut.coconutSprite[i].getX() + coconut.coconutSprite[0].getWidth()/2 - rect.width/2;
	                        rect.y = coconut.coconutSprite[i].getY() + coconut.coconutSprite[0].getHeight()/2 - rect.height/2;
	                        
	                        if(rect.contains(touchVector3.x, touchVector3.y)) {
	                        	// A hit marks the coconut's cycle finished and sets its animation
	                        	// to state time 1 with 2 s frames, so getKeyFrame resolves to
	                        	// index 0 (1/2 truncated).
	                        	coconut.finishedCycle[i] = true;
	                        	coconut.coconutAnimationStateTime[i] = 1f;
	                        	coconut.coconutAnimation[i].setFrameDuration(2f);
	                        	Core.actScore++;
	                        	
	                        	coconutBreakEffect.setPosition(touchVector3.x,touchVector3.y);
	                            coconutBreakEffect.start();
	                            
                                // Every hit lowers gravity's y by 0.025: from -1.75, ten hits give
                                // -2.0, so coconuts fall faster as the score grows.
                                world.setGravity(new Vector2(0,world.getGravity().y - 0.025f));
	                        }
	                    }
                	}catch(NullPointerException e){e.printStackTrace();Gdx.app.exit();}

                }

        // Drawn after all coconuts so the burst sits on top, and drawing advances the effect by
        // delta.
        coconutBreakEffect.draw(batch, delta);
    		
    		// The monkey states are 0 (hidden), 1 (shown and tappable) and 2 (found). The monkey
    		// is only attempted while it is unfound and the player is signed in to the game
    		// services.
    		if(!hasFoundEasterEgg && Core.googleServices.isSignedIn()){
    			if(monkeyState == 0){
    				//Random chance of having the monkey appear
    				if(random.nextInt(10000) == 1912){
    					
    					// Moves the monkey from its off-screen start at x -140 into view.
    					monkeySprite.setPosition(85,600);
    					monkeyState = 1;
    					
    				}
    			}else if(monkeyState == 1){
    				//On touch
    				Rectangle monkeyRectangle = new Rectangle();
    				monkeyRectangle.width = monkeySprite.getWidth();
    				monkeyRectangle.height = monkeySprite.getHeight() / 2f;
    				monkeyRectangle.x = monkeySprite.getX();
    				// Only the upper half of the monkey counts as a hit. At 140x140 placed at
    				// (85,600), the box is 140x70 at (85,670).
    				monkeyRectangle.y = monkeySprite.getY() + monkeyRectangle.height;

                    if(monkeyRectangle.contains(touchVector3.x, touchVector3.y)) {
                    	// The find is stored in preferences and the achievement is reported. The
                    	// flag is then re-read so the outer check stops. State 2 also stops the
                    	// monkey being drawn.
                    	GamePreferences.foundEasterEgg();
                		Core.googleServices.addAchievement("YOUR_EASTER_EGG_ACHIEVEMENT_ID");
                		hasFoundEasterEgg = GamePreferences.hasFoundEasterEgg();

                        monkeyState = 2;
                    }
    			}
    		}
    	}
    	else
    	{
            helpScreenSprite.draw(batch);
    		
    	}
        
        batch.end();
                        
                // A fixed 1/60 s step with 6 velocity and 2 position iterations, whatever delta
                // is. It runs after drawing, so sprites show the previous step's positions.
                // Contacts are reported to the listener during this call.
                world.step(1f/60f, 6, 2);
                
        // A tap is honoured for one frame only; it must be set again before the next render.
        touched = false;

    }

    @Override
    public void show() {
    	
        core.androidHandler.showAds(false);
    	
    	camera = new OrthographicCamera();
    	// Centring at (240,400) makes the 480x800 view span 0 to 480 on x and 0 to 800 on y.
    	camera.position.set(240f, 400f, 0);
    	viewport = new StretchViewport(480f, 800f, camera);
    	
    	
    	random = new Random();
    	
		backgroundTextureSheet = new Texture(Gdx.files.internal("game_background.png"));
		TextureRegion[][] tmp = TextureRegion.split(backgroundTextureSheet, 
				backgroundTextureSheet.getWidth() / BACKGROUND_COLUMNS, 
				backgroundTextureSheet.getHeight() / BACKGROUND_ROW);
        backgroundFrames = new TextureRegion[BACKGROUND_COLUMNS * BACKGROUND_ROW];
        int index = 0;
        for(int i = 0; i < BACKGROUND_ROW; i++)
        {
            for(int j = 0; j < BACKGROUND_COLUMNS; j++)
            {
                backgroundFrames[index++] = tmp[i][j];
            }
        }
        // 0.75 s per frame over the four frames.
        backgroundAnimation = new Animation(0.75f, backgroundFrames);
        
        palmtreeTexture = new Texture(Gdx.files.internal("palm_tree.png"));
        palmtreeSprite = new Sprite(palmtreeTexture);
        palmtreeSprite.setSize(400f,457f);
        // The 400-pixel-wide tree starts at x -96, so its left part lies off-screen.
        palmtreeSprite.setPosition(-96,310);
        
        helpScreenTexture = new Texture(Gdx.files.internal("game_tutorial.png"));
        helpScreenSprite = new Sprite(helpScreenTexture);
        helpScreenSprite.setSize(480f,800f);
        helpScreenSprite.setPosition(0,0);
        
        //Easter egg stuff
        monkeyTexture = new Texture("monkey.png");
        monkeySprite = new Sprite(monkeyTexture);
        monkeySprite.setSize(140,140);
        // Width 140 at x -140 keeps the monkey fully off the left edge until it is placed at x 85.
        monkeySprite.setPosition(-140,600);
        
    	hasFoundEasterEgg = GamePreferences.hasFoundEasterEgg();
		
    	batch = new SpriteBatch();
    	
    	stage = new Stage();
    	
    	stage.setViewport(viewport);
    		
    	// Replaced at the later setInputProcessor call, so gestures reach GameGestures and not the
    	// stage.
    	Gdx.input.setInputProcessor(stage);
    	
    	coconutBreakSound = Gdx.audio.newSound(Gdx.files.internal("sounds/button_click.wav"));
    	
    	//Set font	
    	FileHandle fontFile = Gdx.files.internal("fonts/Munro.ttf");
    	
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = 65;
		gameFont = generator.generateFont(parameter);
		// The generated 65-pixel font keeps its own glyph textures, so the generator can be freed
		// right away.
		generator.dispose();
    	
    	
    	//Set up physics
    	// The last round's world is no longer stepped, so it is freed before its replacement.
    	if(world != null)
    		world.dispose();
    	// Gravity of -1.75 world units per second squared, which is -175 pixels per second squared
    	// at the 100 scale.
    	world = new World(new Vector2(0, -1.75f), true);
		// Set contact listener
		world.setContactListener(new CollisionDetectionListener(core, this));

    	debugRenderer = new Box2DDebugRenderer();
    	coconut = new Coconut();
    	// Coconut must exist before GameGestures, which receives it; Human gets 3 humans.
    	humans = new Human(3);
		
		 //Instantiating Gesture Detector to accept gestures
		gameGestures = new GameGestures(coconut, this, core);
		Gdx.input.setInputProcessor(new GestureDetector(gameGestures));
		
		//Shaperenderer for tests
	   	shapeRenderer = new ShapeRenderer();
	   	shapeRenderer.setColor(Color.BLACK);
	   	
	   	// One FixtureDef is reused for the ground and both walls. Ground uses category GROUND and
	   	// walls WALL, each colliding only with category COCONUT. Each body also gets a plain
	   	// density-0 fixture with the default filter.
	   	FixtureDef wallsFixture = new FixtureDef();
	   	
		//Ground
        BodyDef wallsBodyDef = new BodyDef();  
        wallsBodyDef.position.set(new Vector2(0, 0));
        Body groundBody = world.createBody(wallsBodyDef);
        PolygonShape groundBox = new PolygonShape();
        // setAsBox takes half-extents. This ground spans 960x200 pixels centred on the origin, so
        // its top edge is at y 100.
        groundBox.setAsBox(480f * PIXEL_TO_WORLD, 100f * PIXEL_TO_WORLD);
        groundBody.createFixture(groundBox, 0.0f);
        wallsFixture.shape = groundBox; 
        wallsFixture.filter.categoryBits = BodyCategory.GROUND;
        wallsFixture.filter.maskBits = BodyCategory.COCONUT;
        Fixture groundFixture =  groundBody.createFixture(wallsFixture);
        // The string tag lets a contact on this fixture be told apart from the wall fixtures.
        groundFixture.setUserData("ground");
        // Box2D copies the shape into each fixture, so the shape can be freed once both fixtures
        // exist.
        groundBox.dispose();
        
        
        
        //Walls
		//Left
        BodyDef leftwallBodyDef = new BodyDef();  
        leftwallBodyDef.position.set(new Vector2(-10f * PIXEL_TO_WORLD, 0));
        Body leftwallBody = world.createBody(leftwallBodyDef);
        PolygonShape leftwallBox = new PolygonShape();
        // A half-width of 0.05 and a half-height of 16 give a 10x3200-pixel wall. Centred at x
        // -10, it spans -15 to -5, just left of the view.
        leftwallBox.setAsBox(5f * PIXEL_TO_WORLD, 1600f * PIXEL_TO_WORLD);
        leftwallBody.createFixture(leftwallBox, 0.0f);
        wallsFixture.shape = leftwallBox; 
        wallsFixture.filter.categoryBits = BodyCategory.WALL;
        wallsFixture.filter.maskBits = BodyCategory.COCONUT;
        Fixture lwFixture =  leftwallBody.createFixture(wallsFixture);
        lwFixture.setUserData("leftWall");
        leftwallBox.dispose();

		//Right        
        BodyDef rightwallBodyDef = new BodyDef();  
        // At x 490 this wall spans 485 to 495, just right of the 480-pixel view.
        rightwallBodyDef.position.set(new Vector2(490f * PIXEL_TO_WORLD, 0));
        Body rightwallBody = world.createBody(rightwallBodyDef);
        PolygonShape rightwallBox = new PolygonShape();
        rightwallBox.setAsBox(5f * PIXEL_TO_WORLD, 1600f * PIXEL_TO_WORLD);
        rightwallBody.createFixture(rightwallBox, 0.0f);
        wallsFixture.shape = rightwallBox; 
        wallsFixture.filter.categoryBits = BodyCategory.WALL;
        wallsFixture.filter.maskBits = BodyCategory.COCONUT;
        Fixture rwFixture =  rightwallBody.createFixture(wallsFixture);
        rwFixture.setUserData("rightWall");
        rightwallBox.dispose();
    	
    	// The score restarts at 0 each time the screen is shown.
    	Core.actScore = 0;
        
    	//Particle effect for coconut crack
    	coconutBreakEffect = new ParticleEffect();
    	// The second handle is the directory where the effect's images are looked up.
    	coconutBreakEffect.load(Gdx.files.internal("particles/coconut_break/coconut_break.p"),Gdx.files.internal("particles/coconut_break"));
    	coconutBreakEffect.setPosition(0,0);

    }
    
    public void createBreakEffect(int coconutID){

        // Sprites and the effect share the camera's space, whose y grows upwards.
        coconutBreakEffect.setPosition(coconut.coconutSprite[coconutID].getX(), coconut.coconutSprite[coconutID].getY());
        coconutBreakEffect.start();

    }

    @Override
    public void resize(int width, int height) {
        // The stretch viewport scales the fixed 480x800 space to fill the window, with no
        // letterboxing.
        viewport.update(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
        // show() creates all of these again, so they are disposed on every hide. The world is
        // kept: a round ends inside world.step, so show() frees it.
        batch.dispose();
        backgroundTextureSheet.dispose();
        palmtreeTexture.dispose();
        helpScreenTexture.dispose();
        monkeyTexture.dispose();
        gameFont.dispose();
        stage.dispose();
        coconutBreakSound.dispose();
        debugRenderer.dispose();
        shapeRenderer.dispose();
        coconutBreakEffect.dispose();
        // One texture sheet per coconut and per human; show() builds new Coconut and Human
        // objects, so these sheets are freed here.
        for(int i = 0; i < coconut.COCONUTS; i++)
        	coconut.coconutTextureSheet[i].dispose();
        for(int i = 0; i < humans.humans; i++)
        	humans.humanTextureSheet[i].dispose();
    }

    /**
     * Left empty: hide() releases the screen's resources and the next show() frees the static
     * world.
     */
    @Override
    public void dispose() {
    }
}
