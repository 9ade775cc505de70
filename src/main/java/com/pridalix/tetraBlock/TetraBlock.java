/*
 * Routes between the game's screens as a libGDX Game: create opens the presentation screen,
 * startLoad fills the static Audio, Textures and Fonts holders, and each goto method builds a new
 * screen and hands it to setScreen. Most goto methods pass a song name and a FloatingPieces object
 * into the new screen. gotoPauseScreen gives the running GameScreen to PauseScreen, and
 * returnGameScreen sets that same instance again instead of building another.
 */
package com.pridalix.tetraBlock;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.pridalix.tetraBlock.assets.Audio;
import com.pridalix.tetraBlock.assets.Fonts;
import com.pridalix.tetraBlock.assets.Textures;
import com.pridalix.tetraBlock.model.FloatingPieces;
import com.pridalix.tetraBlock.screens.GameScreen;
import com.pridalix.tetraBlock.screens.HighScoresScreen;
import com.pridalix.tetraBlock.screens.HowToPlayScreen;
import com.pridalix.tetraBlock.screens.OptionsScreen;
import com.pridalix.tetraBlock.screens.PauseScreen;
import com.pridalix.tetraBlock.screens.PresentationScreen;
import com.pridalix.tetraBlock.screens.RateAppMssScreen;
import com.pridalix.tetraBlock.screens.SelectModeScreen;
import com.pridalix.tetraBlock.screens.TitleScreen;

public class TetraBlock extends Game {

	private boolean slideMode=true;
	private boolean loadFinish=false;
	
	//Ad handler
	public AdHandler adHandler;

	
	public TetraBlock(AdHandler adh) {
		adHandler = adh;
	}
	
	public void create () {
		
		gotoPresentationScreen();
	}
		
	public void startLoad(){
		// Fonts.load runs after Textures.load and reads Textures.ppX for every scale. Audio and
		// Fonts raise their flags as the last step of load, so loadFinish becomes true only when
		// all three loads ran to the end.
		Audio.load();
		Textures.load();
		Fonts.load();
		if(Audio.getFinishLoad() && Fonts.getFinishLoad() && Textures.getFinishLoad() ) loadFinish = true;
	}
	
	public void gotoPresentationScreen(){
		this.setScreen(new PresentationScreen(this));
	}
	
	
	public void gotoGameScreen(int numlevel, String song, int typeMode, int countPoints, boolean newGame, FloatingPieces floatingPieces){
		// Requests a garbage collection before the game screen is built; Game.setScreen hides the
		// old screen but does not dispose it.
		System.gc();
		this.setScreen(new GameScreen(this, numlevel, song, typeMode, countPoints, newGame, floatingPieces));
	}
	
	public void gotoSelectModeScreen(String song, FloatingPieces floatingPieces){
		this.setScreen(new SelectModeScreen(this, song, floatingPieces));
	}
	
	public void gotoTitleScreen(boolean firstStart){
		this.setScreen(new TitleScreen(this, "simple_soul_in_a_mechanical_world",firstStart));
	}
	
	public void gotoOptionsScreen(String song, FloatingPieces floatingPieces){
		this.setScreen(new OptionsScreen(this, song, floatingPieces));
	}
	
	public void gotoRateAppMssScreen(String song, FloatingPieces floatingPieces){
		this.setScreen(new RateAppMssScreen(this, song, floatingPieces));
	}
	
	public void gotoHowToPlayScreen(String song, FloatingPieces floatingPieces){
		this.setScreen(new HowToPlayScreen(this, song, floatingPieces));
	}
	
	public boolean getLoadFinish(){
		return loadFinish;
	}
	
	public void returnGameScreen(GameScreen actualGame){
		// Reuses the existing GameScreen rather than constructing one, so whatever state that
		// instance holds survives the pause.
		this.setScreen(actualGame);
	}
	
	public void gotoPauseScreen(String song, GameScreen actualGame, int typeMode, FloatingPieces floatingPieces){
		this.setScreen(new PauseScreen(this, song, actualGame, typeMode, floatingPieces));
	}
	
	public void gotoHighScoresScreen(String song, FloatingPieces floatingPieces, int typeMode){
		this.setScreen(new HighScoresScreen(this, song, floatingPieces, typeMode));
	}
	
	public boolean getSlideMode(){
		return slideMode;
	}
	
	public void setSlideMode(boolean opc){
		slideMode = opc;
	}
	
	
	
	public void saveOptions(){
		// Without flush the puts may stay in memory only. Nothing in this class reads these values
		// back, and slideMode starts true on each launch.
		Preferences prefs = Gdx.app.getPreferences("xPreferences");
		prefs.putBoolean("musicActivate", Audio.musicActivate);
		prefs.putBoolean("soundActivate", Audio.soundActivate);
		prefs.putBoolean("slideMode", slideMode);
		prefs.flush();
	}

}
