/*
 * Starts one TetraBlock per test class on the headless backend, with mocked Graphics, GL and ad
 * handler, and gives subclasses helpers that press, drag and step the screens. startGame sets
 * Gdx.graphics and Gdx.gl before the game's asset classes read them. clearState then resets
 * preferences, sound flags, slide mode, the Net mock and the recorded ad calls before every test.
 * The game, its preferences and the static assets are shared by all tests of a class, so
 * subclasses go back to the title first.
 */
package com.pridalix.tetraBlock;

import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.reset;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.pridalix.tetraBlock.assets.Audio;
import com.pridalix.tetraBlock.assets.Textures;
import com.pridalix.tetraBlock.screens.PresentationScreen;
import com.pridalix.tetraBlock.screens.TitleScreen;

import java.nio.IntBuffer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.mockito.invocation.InvocationOnMock;

/**
 * Starts TetraBlock on the headless backend, as the desktop launcher does on LWJGL, in a 480 by 720
 * screen with a fake GL. The backend only creates the game; the tests render the shown screen and
 * call its input handlers. Positions are given in the 800 by 1200 layout.
 */
public abstract class GameTestBase {
	protected static final String SONG = "simple_soul_in_a_mechanical_world";
	protected static TetraBlock game;
	protected static AdHandler adHandler;
	protected static Preferences prefs;

	@BeforeClass
	public static void startGame() throws InterruptedException {
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(480);
		when(graphics.getHeight()).thenReturn(720);
		Gdx.graphics = graphics;
		// Every GL call is answered by fakeGl, so shaders report success and handles are never
		// zero.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, GameTestBase::fakeGl);
		// Textures reads the screen size once, before the backend replaces Gdx.graphics
		assertTrue(Textures.ppX == 0.6f);
		adHandler = mock(AdHandler.class);
		game = new TetraBlock(adHandler);
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A render interval of a million seconds keeps the backend's thread from rendering by
		// itself, so frames come only from the tests' render calls.
		config.renderInterval = 1e6f;
		new HeadlessApplication(game, config);
		// Waits at most 500 × 10 ms = 5 s for create() to show the first screen.
		for (int i = 0; i < 500 && game.getScreen() == null; i++)
			Thread.sleep(10);
		// The headless backend sets its own Gdx.graphics, so the 480 by 720 mock is put back.
		Gdx.graphics = graphics;
		prefs = Gdx.app.getPreferences("xPreferences");
	}

	private static Object fakeGl(InvocationOnMock invocation) throws Throwable {
		String name = invocation.getMethod().getName();
		if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
			int pname = invocation.getArgument(1);
			((IntBuffer) invocation.getArgument(2)).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}
		if (invocation.getMethod().getReturnType() == int.class)
			return 1;
		return RETURNS_DEFAULTS.answer(invocation);
	}

	/** Clears the saved preferences and settings; the next start is a player's first. */
	@Before
	public void clearState() {
		prefs.clear();
		prefs.flush();
		Audio.musicActivate = true;
		Audio.soundActivate = true;
		game.setSlideMode(true);
		Gdx.net = mock(Net.class);
		// Clears the calls recorded on the shared ad mock, so each verify counts only this test's
		// calls.
		reset(adHandler);
	}

	/** Plays the opening until the title screen shows. */
	protected static float playOpening() {
		float time = 0;
		// Steps the opening in 0.5 s frames and gives up after 30 s.
		while (game.getScreen() instanceof PresentationScreen && time < 30) {
			game.getScreen().render(0.5f);
			time += 0.5f;
		}
		assertTrue(game.getScreen() instanceof TitleScreen);
		return time;
	}

	/** Shows the title screen, after the opening on the first call. */
	protected static void toTitle() {
		if (game.getScreen() instanceof PresentationScreen)
			playOpening();
		game.gotoTitleScreen(false);
	}

	protected static InputProcessor input() {
		return (InputProcessor) game.getScreen();
	}

	protected static int screenX(float x) {
		// Converts the 800-wide layout to the 480-wide screen; for example 400 gives 240.
		return Math.round(x * 0.6f);
	}

	protected static int screenY(float y) {
		// Touch y counts down from the top, so it is flipped; for example 1135 gives 719 − 681 =
		// 38.
		return 719 - Math.round(y * 0.6f);
	}

	/** Presses and releases at (x, y). */
	protected static void tap(float x, float y) {
		// No frame is rendered between press and release.
		input().touchDown(screenX(x), screenY(y), 0, 0);
		input().touchUp(screenX(x), screenY(y), 0, 0);
	}
}
