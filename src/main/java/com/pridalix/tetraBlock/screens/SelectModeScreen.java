/*
 * Shows six buttons over the moving background pieces and turns a completed press into a new game
 * or a return to the title screen. A press is two-phase: touchDown checks the button under the
 * finger, touchDragged unchecks it if that finger slides off, and touchUp acts only if it is still
 * checked there. hide disposes the batch and buttons, so each visit needs a new instance.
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

/**
 * Game mode menu. Button i starts typeMode i (0 Time Attack, 1 Color Attack, 2 Zen, 3 Rock Attack,
 * 4 No-Turn), and the last button returns to the title screen.
 */
public class SelectModeScreen implements Screen, InputProcessor {
	private TetraBlock game;
	private FloatingPieces floatingPieces;
	private String song;
	
	// buttons
	private Button[] buttons;
	
	// Screen values
	private static final float CAMERA_WIDTH = Textures.CAMERA_WIDTH;
	private static final float CAMERA_HEIGHT = Textures.CAMERA_HEIGHT;
	private static final float ppY = Textures.ppY;
	
	// Rendering variables
	private OrthographicCamera camera;
	/**
	 * The batch is owned here and freed in dispose.
	 */
	private SpriteBatch batch;
	
	public SelectModeScreen(TetraBlock game, String song, FloatingPieces floatingPieces) {
		this.game = game;
		this.song = song;
		this.floatingPieces = floatingPieces;
		
		// The first five buttons are ordered by typeMode; the sixth is back.
		buttons = new Button[6];
		buttons[0] = new Button(Textures.btnTimeAttack1, Textures.btnTimeAttack2);
		buttons[1] = new Button(Textures.btnColorAttack1, Textures.btnColorAttack2);
		buttons[2] = new Button(Textures.btnZen1, Textures.btnZen2);
		buttons[3] = new Button(Textures.btnRockAttack1, Textures.btnRockAttack2);
		buttons[4] = new Button(Textures.btnNoTurn1, Textures.btnNoTurn2);
		buttons[5] = new Button(Textures.btnBack1, Textures.btnBack2);
		
		camera = new OrthographicCamera();
		camera.setToOrtho(false, CAMERA_WIDTH, CAMERA_HEIGHT);
		batch = new SpriteBatch();
		
		// Centres six rows of regionHeight + 5*ppY on the screen.
		float initialBtnPosX = CAMERA_WIDTH/2 - buttons[0].getRegionWidth()/2;
		// Six rows of regionHeight + 5*ppY are centred: the first row's lower edge sits three
		// steps above the centre minus one button height, and each next row is one step lower.
		float initialBtnPosY = CAMERA_HEIGHT/2 + ((buttons[0].getRegionHeight()+(5*ppY))*6)/2 - buttons[0].getRegionHeight();
		for (int i=0; i<buttons.length; i++) {
			buttons[i].setPos(initialBtnPosX, initialBtnPosY - i*(buttons[0].getRegionHeight()+(5*ppY)));
		}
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
		
		// The floating pieces move on every frame, beneath the background.
		floatingPieces.draw(batch);
		floatingPieces.update(delta);
		
		batch.draw(Textures.bckNewGame, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		
		for (int i=0; i<buttons.length; i++) {
			buttons[i].draw(batch);
		}
		
		batch.end();
	}
	
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
		// The screen frees itself on hide, so it can't be shown again.
		dispose();
	}

	@Override
	public void pause() {
		// Only the options are saved; this screen keeps no game state.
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

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK) {
			// Back returns to the title screen, as the sixth button does.
			game.gotoTitleScreen(false);
			return true;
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

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);
		for (int i=0; i<buttons.length; i++) {
			// Only one button is checked per touch, and the click sound plays once.
			if (buttons[i].isPressed(touchPos) && !buttons[i].getChecked()) {
				buttons[i].setChecked(true);
				Audio.playSound(Audio.clickBtn, 0.2f);
				break;
			}
		}
		return true;
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);
		for (int i=0; i<buttons.length; i++) {
			if (buttons[i].isPressed(touchPos) && buttons[i].getChecked()) {
				buttons[i].setChecked(false);
				// Every mode starts at level 0 with 0 points as a new game, so loadStage isn't
				// used.
				if (i < 5) {
					game.gotoGameScreen(0, song, i, 0, true, floatingPieces);
				} else {
					// The back button goes to the title screen with false, as the back key does.
					game.gotoTitleScreen(false);
				}
				break;
			}
		}
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);
		for (int i=0; i<buttons.length; i++) {
			// Only the pointer that pressed the button can uncheck it by sliding off.
			if (!buttons[i].isPressed(touchPos) && pointer == buttons[i].getPointer() && buttons[i].getChecked()) {
				buttons[i].setChecked(false);
			}
		}
		// Returning false leaves the drag event to any other handler.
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
