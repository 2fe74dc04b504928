package com.org.kaZep.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Main menu: a looping background with a palm tree and a logo that slide in, and three buttons
 * that rise from below. Pressing play slides everything back out, then opens GameScreen.
 */
public class MenuScreen implements Screen{

	int animationSpeed = 5;
	
	//Set ANIMATION_STATE = 1 to start animation.
	int ANIMATION_STATE;
	int ANIMATION_SPEED;
	
	//Gives number of rows and columns in the animation.
	int BACKGROUND_ROW = 1;
	int BACKGROUND_COLUMNS = 4;
	
	//This holds all the individual images in the animation.
	TextureRegion[] backgroundFrames;
	
	/*backgroundSprite will hold the sizeable sprite of frame.
	 *backgroundCurrentFrame will contain the current frame.
	 *backgroundAnimation will contain the animation.
	*/
	Sprite backgroundSprite;
	TextureRegion backgroundCurrentFrame;
	Animation backgroundAnimation;
	
	//Keeps track of current animation state. Used to create animation.
	float backgroundStateTime;
	
	//Contains the actual picture of array of images.
	Texture backgroundTextureSheet;
	
	//The palmtree image. As title is drawn over this, a separate sprite is created.
	Sprite palmtreeSprite;
	Texture palmtreeTexture;
	
	/*
	 * Viewport and camera for whole app. 
	 */
	Viewport viewport;
	Camera camera;
	
	/*
	 * All drawing is done using SpriteBatch. Everything is drawn when requested.
	 */
	SpriteBatch batch;
	
	//For movable buttons.
	Stage stage;
	
	/* Button click sound. And gamefont which is by default Arial.
	 * 
	 */
	Sound buttonSound;
	BitmapFont gameFont;
	
	/*
	 * Loads the button image in the form of atlas. Skin will state which button is being used.
	 */
	TextureAtlas buttonPackAtlas;
	Skin buttonSkin;
	
	/*
	 * Button used for playing the great game.
	 */
	TextButton playButton;
	
	/* Button used to check achievements.
	*/
	TextButton achievementButton;
	
	
	/*
	 * Button leads to leaderboards.
	 */
	TextButton leaderboardButton;
	
	
	/*
	 * Position of playButton. Animation works on this value to move the buttons and all.
	 */
	int playButtonHeight; 
	/**
	 * Top rest position of the play button. The switch in render tests the literal 300, so change
	 * both together.
	 */
	int playButtonDesiredHeight = 300;
	boolean toGoUp = false; 
	
	boolean executePlayButton = false;
	
	/* Desired position for logo and current position. Initial posiition is set to height of viewport 
	 * so that it appears from above viewport. 
	*/
	int logoHeight = 800;
	/**
	 * The logo moves 7 per frame, so dropping from 800 to 520 takes 40 frames.
	 */
	int logoDesiredHeight = 520;
	
	/* Instance of core class. Mainly used to run activity that is related to Android, 
	 * or to interrupt the process to continue running in android code. 
	*/
	Core core;
	
	/*
	 * Responsible for title of game. 
	 */
	Sprite logoSprite;
	Texture logoTexture;
	
	/* We need to have two instances- One is bitmapfont which is used to render letters, 
	 * and other is just to display image with title which is done using sprite and texture.
	 */
	
	
	public MenuScreen(Core core){
		this.core=core;
	}
	
