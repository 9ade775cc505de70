/*
 * Shows a pause menu over a running GameScreen, with music and effects toggles plus resume,
 * restart and exit. It keeps the paused game and its mode so it can return to that game, or
 * dispose it and start a fresh one. Touch handling uses the same three steps as the options menu:
 * check on touchDown, uncheck when dragged off, act on touchUp.
 */
package com.pridalix.tetraBlock.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.pridalix.tetraBlock.TetraBlock;
import com.pridalix.tetraBlock.assets.Audio;
import com.pridalix.tetraBlock.assets.Textures;
import com.pridalix.tetraBlock.model.Button;
import com.pridalix.tetraBlock.model.FloatingPieces;

public class PauseScreen implements Screen, InputProcessor {
	private TetraBlock game;
	private FloatingPieces floatingPieces;
	private String song;
	/**
	 * The paused game. This screen either hands it back to the game or disposes it.
	 */
	private GameScreen actualGame;
	/**
	 * Passed to gotoGameScreen on restart, so the new game uses the same mode.
	 */
	private int typeMode;
	
	// buttons
	private Button[] buttons;
	
	// Screen values
	private static final float CAMERA_WIDTH = Textures.CAMERA_WIDTH;
	private static final float CAMERA_HEIGHT = Textures.CAMERA_HEIGHT;
	private static final float ppY = Textures.ppY;
	
	// Rendering variables
	private OrthographicCamera camera;
	private SpriteBatch batch;
	
