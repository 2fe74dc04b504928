/*
 * Shows the title picture, centered on a black screen, in a 480 x 800 world stretched over the
 * window. It adds each frame's delta to a timer and, once the timer passes SPLASH_TIME seconds,
 * hands Core a new MenuScreen. show must run before render or resize, because it builds the
 * camera, viewport, sprite and batch that those methods use.
 */
package com.org.kaZep.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * First screen: shows the title picture for SPLASH_TIME seconds, then opens the menu.
 */
public class SplashScreen implements Screen {

	float SPLASH_TIME = 2f;
	/**
	 * Sum of the frame deltas so far. At 1/60 s per frame it passes 2 s after about 120 frames.
	 */
	float splashStateTime = 0f;

	Core core;

	Camera camera;
	Viewport viewport;
	SpriteBatch batch;

	Texture splashTexture;
	Sprite splashSprite;

	public SplashScreen(Core core) {
		this.core = core;
	}

	@Override
	public void render(float delta) {
		camera.update();

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		splashSprite.draw(batch);
		batch.end();

		splashStateTime += delta;
		// The check comes after the draw, so the frame that crosses the limit still shows the
		// picture before the menu takes over.
		if (splashStateTime > SPLASH_TIME) {
			core.setScreen(new MenuScreen(core));
			// Frees the texture and batch straight after the handover, so render must not run
			// again on this instance.
			dispose();
		}
	}

	@Override
	public void resize(int width, int height) {
		viewport.update(width, height);
	}

	@Override
	public void show() {
		camera = new OrthographicCamera();
		// Centering the camera on (240, 400) makes the visible world run from 0 to 480 across and
		// 0 to 800 up.
		camera.position.set(240, 400, 0);
		viewport = new StretchViewport(480, 800, camera);

		splashTexture = new Texture(Gdx.files.internal("title.png"));
		splashSprite = new Sprite(splashTexture);
		splashSprite.setSize(360, 222);
		// Centers the 360 x 222 sprite: 240 - 180 = 60 and 400 - 111 = 289, so it covers x 60 to
		// 420 and y 289 to 511.
		splashSprite.setPosition(240 - splashSprite.getWidth() / 2, 400 - splashSprite.getHeight() / 2);

		batch = new SpriteBatch();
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
		splashTexture.dispose();
		batch.dispose();
	}
}