	@Override
	public void render(float delta) {
		camera.update();
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear (GL20.GL_COLOR_BUFFER_BIT|GL20.GL_DEPTH_BUFFER_BIT);
			
		// Gets progress time of the current animation.
		backgroundStateTime += delta;
		
		// Looping key frame: 4 frames at 0.75 s each repeat every 3 s.
		backgroundCurrentFrame = backgroundAnimation.getKeyFrame(backgroundStateTime, true); //One sprite will store the current key frame.
		backgroundSprite = new Sprite(backgroundCurrentFrame);
		// Stretches the frame to fill the whole 480 x 800 world.
		backgroundSprite.setSize(480, 800);
		
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		
		backgroundSprite.draw(batch);
		
		// Drawn after the background and before the logo, so the logo covers the palm tree.
		palmtreeSprite.draw(batch);
		
		logoSprite.draw(batch);
		
		batch.end();	
		
		// While state is 1 the buttons and logo move 7 units per frame. Clamping at either end
		// sets the state back to 0.
		if(ANIMATION_STATE==1){
		
			
			// Direction is set only at the two rest heights. Clamping always leaves the button
			// exactly on -75 or 300, so these cases always match. From -75 it takes 54 frames to
			// rise: 296 is reached first, then 303 clamps to 300.
			switch(playButtonHeight){
			case -75:
				toGoUp=true;
				break;
			case 300:
				toGoUp=false;
				break;
			}
			
			if(toGoUp){
				
				playButtonHeight += 7;	
				
				if(playButtonHeight > playButtonDesiredHeight) {
					playButtonHeight = playButtonDesiredHeight;
					
					ANIMATION_STATE = 0;
				}
			} else {
			
				playButtonHeight -=7;
			
				// Reaching the bottom happens only after play was pressed. That hands over to
				// GameScreen and frees this screen's resources, so nothing more is drawn this frame.
				if(playButtonHeight < -75){
					playButtonHeight = -75;
	
					ANIMATION_STATE = 0;
					
										
					core.setScreen(new GameScreen(core));
					
					dispose();										
					return;
				}
			}
			
			playButton.setPosition(78, playButtonHeight);
			
			// The achievement button sits 85 below the play button (75 height plus a 10 gap),
			// aligned to its left edge at x 78.
			achievementButton.setPosition(playButton.getX(),playButton.getY() - playButton.getHeight() -10 );
			// Right-aligned under play: 78 + 325 - 158 = 245.
			leaderboardButton.setPosition(playButton.getX() + playButton.getWidth() - leaderboardButton.getWidth(),playButton.getY() - playButton.getHeight() -10);
			
			// The logo moves against the buttons: it drops in while they rise and lifts out while
			// they fall.
			if(toGoUp){
				logoHeight -= 7;
				
				if(logoHeight < logoDesiredHeight)
					logoHeight = logoDesiredHeight;
			}else{
				logoHeight += 7;
				if(logoHeight > 800){
					logoHeight = 800;
				}
				
			}
			
			// Centres the 360-wide logo: 240 - 180 = 60.
			logoSprite.setPosition((240) - logoSprite.getWidth()/2, logoHeight);
			
		}
		
		// The stage is drawn after the batch, so the buttons sit above the sprites.
		stage.draw();
		
		
	}

	@Override
	public void resize(int width, int height) {
		viewport.update(width, height);
		
	}