	public PauseScreen(TetraBlock game, String song, GameScreen actualGame, int typeMode, FloatingPieces floatingPieces) {
		this.game = game;
		this.floatingPieces = floatingPieces;
		this.song = song;
		this.typeMode = typeMode;
		this.actualGame = actualGame;
		
		buttons = new Button[7];
		buttons[0] = new Button(Textures.btnMusicOn1, Textures.btnMusicOn2, Textures.btnTransparent);
		buttons[1] = new Button(Textures.btnMusicOff1, Textures.btnMusicOff2, Textures.btnTransparent);
		buttons[2] = new Button(Textures.btnEffectsOn1, Textures.btnEffectsOn2, Textures.btnTransparent);
		buttons[3] = new Button(Textures.btnEffectsOff1, Textures.btnEffectsOff2, Textures.btnTransparent);
		buttons[4] = new Button(Textures.btnResume1, Textures.btnResume2, Textures.btnTransparent);
		// Buttons 5 and 6 use the two-texture constructor, without the transparent texture the
		// others get.
		buttons[5] = new Button(Textures.btnRestart1, Textures.btnRestart2);
		buttons[6] = new Button(Textures.btnExit3, Textures.btnExit4);
		
		// The toggle states come from Audio only here, at construction. show() does not read them
		// again.
		if (Audio.musicActivate) {
			buttons[0].setActived(true);
			buttons[1].setActived(false);
		} else {
			buttons[0].setActived(false);
			buttons[1].setActived(true);
		}
		if (Audio.soundActivate) {
			buttons[2].setActived(true);
			buttons[3].setActived(false);
		} else {
			buttons[2].setActived(false);
			buttons[3].setActived(true);
		}
		
		camera = new OrthographicCamera();
		camera.setToOrtho(false, CAMERA_WIDTH, CAMERA_HEIGHT);
		batch = new SpriteBatch();
		
		float initialBtnPosX = CAMERA_WIDTH/2 - buttons[0].getRegionWidth()/2;
		// Rows are one button height plus 5*ppY apart, and the block is moved down 30*ppY. For
		// example, height 50, ppY 1 and camera height 800 give 400 + 165/2 - 30 = 452.5 for the
		// top row and 397.5 for the next.
		float initialBtnPosY = CAMERA_HEIGHT/2 + (((buttons[0].getRegionHeight()+(5*ppY))*3)/2-(30*ppY));
		buttons[0].setPos(initialBtnPosX, initialBtnPosY);
		buttons[1].setPos(initialBtnPosX, initialBtnPosY);
		buttons[2].setPos(initialBtnPosX, buttons[1].getPosY()-buttons[0].getRegionHeight()-(5*ppY));
		buttons[3].setPos(initialBtnPosX, buttons[1].getPosY()-buttons[0].getRegionHeight()-(5*ppY));
		buttons[4].setPos(initialBtnPosX, buttons[3].getPosY()-buttons[0].getRegionHeight()-(5*ppY));
		buttons[5].setPos(initialBtnPosX, buttons[4].getPosY()-buttons[0].getRegionHeight()-(5*ppY));
		buttons[6].setPos(initialBtnPosX, buttons[5].getPosY()-buttons[0].getRegionHeight()-(5*ppY));
	}
	
	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		Gdx.input.setInputProcessor(this);
	}
	
	@Override
	public void render(float delta) {
		// clear screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		batch.begin();
		
		floatingPieces.draw(batch);
		floatingPieces.update(delta);
		
		batch.draw(Textures.bckPause, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		for (int i=0; i<buttons.length; i++) {
			buttons[i].draw(batch);
		}
		
		batch.end();
	}
	
	@Override
	public void resize(int width, int height) {
		
	}

	/**
	 * Disposing in hide means a new PauseScreen is needed each time the game is paused.
	 */
	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
		dispose();
	}

	@Override
	public void pause() {
		game.saveOptions();
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		if (batch != null) {
			batch.dispose();
		}
		for (int i=0; i<buttons.length; i++) {
			buttons[i].dispose();
		}
	}

	/**
	 * Back does the same as the resume button. The game screen is restored first, then told to
	 * resume.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK) {
			game.returnGameScreen(actualGame);
			actualGame.resume();
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * Checks only the first active, unchecked button under the touch and plays the click at volume
	 * 0.2.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);
		for (int i=0; i<buttons.length; i++) {
			if (buttons[i].isPressed(touchPos)) {
				if (buttons[i].getActived() && !buttons[i].getChecked()) {
					buttons[i].setChecked(true);
					Audio.playSound(Audio.clickBtn, 0.2f);
					break;
				}
			}
		}
		return true;
	}
	
	/**
	 * Runs a button's action only if it was checked on touchDown and the release is still over it.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);
		for (int i=0; i<buttons.length; i++) {
			if (buttons[i].isPressed(touchPos)) {
				if (buttons[i].getActived() && buttons[i].getChecked()) {
					buttons[i].setChecked(false);
					if (i == 0) {
						buttons[0].setActived(false);
						buttons[1].setActived(true);
						Audio.musicActivate = false;
						Audio.stopMusic();
					} else if (i == 1) {
						buttons[0].setActived(true);
						buttons[1].setActived(false);
						Audio.musicActivate = true;		
						Audio.continueMusic(song, true);
					} else if (i == 2) {
						buttons[2].setActived(false);
						buttons[3].setActived(true);
						Audio.soundActivate = false;
					} else if (i == 3) {
						buttons[2].setActived(true);
						buttons[3].setActived(false);
						Audio.soundActivate = true;
					} else if (i == 4) {
						game.returnGameScreen(actualGame);
						actualGame.resume();
					} else if (i == 5) {
						// The paused game is disposed before a new one is created, so its
						// resources are freed rather than handed back.
						actualGame.dispose();
						game.gotoGameScreen(0, song, typeMode, 0, true, floatingPieces);
					} else {
						actualGame.dispose();
						game.gotoTitleScreen(false);
					}
					break;
				}
			}
		}
		return true;
	}

	/**
	 * Unchecks a checked button when its recorded pointer drags outside it, so releasing there
	 * does nothing.
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);
		for (int i=0; i<buttons.length; i++) {
			if (!buttons[i].isPressed(touchPos)) {
				if (pointer == buttons[i].getPointer() && buttons[i].getChecked() && buttons[i].getActived()) {
					buttons[i].setChecked(false);
				}
			}
		}
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}
}
