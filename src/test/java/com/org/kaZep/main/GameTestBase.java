package com.org.kaZep.main;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.intThat;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.org.kaZep.gservices.IGoogleServices;
import com.org.kaZep.listeners.IActivityRequestHandler;
import java.nio.IntBuffer;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;
import org.mockito.stubbing.Answer;

/**
 * Runs the game on the headless backend with a mocked GL and a 480 x 800 screen; the test drives
 * the frames and touches itself. Surefire points the home folder, and so the stored "game"
 * preferences, at target/test-home, and every test starts from a fresh install.
 */
public abstract class GameTestBase {

	static HeadlessApplication app;

	Input input;
	IGoogleServices services;
	IActivityRequestHandler ads;
	Core core;

	@BeforeClass
	public static void startBackend() {
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.renderInterval = -1;
			app = new HeadlessApplication(new ApplicationAdapter() {}, config);
		}
	}

	@Before
	public void setUpGame() {
		GL20 gl = mock(GL20.class);
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// A texture keeps this handle until it is disposed, which sets it to 0.
		when(gl.glGenTexture()).thenReturn(1);
		Answer<Void> status = invocation -> {
			int query = invocation.getArgument(1);
			boolean ok = query == GL20.GL_COMPILE_STATUS || query == GL20.GL_LINK_STATUS;
			((IntBuffer) invocation.getArgument(2)).put(0, ok ? 1 : 0);
			return null;
		};
		doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(800);
		when(graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.graphics = graphics;
		input = mock(Input.class);
		Gdx.input = input;
		Gdx.app.getPreferences("game").clear();
		Gdx.app.getPreferences("game").flush();
		services = mock(IGoogleServices.class);
		ads = mock(IActivityRequestHandler.class);
		core = new Core(services, ads);
		new GamePreferences(core);
	}

	/** The "game" preferences as a new run of the program reads them from disk. */
	static Preferences stored() {
		return new HeadlessPreferences("game", ".prefs/");
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			core.render();
		}
	}

	/**
	 * Renders until the game leaves the screen, then checks that the screen freed its shaders in
	 * that last frame and drew nothing with them afterwards.
	 */
	void framesUntilLeft(Screen screen) {
		for (int i = 0; i < 60 && core.getScreen() == screen; i++) {
			clearInvocations(Gdx.gl);
			frames(1);
		}
		InOrder order = inOrder(Gdx.gl);
		order.verify(Gdx.gl, atLeastOnce()).glDeleteProgram(anyInt());
		order.verify(Gdx.gl, never()).glUseProgram(intThat(program -> program != 0));
	}

	/** A tap at a point of the 480 x 800 world, whose y grows upwards. */
	void tap(float x, float y) {
		ArgumentCaptor<InputProcessor> processors = ArgumentCaptor.forClass(InputProcessor.class);
		verify(input, atLeastOnce()).setInputProcessor(processors.capture());
		List<InputProcessor> all = processors.getAllValues();
		InputProcessor processor = all.get(all.size() - 1);
		processor.touchDown((int) x, (int) (800 - y), 0, Input.Buttons.LEFT);
		processor.touchUp((int) x, (int) (800 - y), 0, Input.Buttons.LEFT);
	}

	void tap(Actor button) {
		tap(button.getX() + button.getWidth() / 2, button.getY() + button.getHeight() / 2);
	}

	/** Opens the game screen past the tutorial, with the coconuts spawned and thrown. */
	GameScreen playing() {
		GamePreferences.teached();
		GameScreen gameScreen = new GameScreen(core);
		core.setScreen(gameScreen);
		frames(1);
		return gameScreen;
	}
}