	@Override
	public void show() {
		
		core.androidHandler.showAds(true);
		
		camera = new OrthographicCamera();
		// Centres the camera so world (0,0) is the bottom-left of the 480 x 800 area.
		camera.position.set(480/2, 800/2, 0);
		
		// Stretches the fixed 480 x 800 world to any screen, ignoring the aspect ratio.
		viewport = new StretchViewport(480,800,camera);
		
		//4 frame list of game background is created. Two for loops are to convert into two dimensional array.
		/*
		 * Note that whole game is created on 480 x 800 map and then resized using viewport. 
		 * Hence after creating one image its given height and width as 480 and 800 respectively to make it 
		 * look exactly like the original image in form of sprite.
		 */
		backgroundTextureSheet = new Texture(Gdx.files.internal("game_background.png"));
		// One row of four equal frames. Each is a quarter of the sheet's width and its full
		// height.
		TextureRegion[][] tmp = TextureRegion.split(backgroundTextureSheet , backgroundTextureSheet .getWidth()/ BACKGROUND_COLUMNS, backgroundTextureSheet .getHeight() / BACKGROUND_ROW);        
		
		backgroundFrames = new TextureRegion[BACKGROUND_COLUMNS * BACKGROUND_ROW];
		
		int index = 0;
        for (int i = 0; i < BACKGROUND_ROW; i++) {
            for (int j = 0; j < BACKGROUND_COLUMNS; j++) {
                backgroundFrames[index++] = tmp[i][j];
            }
        }
		
		//Creates the animation object.
		backgroundAnimation = new Animation(0.75f,backgroundFrames);
		
		palmtreeTexture = new Texture(Gdx.files.internal("palm_tree.png"));
		palmtreeSprite= new Sprite(palmtreeTexture);
		palmtreeSprite.setSize(400, 457);
		// The 400-wide tree starts at x -96, so it is cut off at the left edge.
		palmtreeSprite.setPosition(-96, 310);
		
		//Creates the instance of batch.
		batch = new SpriteBatch();
		
		//Instantiates the stage for buttons. And for stage we require viewport.
		
		stage = new Stage();
		// Shares the sprite viewport, so button coordinates use the same 480 x 800 world.
		stage.setViewport(viewport);
		
		// Without this the buttons receive no touches.
		Gdx.input.setInputProcessor(stage);
		
		//Buttonsound is for the sound when we click the button.
		buttonSound = Gdx.audio.newSound(Gdx.files.internal("sounds/button_click.wav"));
				
		// Starts the intro: the button begins at -75 and rises, and the logo drops in from 800.
		ANIMATION_STATE = 1;
		
		//Loads the button images files to buttonpacks.
		buttonPackAtlas = new TextureAtlas(Gdx.files.internal("buttons/coconut_menu_buttons.pack"));
		buttonSkin = new Skin();
		buttonSkin.addRegions(buttonPackAtlas);
		
		gameFont = new BitmapFont();
		
		logoTexture = new Texture(Gdx.files.internal("title.png"));
		logoSprite = new Sprite(logoTexture);
		logoSprite.setSize(360, 222);
		logoSprite.setPosition((240) - logoSprite.getWidth()/2, 800);
		
		//Each and every button has its "up" "down" and "checked" feature. When clicked, new image is fetched
		//from the packs to display in form of interaction.
		playButtonHeight = -75;
		TextButtonStyle playButtonStyle = new TextButtonStyle();
		playButtonStyle.font=gameFont;
		playButtonStyle.up = buttonSkin.getDrawable("play-normal");
		playButtonStyle.down = buttonSkin.getDrawable("play-pressed");
		playButtonStyle.checked = buttonSkin.getDrawable("play-normal");
		
		//TextButton is used to enable clicking, rather than image. Image is just provided as skin to display on the texture.
		playButton = new TextButton("",playButtonStyle);
		playButton.setSize(325, 75);
		playButton.setPosition(78, playButtonHeight);
		
		//Adds listener to whether it is clicked.
		playButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				// Presses are ignored while anything is moving. This starts the outward slide.
				if(ANIMATION_STATE==0){
					ANIMATION_STATE=1;
					buttonSound.play(1);
				}
			}
		});
		
		stage.addActor(playButton);		
		
		TextButtonStyle achievementButtonStyle = new TextButtonStyle();
		achievementButtonStyle.font = gameFont;
		achievementButtonStyle.up = buttonSkin.getDrawable("achivement-normal");
		achievementButtonStyle.down = buttonSkin.getDrawable("achivement-pressed");
		achievementButtonStyle.checked = buttonSkin.getDrawable("achivement-normal");
		
		achievementButton = new TextButton("",achievementButtonStyle);
		achievementButton.setSize(158, 75);
		achievementButton.setPosition(playButton.getX(),playButton.getY() - playButton.getHeight() - 10);
		achievementButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				// Active only while the menu is at rest.
				if(ANIMATION_STATE==0){
					
					Core.googleServices.showAchievements();
					buttonSound.play(1);
				}
			}
		});		
		
		stage.addActor(achievementButton);
		
		TextButtonStyle leaderboardButtonStyle = new TextButtonStyle();
		leaderboardButtonStyle.font = gameFont;
		leaderboardButtonStyle.up = buttonSkin.getDrawable("podium-normal");
		leaderboardButtonStyle.down = buttonSkin.getDrawable("podium-pressed");
		leaderboardButtonStyle.checked = buttonSkin.getDrawable("podium-normal");
		
		leaderboardButton = new TextButton("",leaderboardButtonStyle);
		leaderboardButton.setSize(158, 75);
		leaderboardButton.setPosition(playButton.getX() + playButton.getWidth() - leaderboardButton.getWidth(),playButton.getY() - playButton.getHeight() - 10);
		leaderboardButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				
				if(ANIMATION_STATE==0){
					
					Core.googleServices.showScores();
					buttonSound.play(1);
				}
			}
		});		
		
		stage.addActor(leaderboardButton);
		
	}

	@Override
	public void hide() {
		
		
		
		
	}

	@Override
	public void pause() {
		
		
		
	}

	@Override
	public void resume() {
		
		
		
	}

	@Override
	public void dispose() {
		backgroundTextureSheet.dispose();
		
		palmtreeTexture.dispose();
		
		buttonPackAtlas.dispose();
		buttonSkin.dispose();
				
		stage.dispose();
		
		batch.dispose();
		logoTexture.dispose();
		buttonSound.dispose();
		gameFont.dispose();
		
	}

}
