/*
 * Game-over screen. show loads the textures, font, sound and two buttons, records a possible new
 * high score and asks the platform to show ads. render draws the looping background, palm tree,
 * score window, optional new-best banner and score text, then moves the window while
 * ANIMATION_STATE is 1. The window first rises from off-screen to rest; restart then switches
 * straight to a new GameScreen, while menu slides the window back down before switching to
 * MenuScreen.
 */
package com.org.kaZep.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class EndScreen implements Screen {

	Core core;

	// Camera
	Camera camera;
	Viewport viewport;
	SpriteBatch batch;
	Stage stage;

	// Animation
	Texture backgroundTextureSheet;
	Animation backgroundAnimation;
	TextureRegion[] backgroundFrames;
	TextureRegion backgroundCurrentFrame;
	Sprite backgroundSprite;
	float backgroundStateTime;
	Texture newbestTextureSheet;
	Animation newbestAnimation;
	TextureRegion[] newbestFrames;
	TextureRegion newbestCurrentFrame;
	Sprite newbestSprite;
	float newbestStateTime;
	/**
	 * 1 while the score window slides, 0 when it rests; the button handlers act only at 0.
	 */
	int ANIMATION_STATE;

	// Necessary numbers for animation
	int animationSpeed = 5;
	int BACKGROUND_ROW = 1;
	int BACKGROUND_COLUMNS = 4;
	int NEWBEST_ROW = 1;
	int NEWBEST_COLUMNS = 2;

	// Texture
	Texture palmtreeTexture;

	// Sprite
	Sprite palmtreeSprite;

	// Score
	Texture scoreWindowTexture;
	Sprite scoreWindowSprite;
	/**
	 * Integer y of the score window, kept apart from the sprite so the switch in render can match
	 * its end values exactly.
	 */
	int scoreWindowHeight;
	int scoreWindowDesiredHeight = 300;
	BitmapFont gameFont;

	// Used for the gameOverMenu
	boolean toGoUp = false;
	boolean executeScoreWindow = false;

	// Buttons
	TextButton restartButton;
	TextButton menuButton;
	Skin buttonSkin;
	TextureAtlas buttonPackAtlas;
	Sound buttonSound;

	public EndScreen(Core core) {
		this.core = core;
	}

	@Override
	public void render(float delta) {
		camera.update();
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		// Let's create an animation from the sprite sheet
		backgroundStateTime += delta;
		// Both animations loop at 0.75 s per frame, so the four-frame background repeats every 3 s
		// and the two-frame banner every 1.5 s.
		backgroundCurrentFrame = backgroundAnimation.getKeyFrame(backgroundStateTime, true);
		backgroundSprite = new Sprite(backgroundCurrentFrame);
		backgroundSprite.setSize(480, 800);
		newbestStateTime += delta;
		newbestCurrentFrame = newbestAnimation.getKeyFrame(newbestStateTime, true);
		newbestSprite = new Sprite(newbestCurrentFrame);
		newbestSprite.setSize(265, 37);
		// Centres the 265-wide banner on x 240, half the 480-unit world width, and puts it 10
		// units above the window's top.
		newbestSprite.setPosition(240 - (newbestSprite.getWidth() / 2), scoreWindowSprite.getY() + scoreWindowSprite.getHeight() + 10);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		backgroundSprite.draw(batch);
		palmtreeSprite.draw(batch);
		scoreWindowSprite.draw(batch);

		// show has already raised the high score to at least this score, so the banner appears
		// whenever the run matched or beat the stored best.
		if (GamePreferences.isNewBest()) {
			newbestSprite.draw(batch);
		}

		// gameFontString determines the current score
		String gameFontString = "Score: " + Core.actScore;
		// Scorposition is in the actual scorewindow with middle alignment
		gameFont.draw(batch, gameFontString,
				scoreWindowSprite.getX() + (scoreWindowSprite.getWidth() / 2) - (gameFont.getBounds(gameFontString).width / 2),
				scoreWindowSprite.getY() + scoreWindowSprite.getHeight() - gameFont.getBounds(gameFontString).height / 2);
		batch.end();

		switch (ANIMATION_STATE) {
			case 0:
				break;
			case 1:
				// Direction is chosen only at the two rest values: at -90 the window heads up, at
				// 300 it heads down, and in between it keeps its course.
				switch (scoreWindowHeight) {
					case -90:
						toGoUp = true;
						break;
					case 300:
						toGoUp = false;
						break;
					default:
						break;
				}
				if (toGoUp) {
					// Rising from -90 in steps of 7 gives 295 after 55 frames; the next step gives
					// 302, which is clamped to 300 and ends the slide.
					scoreWindowHeight += 7;
					if (scoreWindowHeight > scoreWindowDesiredHeight) {
						scoreWindowHeight = scoreWindowDesiredHeight;
						ANIMATION_STATE = 0;
					}
				} else {
					// Falling from 300 gives -85 after 55 frames, then -92, clamped to -90;
					// reaching the bottom is what opens the menu.
					scoreWindowHeight -= 7;
					if (scoreWindowHeight < -90) {
						scoreWindowHeight = -90;
						ANIMATION_STATE = 0;
						if (!toGoUp) {
							// hide() frees this screen, so nothing more is drawn this frame.
							core.setScreen(new MenuScreen(core));
							return;
						}
					}
				}
				// 78 is about 240 minus half the 325-unit window width, keeping the window
				// centred.
				scoreWindowSprite.setPosition(78, scoreWindowHeight);
				// Buttons follow the window: y is its y minus its 90 height minus 10, so a 75-high
				// button's top sits 25 below the window; restart aligns left, menu right (x plus
				// 325 minus 158).
				restartButton.setPosition(scoreWindowSprite.getX(), scoreWindowSprite.getY()
						- scoreWindowSprite.getHeight() - 10);
				menuButton.setPosition(scoreWindowSprite.getX() + scoreWindowSprite.getWidth() - menuButton.getWidth(), scoreWindowSprite.getY()
						- scoreWindowSprite.getHeight() - 10);
		}
		stage.draw();
	}


	@Override
	public void resize(int width, int height) {
		viewport.update(width, height);
	}

	@Override
	public void show() {
		camera = new OrthographicCamera();
		camera.position.set(240, 400, 0);
		// All sizes here are in a fixed 480 by 800 world stretched to the window; the camera
		// centre 240, 400 is its middle.
		viewport = new StretchViewport(480, 800, camera);
		backgroundTextureSheet = new Texture(Gdx.files.internal("game_background.png"));
		// Background animation works by columns, rows
		TextureRegion[][] tmp = TextureRegion.split(backgroundTextureSheet, backgroundTextureSheet.getWidth() / BACKGROUND_COLUMNS, backgroundTextureSheet.getHeight() / BACKGROUND_ROW);
		backgroundFrames = new TextureRegion[BACKGROUND_COLUMNS * BACKGROUND_ROW];
		int index = 0;
		for (int i = 0; i < BACKGROUND_ROW; i++) {
			for (int j = 0; j < BACKGROUND_COLUMNS; j++) {
				backgroundFrames[index++] = tmp[i][j];
			}
		}
		backgroundAnimation = new Animation(0.75f, backgroundFrames);

		newbestTextureSheet = new Texture(Gdx.files.internal("new_best.png"));
		tmp = TextureRegion.split(newbestTextureSheet, newbestTextureSheet.getWidth() / NEWBEST_COLUMNS, newbestTextureSheet.getHeight() / NEWBEST_ROW);
		newbestFrames = new TextureRegion[NEWBEST_COLUMNS * NEWBEST_ROW];
		index = 0;
		for (int i = 0; i < NEWBEST_ROW; i++) {
			for (int j = 0; j < NEWBEST_COLUMNS; j++) {
				newbestFrames[index++] = tmp[i][j];
			}
		}
		newbestAnimation = new Animation(0.75f, newbestFrames);

		// Sets the palm tree
		palmtreeTexture = new Texture(Gdx.files.internal("palm_tree.png"));
		palmtreeSprite = new Sprite(palmtreeTexture);
		palmtreeSprite.setSize(400, 457);
		palmtreeSprite.setPosition(-96, 310);

		// Set the score window
		scoreWindowTexture = new Texture(Gdx.files.internal("game_over_window.png"));
		scoreWindowSprite = new Sprite(scoreWindowTexture);
		scoreWindowSprite.setSize(325, 90);
		// y -90 with a 90-high window places it just below the visible area, where the slide up
		// starts.
		scoreWindowSprite.setPosition(240 - (scoreWindowSprite.getWidth() / 2), -90);
		scoreWindowHeight = -90;

		// Checks for a new highscore
		GamePreferences.checkForHighScore(Core.actScore);

		batch = new SpriteBatch();

		// Add stage and viewport
		stage = new Stage();
		stage.setViewport(viewport);

		// Without this the stage gets no input and neither button could be pressed.
		Gdx.input.setInputProcessor(stage);
		buttonSound = Gdx.audio.newSound(Gdx.files.internal("sounds/button_click.wav"));

		ANIMATION_STATE = 1;

		buttonPackAtlas = new TextureAtlas(Gdx.files.internal("buttons/coconut_game_over_buttons.pack"));

		buttonSkin = new Skin();
		buttonSkin.addRegions(buttonPackAtlas);

		// Font
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 65;
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/Munro.ttf"));
		gameFont = generator.generateFont(parameter);
		generator.dispose();
		gameFont.setColor(Color.BLACK);

		// Create two buttons
		TextButton.TextButtonStyle restartButtonStyle = new TextButton.TextButtonStyle();
		restartButtonStyle.font = gameFont;
		restartButtonStyle.up = buttonSkin.getDrawable("restart-normal");
		restartButtonStyle.down = buttonSkin.getDrawable("restart-pressed");
		restartButtonStyle.checked = buttonSkin.getDrawable("restart-normal");
		restartButton = new TextButton("", restartButtonStyle);
		restartButton.setSize(158, 75);
		restartButton.setPosition(scoreWindowSprite.getX(), scoreWindowSprite.getY() - scoreWindowSprite.getHeight() - 10);

		restartButton.addListener(new ChangeListener(){
			public void changed(ChangeEvent event, Actor actor){
				// Ignored while the window is still moving.
				if(ANIMATION_STATE == 0) {
					core.setScreen(new GameScreen(core));
					ANIMATION_STATE = 1;
					buttonSound.play(1.0f);
				}
			};
		});
		stage.addActor(restartButton);

		TextButton.TextButtonStyle menuButtonStyle = new TextButton.TextButtonStyle();
		menuButtonStyle.font = gameFont;
		menuButtonStyle.up = buttonSkin.getDrawable("menu-normal");
		menuButtonStyle.down = buttonSkin.getDrawable("menu-pressed");
		menuButtonStyle.checked = buttonSkin.getDrawable("menu-normal");
		menuButton = new TextButton("", menuButtonStyle);
		menuButton.setSize(158, 75);
		// Starts at the restart position; render moves it to the window's right edge on the first
		// sliding frame.
		menuButton.setPosition(scoreWindowSprite.getX(), scoreWindowSprite.getY() - scoreWindowSprite.getHeight() - 10);

		menuButton.addListener(new ChangeListener(){
			public void changed(ChangeEvent event, Actor actor){
				if(ANIMATION_STATE == 0) {
					// Does not switch screens here: with the window resting at 300, state 1 makes
					// render slide it down and open MenuScreen at the bottom.
					ANIMATION_STATE = 1;
					buttonSound.play(1.0f);
				}
			};
		});
		stage.addActor(menuButton);

		// Let's show ads
		core.androidHandler.showAds(true);
	}

	@Override
	public void hide() {
		// Restart and menu both leave for a new screen, so this one is never shown again.
		dispose();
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
		newbestTextureSheet.dispose();
		scoreWindowTexture.dispose();
		batch.dispose();
		gameFont.dispose();
	}
}
