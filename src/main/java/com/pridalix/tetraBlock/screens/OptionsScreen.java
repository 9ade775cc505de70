/*
 * Runs the options menu and its two sub-pages, drawn over the shared floating pieces with one
 * camera and one sprite batch. The field screen picks the page (0 options, 1 the page opened from
 * button 8, 2 the page opened from button 9), and showOptions decides which of the sixteen buttons
 * are active for it. A tap works in three steps: touchDown checks a button, touchDragged unchecks
 * it if the finger leaves, and touchUp runs the action. Music, effects and slide-mode changes
 * write shared settings in Audio and the game, which pause() then saves.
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

public class OptionsScreen implements Screen, InputProcessor {
	private TetraBlock game;
	private FloatingPieces floatingPieces;
	/**
	 * Passed on to the other screens, and to Audio.continueMusic when music is turned back on.
	 */
	private String song;
	
	// buttons
	private Button[] buttons;
	
	// Screen values
	private static final float CAMERA_WIDTH = Textures.CAMERA_WIDTH;
	private static final float CAMERA_HEIGHT = Textures.CAMERA_HEIGHT;
	private static final float ppY = Textures.ppY;
	
	// Screens: 0=options, 1=google play services, 2=credits
	private int screen = 0;
	
	// Rendering variables
	private OrthographicCamera camera;
	private SpriteBatch batch;
	
	public OptionsScreen(TetraBlock game, String song, FloatingPieces floatingPieces) {
		this.game = game;
		this.song = song;
		this.floatingPieces = floatingPieces;
		
		// Every button is found by its index in touchUp and showOptions. Pairs 0/1, 2/3 and 4/5
		// are the two states of one toggle and share a position. Buttons 10, 14 and 15 use the
		// same textures, one per page.
		buttons = new Button[16];
		buttons[0] = new Button(Textures.btnMusicOn1, Textures.btnMusicOn2, Textures.btnTransparent);
		buttons[1] = new Button(Textures.btnMusicOff1, Textures.btnMusicOff2, Textures.btnTransparent);
		buttons[2] = new Button(Textures.btnEffectsOn1, Textures.btnEffectsOn2, Textures.btnTransparent);
		buttons[3] = new Button(Textures.btnEffectsOff1, Textures.btnEffectsOff2, Textures.btnTransparent);
		buttons[4] = new Button(Textures.btnSlide1, Textures.btnSlide2, Textures.btnTransparent);
		buttons[5] = new Button(Textures.btnTouch1, Textures.btnTouch2, Textures.btnTransparent);
		buttons[6] = new Button(Textures.btnHowToPlay1, Textures.btnHowToPlay2, Textures.btnTransparent);
		buttons[7] = new Button(Textures.btnHighScores1, Textures.btnHighScores2, Textures.btnTransparent);
		buttons[8] = new Button(Textures.btnGooglePlay1, Textures.btnGooglePlay2, Textures.btnTransparent);
		buttons[9] = new Button(Textures.btnCredits1, Textures.btnCredits2, Textures.btnTransparent);
		buttons[10] = new Button(Textures.btnBack3, Textures.btnBack4, Textures.btnTransparent);
		buttons[11] = new Button(Textures.btnReviewApp1, Textures.btnReviewApp2, Textures.btnTransparent);
		buttons[12] = new Button(Textures.btnAchivements1, Textures.btnAchivements2, Textures.btnTransparent);
		buttons[13] = new Button(Textures.btnLeaderboard1, Textures.btnLeaderboard2, Textures.btnTransparent);
		buttons[14] = new Button(Textures.btnBack3, Textures.btnBack4, Textures.btnTransparent);
		buttons[15] = new Button(Textures.btnBack3, Textures.btnBack4, Textures.btnTransparent);
		
		camera = new OrthographicCamera();
		camera.setToOrtho(false, CAMERA_WIDTH, CAMERA_HEIGHT);
		batch = new SpriteBatch();
		
		// Centres every button across the camera, using the width of button 0 for all of them.
		float initialBtnPosX = CAMERA_WIDTH/2 - buttons[0].getRegionWidth()/2;
		// Starts a block of six rows, each one button height plus a 5*ppY gap, centred vertically.
		// For example, height 50, ppY 1 and camera height 800 give 400 + (55*6)/2 = 565.
		float initialBtnPosY = CAMERA_HEIGHT/2 + ((buttons[0].getRegionHeight()+(5*ppY))*6)/2;
		buttons[0].setPos(initialBtnPosX, initialBtnPosY);
		buttons[1].setPos(initialBtnPosX, initialBtnPosY);
		// Rows on this page step down by exactly one button height with no gap. Each toggle pair
		// is placed from the row above it, so both states of a pair sit on the same row.
		buttons[2].setPos(initialBtnPosX, buttons[1].getPosY()-buttons[0].getRegionHeight());
		buttons[3].setPos(initialBtnPosX, buttons[1].getPosY()-buttons[0].getRegionHeight());
		buttons[4].setPos(initialBtnPosX, buttons[3].getPosY()-buttons[0].getRegionHeight());
		buttons[5].setPos(initialBtnPosX, buttons[3].getPosY()-buttons[0].getRegionHeight());
		buttons[6].setPos(initialBtnPosX, buttons[5].getPosY()-buttons[0].getRegionHeight());
		buttons[7].setPos(initialBtnPosX, buttons[6].getPosY()-buttons[0].getRegionHeight());
		buttons[8].setPos(initialBtnPosX, buttons[7].getPosY()-buttons[0].getRegionHeight());
		buttons[9].setPos(initialBtnPosX, buttons[8].getPosY()-buttons[0].getRegionHeight());
		// The back button is raised 15*ppY, so it overlaps the row above it by that much.
		buttons[10].setPos(initialBtnPosX, buttons[9].getPosY()-buttons[0].getRegionHeight()+(15*ppY));
		
		// Places the top of the four-button page at camera centre plus one row (height + 5*ppY),
		// minus 10*ppY. The rows below it are spaced height + 5*ppY apart, unlike the options
		// page.
		float initialBtnPosY_G = CAMERA_HEIGHT/2 + (((buttons[0].getRegionHeight()+(5*ppY))*2)/2-(10*ppY));
		buttons[11].setPos(initialBtnPosX, initialBtnPosY_G);
		buttons[12].setPos(initialBtnPosX, buttons[11].getPosY()-buttons[0].getRegionHeight()-(5*ppY));
		buttons[13].setPos(initialBtnPosX, buttons[12].getPosY()-buttons[0].getRegionHeight()-(5*ppY));
		buttons[14].setPos(initialBtnPosX, buttons[13].getPosY()-buttons[0].getRegionHeight()-(5*ppY));
		
		// The page for screen 2 has only its back button, placed below centre: half the camera
		// height minus (three rows less 10*ppY).
		float initialBtnPosY_C = CAMERA_HEIGHT/2 - (((buttons[0].getRegionHeight()+(5*ppY))*6)/2-(10*ppY));
		buttons[15].setPos(initialBtnPosX, initialBtnPosY_C);
		
		// Sets the first toggle states from Audio and game.getSlideMode() before the first frame,
		// so the buttons match the saved settings.
		showOptions(screen);
	}
	
	/**
	 * Catching the back and menu keys sends them to keyDown instead of letting the platform handle
	 * them.
	 */
	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		Gdx.input.setInputProcessor(this);
	}
	
	/**
	 * The background texture is chosen by screen. Any value other than 0 or 1 shows the credits
	 * background.
	 */
	@Override
	public void render(float delta) {
		// clear screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		batch.begin();
		
		// The pieces are drawn first, so the background and buttons are layered on top of them.
		// They update after drawing, so their new positions appear on the next frame.
		floatingPieces.draw(batch);
		floatingPieces.update(delta);
		
		if (screen == 0) {
			batch.draw(Textures.bckOptions, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		} else if (screen == 1) {
			batch.draw(Textures.bckGooglePlay, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		} else {
			batch.draw(Textures.bckCredits, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		}
		
		// All sixteen buttons are drawn on every page. showOptions only changes their active
		// flags.
		for (int i=0; i<buttons.length; i++) {
			buttons[i].draw(batch);
		}
		
		batch.end();
	}
	
	@Override
	public void resize(int width, int height) {
		
	}

	/**
	 * Disposing here frees the batch and buttons, so this instance cannot be shown again and a new
	 * one must be built.
	 */
	@Override
	public void hide() {
		Gdx.input.setInputProcessor(null);
		dispose();
	}

	/**
	 * Settings changed in touchUp live only in memory until saveOptions runs here.
	 */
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
	 * Back leaves for the title screen from the options page and returns to the options page from
	 * either sub-page. Returning false means the key is not marked as handled.
	 */
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK) {
			if (screen == 0) {
				game.gotoTitleScreen(false);
			} else if (screen == 1) {
				screen = 0;
				showOptions(screen);
			} else {
				screen = 0;
				showOptions(screen);
			}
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
	 * Only the first active, unchecked button that isPressed reports under the touch is checked
	 * and clicks at volume 0.2. The break stops two overlapping buttons from both reacting.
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
	 * An action fires only for an active button that was checked on touchDown and is still under
	 * the finger on release. Unchecking it first resets its state before the action runs, even
	 * when the action leaves this screen.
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
					// Each toggle turns its own button off and its partner on, so exactly one of
					// each pair stays active and receives the next tap.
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
						buttons[4].setActived(false);
						buttons[5].setActived(true);
						game.setSlideMode(false);
					} else if (i == 5) {
						buttons[4].setActived(true);
						buttons[5].setActived(false);
						game.setSlideMode(true);
					} else if (i == 6) {
						game.gotoHowToPlayScreen(song, floatingPieces);
					} else if (i == 7) {
						game.gotoHighScoresScreen(song, floatingPieces, 0);
					} else if (i == 8) {
						// Changing screen alone would only change the background, so showOptions
						// is called to swap which buttons respond.
						screen = 1;
						showOptions(screen);
					} else if (i == 9) {
						screen = 2;
						showOptions(screen);
					} else if (i == 10) {
						game.gotoTitleScreen(false);
					} else if (i == 11) {
						// The achievement is only unlocked when getSignedInGPGS() is true, but the
						// market URI is opened either way.
						if (game.adHandler.getSignedInGPGS()) game.adHandler.unlockAchievementGPGS("ACHIEVEMENT_ID_PLACEHOLDER");
						Gdx.net.openURI("market://details?id=com.pridalix.tetraBlock");
					} else if (i == 12) {
						game.adHandler.getAchievementsGPGS();
					} else if (i == 13) {
						game.adHandler.getLeaderboardGPGS();
					} else if (i == 14) {
						screen = 0;
						showOptions(screen);
					} else if (i == 15) {
						screen = 0;
						showOptions(screen);
					}
					break;
				}
			}
		}
		return true;
	}

	/**
	 * Moving the finger off a checked button with the pointer the button recorded unchecks it. A
	 * release there then triggers nothing, which cancels the tap.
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
	
	/**
	 * The parameter hides the field, and every caller passes the field just after setting it. Case
	 * 0 rebuilds the toggles from the current settings. Cases 1 and 2 disable buttons 0–10 and
	 * enable only that page's buttons. Any other value leaves all flags unchanged.
	 */
	private void showOptions(int screen) {
		switch (screen) {
			case 0:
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
				if (game.getSlideMode()) {
					buttons[4].setActived(true);
					buttons[5].setActived(false);
				} else {
					buttons[4].setActived(false);
					buttons[5].setActived(true);
				}
				buttons[6].setActived(true);
				buttons[7].setActived(true);
				buttons[8].setActived(true);
				buttons[9].setActived(true);
				buttons[10].setActived(true);
				buttons[11].setActived(false);
				buttons[12].setActived(false);
				buttons[13].setActived(false);
				buttons[14].setActived(false);
				buttons[15].setActived(false);
				break;
			case 1:
			case 2:
				buttons[0].setActived(false);
				buttons[1].setActived(false);
				buttons[2].setActived(false);
				buttons[3].setActived(false);
				buttons[4].setActived(false);
				buttons[5].setActived(false);
				buttons[6].setActived(false);
				buttons[7].setActived(false);
				buttons[8].setActived(false);
				buttons[9].setActived(false);
				buttons[10].setActived(false);
				if (screen == 1) {
					buttons[11].setActived(true);
					buttons[12].setActived(true);
					buttons[13].setActived(true);
					buttons[14].setActived(true);
					buttons[15].setActived(false);
				} else {
					buttons[11].setActived(false);
					buttons[12].setActived(false);
					buttons[13].setActived(false);
					buttons[14].setActived(false);
					buttons[15].setActived(true);
				}
				break;
			default:
				break;
		}
	}
}
