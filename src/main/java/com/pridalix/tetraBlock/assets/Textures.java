/*
 * Loads every image the game draws into public static fields that other code reads directly:
 * standalone textures from PNG files, blast and piece-placement frame animations built from
 * texture atlases, and button regions taken from an atlas chosen by language. load() is the one
 * entry point. It reads the device language once and passes it on, so "es" devices get the _SPA
 * backgrounds and buttons and every other language gets _ENG. All object fields stay null until
 * load() has run. The button step runs last and is the only place that sets finishLoad, which
 * getFinishLoad() reports.
 */
package com.pridalix.tetraBlock.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Locale;

public class Textures {
	//Texture Ratio Scaling
	public static final float CAMERA_WIDTH = Gdx.graphics.getWidth();
	/**
	 * Both sizes are read from Gdx.graphics during class initialisation, so the class must first
	 * be touched after libGDX has created its graphics backend. Later window resizes are not
	 * picked up, because the values are fixed once.
	 */
	public static final float CAMERA_HEIGHT = Gdx.graphics.getHeight();
	/**
	 * Horizontal scale factor against an 800-unit reference width, e.g. a 1080 px wide screen
	 * gives 1080/800 = 1.35.
	 */
	public static final float ppX = CAMERA_WIDTH/800;
	/**
	 * Vertical scale factor against a 1200-unit reference height, e.g. 1920 px gives 1.6. The
	 * references form a 2:3 shape, so ppX and ppY differ on any screen with another aspect ratio.
	 */
	public static final float ppY = CAMERA_HEIGHT/1200;
	/**
	 * Seconds each blast frame is shown; with seven frames one pass lasts 7 × 0.1 = 0.7 s.
	 */
	private static final float FRAME_DURATION_BLAST = 0.1f;
	/**
	 * Seconds per placement frame; four frames give 4 × 0.07 = 0.28 s per pass.
	 */
	private static final float FRAME_DURATION_PUTPIECE = 0.07f;
	
	/****************************** Atlas Texture ******************************/
	public static TextureAtlas atlasTextures;
	/**
	 * The atlases are kept in fields because every region and animation frame taken from them
	 * points into the atlas page textures. Disposing an atlas would leave those regions unusable.
	 */
	private static TextureAtlas  atlasBlast, atlasPutPiece, atlasBtn;
	
	/****************************** Animations ******************************/
	public static Animation blastAnimationBlue;
	/**
	 * One blast animation per block colour plus one for the bomb, all built in loadBlastAnimation
	 * from the same atlas and frame duration.
	 */
	public static Animation blastAnimationGreen;
	public static Animation blastAnimationOrange;
	public static Animation blastAnimationPink;
	public static Animation blastAnimationPurple;
	public static Animation blastAnimationRed;
	public static Animation blastAnimationYellow;
	public static Animation blastAnimationSky;
	public static Animation blastAnimationBomb;
	
	/**
	 * Four-frame animation from the put-piece atlas, built in loadPutPieceAnimation.
	 */
	public static Animation putPieceAnimation;
	
	/****************************** Texturas Estaticas ******************************/
	public static Texture bar;
	public static Texture transparent, barColor, table2;
	public static Texture background, barra, box; 
	public static Texture rainbow, rainbowSelected, blue, blueSelected, red, redSelected;
	public static Texture green, greenSelected, yellow, yellowSelected, orange, orangeSelected;
	public static Texture pink, pinkSelected, purple, purpleSelected, sky, skySelected;
	public static Texture rock, bomb, atomicBomb;
	public static Texture bckTitle, bckGame, bckGameOver, bckPause, bckOptions, bckNewGame;
	public static Texture bckGooglePlay, bckRate, bckHighScores, bckCredits;
	public static Texture howToPlay1, howToPlay2, howToPlay3, howToPlay4;
	public static Texture titleImageBlock, transitionImage;
	public static Texture openingImage, allLevelsCompleteImage, menuImage, levelCompleteImage, questionImage;
	public static Texture brown, aboutScreenImage1, aboutScreenImage2;
	public static Texture blockBlue, blockGrey, blockGreySelected;
	
	/**
	 * combo comes from combo.png; combo1 to combo20 come from the zero-padded files combo01.png to
	 * combo20.png.
	 */
	public static Texture combo, combo1, combo2, combo3, combo4, combo5, combo6, combo7, 
					 combo8, combo9, combo10, combo11, combo12, combo13, combo14, 
					 combo15, combo16, combo17, combo18, combo19, combo20;
	public static Texture blockBoard, blockStore01, blockStore02;
	
	//------------------------------------------------------------------------------------------------------
	public static TextureRegion btnContinue1, btnContinue2, btnNewGame1, btnNewGame2, btnOptions1, btnOptions2;
	/**
	 * All button regions come from atlasBtn, so their text follows the language picked in load().
	 * Each is null until loadBtnTexture runs.
	 */
	public static TextureRegion btnStart1, btnStart2, btnStore1, btnStore2, btnStore3, btnTurn1, btnTurn2;
	public static TextureRegion btnTransparent, btnMenu1, btnMenu2, btnTimeAttack1, btnTimeAttack2;
	public static TextureRegion btnColorAttack1, btnColorAttack2, btnZen1, btnZen2, btnNoTurn1, btnNoTurn2;
	public static TextureRegion btnMusicOn1, btnMusicOn2, btnMusicOff1, btnMusicOff2, btnEffectsOn1;
	public static TextureRegion btnEffectsOn2, btnEffectsOff1, btnEffectsOff2, btnHowToPlay1,
								btnHowToPlay2, btnAchivements1, btnAchivements2, btnExit1, btnExit2, btnExit3, btnExit4;
	public static TextureRegion btnBack1, btnBack2, btnBack3, btnBack4, btnResume1, btnResume2;
	public static TextureRegion btnRestart1, btnRestart2, btnHighScores1, btnHighScores2;
	public static TextureRegion btnLeft1, btnLeft2, btnRight1, btnRight2;
	public static TextureRegion btnSlide1, btnSlide2, btnTouch1, btnTouch2;
	public static TextureRegion btnGooglePlay1, btnGooglePlay2, btnReviewApp1, btnReviewApp2;
	public static TextureRegion btnCredits1, btnCredits2, btnRemind1, btnRemind2;
	public static TextureRegion btnNoThanks1, btnNoThanks2;
	public static TextureRegion btnLeaderboard1, btnLeaderboard2, btnRockAttack1, btnRockAttack2;
	//------------------------------------------------------------------------------------------------------
	
	public static boolean finishLoad = false;
	
	/**
	 * The order is: language-dependent static textures, blast atlas and animations, put-piece
	 * atlas and animation, block and combo textures, then the language-dependent button atlas.
	 * Buttons must stay last, because loading them is what marks the whole load as finished.
	 */
	public static void load(){
		// getLanguage() returns only the language code without the region, so es_ES and es_MX both
		// yield "es".
		String defaultLanguage = Locale.getDefault().getLanguage();
		loadStaticTextures(defaultLanguage);
		atlasBlast = new TextureAtlas(Gdx.files.internal("images/textures/blastAnimTexture.pack"));
		loadBlastAnimation(atlasBlast);
		atlasPutPiece = new TextureAtlas(Gdx.files.internal("images/textures/putPieceTexture.pack"));
		loadPutPieceAnimation(atlasPutPiece);
		loadImagenTexture();
		// The match is exact and case-sensitive against "es"; every other code falls through to
		// the English button atlas.
		if(defaultLanguage.equals("es"))
			atlasBtn = new TextureAtlas(Gdx.files.internal("images/textures/btnTexture_SPA.pack"));
		else
			atlasBtn = new TextureAtlas(Gdx.files.internal("images/textures/btnTexture_ENG.pack"));
		// Must run after the other loaders, because it sets finishLoad once all assets exist.
		loadBtnTexture(atlasBtn);
	}
	
	/**
	 * Five textures shared by both languages are loaded first. The ten screens with text are then
	 * loaded from the _SPA or _ENG file, using the same "es" test as the button atlas in load().
	 */
	private static void loadStaticTextures(String defaultLanguage){
		bckTitle = new Texture(Gdx.files.internal("images/static/bckTiltle.png"));
		bckGame = new Texture(Gdx.files.internal("images/static/bckGame.png"));
		bckGameOver = new Texture(Gdx.files.internal("images/static/bckGameOver.png"));
		bckGooglePlay = new Texture(Gdx.files.internal("images/static/bckGooglePlay.png"));
		titleImageBlock = new Texture(Gdx.files.internal("images/static/Title11.png"));
		
		// Each branch assigns the same ten fields, so later code never needs to know which
		// language was loaded.
		if(defaultLanguage.equals("es")){
			howToPlay1 = new Texture(Gdx.files.internal("images/static/howToPlay01_SPA.png"));
			howToPlay2 = new Texture(Gdx.files.internal("images/static/howToPlay02_SPA.png"));
			howToPlay3 = new Texture(Gdx.files.internal("images/static/howToPlay03_SPA.png"));
			howToPlay4 = new Texture(Gdx.files.internal("images/static/howToPlay04_SPA.png"));
			bckOptions = new Texture(Gdx.files.internal("images/static/bckOptions_SPA.png"));
			bckPause = new Texture(Gdx.files.internal("images/static/bckPause_SPA.png"));
			bckNewGame = new Texture(Gdx.files.internal("images/static/bckNewGame_SPA.png"));
			bckHighScores = new Texture(Gdx.files.internal("images/static/bckHighscores_SPA.png"));
			bckCredits = new Texture(Gdx.files.internal("images/static/bckCredits_SPA.png"));
			bckRate = new Texture(Gdx.files.internal("images/static/bckRateApp_SPA.png"));
		}else{
			howToPlay1 = new Texture(Gdx.files.internal("images/static/howToPlay01_ENG.png"));
			howToPlay2 = new Texture(Gdx.files.internal("images/static/howToPlay02_ENG.png"));
			howToPlay3 = new Texture(Gdx.files.internal("images/static/howToPlay03_ENG.png"));
			howToPlay4 = new Texture(Gdx.files.internal("images/static/howToPlay04_ENG.png"));
			bckOptions = new Texture(Gdx.files.internal("images/static/bckOptions_ENG.png"));
			bckPause = new Texture(Gdx.files.internal("images/static/bckPause_ENG.png"));
			bckNewGame = new Texture(Gdx.files.internal("images/static/bckNewGame_ENG.png"));
			bckHighScores = new Texture(Gdx.files.internal("images/static/bckHighscores_ENG.png"));
			bckCredits = new Texture(Gdx.files.internal("images/static/bckCredits_ENG.png"));
			bckRate = new Texture(Gdx.files.internal("images/static/bckRateApp_ENG.png"));
		}
	}
	
	/**
	 * Builds nine seven-frame animations, one per block colour plus the bomb. Frames are looked up
	 * by name, e.g. blastBlue01 to blastBlue07, so the atlas must contain every name.
	 */
	private static void loadBlastAnimation(TextureAtlas atlas){
		//Init
		TextureRegion[] blastBlueFrames = new TextureRegion[7]; 
		TextureRegion[] blastGreenFrames = new TextureRegion[7]; 
		TextureRegion[] blastOrangeFrames = new TextureRegion[7]; 
		TextureRegion[] blastPinkFrames = new TextureRegion[7]; 
		TextureRegion[] blastPurpleFrames = new TextureRegion[7]; 
		TextureRegion[] blastRedFrames = new TextureRegion[7]; 
		TextureRegion[] blastYellowFrames = new TextureRegion[7]; 
		TextureRegion[] blastSkyFrames = new TextureRegion[7]; 
		TextureRegion[] blastBombFrames = new TextureRegion[7]; 
		
		//Rellenar
		for(int i = 0; i < 7; i++){
			// findRegion returns null for a missing name, so a misnamed frame leaves a null slot
			// in the array rather than failing here.
			blastBlueFrames[i] = atlas.findRegion("blastBlue0"+(i+1));
			blastGreenFrames[i] = atlas.findRegion("blastGreen0"+(i+1));
			blastOrangeFrames[i] = atlas.findRegion("blastOrange0"+(i+1));
			blastPinkFrames[i] = atlas.findRegion("blastPink0"+(i+1));
			blastPurpleFrames[i] = atlas.findRegion("blastPurple0"+(i+1));
			blastRedFrames[i] = atlas.findRegion("blastRed0"+(i+1));
			blastYellowFrames[i] = atlas.findRegion("blastYellow0"+(i+1));
			blastSkyFrames[i] = atlas.findRegion("blastSky0"+(i+1));
			blastBombFrames[i] = atlas.findRegion("blastBomb0"+(i+1));
		}

		// Animation picks a frame as stateTime divided by the frame duration, e.g. stateTime 0.35
		// s gives index 3, which is blastBlue04. How playback loops is decided by whoever asks for
		// the frame.
		blastAnimationBlue = new Animation(FRAME_DURATION_BLAST, blastBlueFrames);
		blastAnimationGreen = new Animation(FRAME_DURATION_BLAST, blastGreenFrames);
		blastAnimationOrange = new Animation(FRAME_DURATION_BLAST, blastOrangeFrames);
		blastAnimationPink = new Animation(FRAME_DURATION_BLAST, blastPinkFrames);
		blastAnimationPurple = new Animation(FRAME_DURATION_BLAST, blastPurpleFrames);
		blastAnimationRed = new Animation(FRAME_DURATION_BLAST, blastRedFrames);
		blastAnimationYellow = new Animation(FRAME_DURATION_BLAST, blastYellowFrames);
		blastAnimationSky = new Animation(FRAME_DURATION_BLAST, blastSkyFrames);
		blastAnimationBomb = new Animation(FRAME_DURATION_BLAST, blastBombFrames);
	}
	
	/**
	 * Same naming scheme as the blast frames, reading putPiece01 to putPiece04 into a four-slot
	 * array.
	 */
	private static void loadPutPieceAnimation(TextureAtlas atlas){
		//Init
		TextureRegion[] putPieceFrames = new TextureRegion[4]; 
	
		//Rellenar
		for(int i = 0; i < 4; i++)
			putPieceFrames[i] = atlas.findRegion("putPiece0"+(i+1));
		
		putPieceAnimation = new Animation(FRAME_DURATION_PUTPIECE, putPieceFrames);
	}
	
	/**
	 * Loads each block and combo image as its own Texture straight from a PNG file, without an
	 * atlas. Each one is a separate GPU texture held by this class.
	 */
	private static void loadImagenTexture(){
		//----------------Bloques---------------------------
		
		blockGrey = new Texture(Gdx.files.internal("images/blocks/box.png"));
		// blockGrey and blockGreySelected are read from box.png and boxSelected.png.
		blockGreySelected = new Texture(Gdx.files.internal("images/blocks/boxSelected.png"));
		bomb = new Texture(Gdx.files.internal("images/blocks/bomb02.png"));
		atomicBomb = new Texture(Gdx.files.internal("images/blocks/atomicBomb03.png"));
		// Each block colour has a plain texture and a Selected one, loaded in pairs from files
		// named by the same scheme.
		rainbow = new Texture(Gdx.files.internal("images/blocks/rainbow.png"));
		rainbowSelected = new Texture(Gdx.files.internal("images/blocks/rainbowSelected.png"));
		blue = new Texture(Gdx.files.internal("images/blocks/blue.png"));
		blueSelected = new Texture(Gdx.files.internal("images/blocks/blueSelected.png"));
		red = new Texture(Gdx.files.internal("images/blocks/red.png"));
		redSelected = new Texture(Gdx.files.internal("images/blocks/redSelected.png"));
		green = new Texture(Gdx.files.internal("images/blocks/green.png"));
		greenSelected = new Texture(Gdx.files.internal("images/blocks/greenSelected.png"));
		yellow = new Texture(Gdx.files.internal("images/blocks/yellow.png"));
		yellowSelected = new Texture(Gdx.files.internal("images/blocks/yellowSelected.png"));
		orange = new Texture(Gdx.files.internal("images/blocks/orange.png"));
		orangeSelected = new Texture(Gdx.files.internal("images/blocks/orangeSelected.png"));
		pink = new Texture(Gdx.files.internal("images/blocks/pink.png"));
		pinkSelected = new Texture(Gdx.files.internal("images/blocks/pinkSelected.png"));
		purple = new Texture(Gdx.files.internal("images/blocks/purple.png"));
		purpleSelected = new Texture(Gdx.files.internal("images/blocks/purpleSelected.png"));
		sky = new Texture(Gdx.files.internal("images/blocks/sky.png"));
		skySelected = new Texture(Gdx.files.internal("images/blocks/skySelected.png"));
		rock = new Texture(Gdx.files.internal("images/blocks/rock.png"));
		// The board, bar and transparent textures sit in the blocks folder alongside the block
		// images.
		blockBoard = new Texture(Gdx.files.internal("images/blocks/board05.png"));
		bar = new Texture(Gdx.files.internal("images/blocks/bar01.png"));
		barColor = new Texture(Gdx.files.internal("images/blocks/barColor01.png"));
		transparent = new Texture(Gdx.files.internal("images/blocks/transparent.png"));
		
		//----------------Combos---------------------------
		combo = new Texture(Gdx.files.internal("images/combo/combo.png"));
		// Numbered combo images run consecutively from 01 to 20, one field per file.
		combo1 = new Texture(Gdx.files.internal("images/combo/combo01.png"));
		combo2 = new Texture(Gdx.files.internal("images/combo/combo02.png"));
		combo3 = new Texture(Gdx.files.internal("images/combo/combo03.png"));
		combo4 = new Texture(Gdx.files.internal("images/combo/combo04.png"));
		combo5 = new Texture(Gdx.files.internal("images/combo/combo05.png"));
		combo6 = new Texture(Gdx.files.internal("images/combo/combo06.png"));
		combo7 = new Texture(Gdx.files.internal("images/combo/combo07.png"));
		combo8 = new Texture(Gdx.files.internal("images/combo/combo08.png"));
		combo9 = new Texture(Gdx.files.internal("images/combo/combo09.png"));
		combo10 = new Texture(Gdx.files.internal("images/combo/combo10.png"));
		combo11 = new Texture(Gdx.files.internal("images/combo/combo11.png"));
		combo12 = new Texture(Gdx.files.internal("images/combo/combo12.png"));
		combo13 = new Texture(Gdx.files.internal("images/combo/combo13.png"));
		combo14 = new Texture(Gdx.files.internal("images/combo/combo14.png"));
		combo15 = new Texture(Gdx.files.internal("images/combo/combo15.png"));
		combo16 = new Texture(Gdx.files.internal("images/combo/combo16.png"));
		combo17 = new Texture(Gdx.files.internal("images/combo/combo17.png"));
		combo18 = new Texture(Gdx.files.internal("images/combo/combo18.png"));
		combo19 = new Texture(Gdx.files.internal("images/combo/combo19.png"));
		combo20 = new Texture(Gdx.files.internal("images/combo/combo20.png"));
	}
	
	/**
	 * Copies each named region out of the chosen button atlas into its field. A name missing from
	 * the atlas gives null for that field without any error, so names here must match both the
	 * _SPA and _ENG packs.
	 */
	private static void loadBtnTexture(TextureAtlas atlas){
		btnTransparent = atlas.findRegion("btnTransparent");
		btnTurn1 = atlas.findRegion("turn01");
		btnTurn2 = atlas.findRegion("turn02");
		btnMenu1 = atlas.findRegion("menu01");
		btnMenu2 = atlas.findRegion("menu02");
		btnStore1 = atlas.findRegion("store01");
		btnStore2 = atlas.findRegion("store02");
		btnStore3 = atlas.findRegion("store03");
		// start02 is read before start01; assignment order has no effect, since each lookup is
		// independent.
		btnStart2 = atlas.findRegion("start02");
		btnStart1 = atlas.findRegion("start01");
		btnOptions1 = atlas.findRegion("options01");
		btnOptions2 = atlas.findRegion("options02");
		btnNewGame1 = atlas.findRegion("newGame01");
		btnNewGame2 = atlas.findRegion("newGame02");
		btnContinue1 = atlas.findRegion("continue01");
		btnContinue2 = atlas.findRegion("continue02");
		btnTimeAttack1 = atlas.findRegion("timeAttack01");
		btnTimeAttack2 = atlas.findRegion("timeAttack02");
		btnColorAttack1 = atlas.findRegion("colorAttack01");
		btnColorAttack2 = atlas.findRegion("colorAttack02");
		btnZen1 = atlas.findRegion("zen01");
		btnZen2 = atlas.findRegion("zen02");
		btnRockAttack1 = atlas.findRegion("rockAttack01");
		btnRockAttack2 = atlas.findRegion("rockAttack02");
		btnNoTurn1 = atlas.findRegion("noTurn01");
		btnNoTurn2 = atlas.findRegion("noTurn02");
		btnMusicOn1 = atlas.findRegion("musicOn01");
		btnMusicOn2 = atlas.findRegion("musicOn02");
		btnMusicOff1 = atlas.findRegion("musicOff01");
		btnMusicOff2 = atlas.findRegion("musicOff02");
		btnEffectsOn1 = atlas.findRegion("effectsOn01");
		btnEffectsOn2 = atlas.findRegion("effectsOn02");
		btnEffectsOff1 = atlas.findRegion("effectsOff01");
		btnEffectsOff2 = atlas.findRegion("effectsOff02");
		btnHowToPlay1 = atlas.findRegion("howToPlay01");
		btnHowToPlay2 = atlas.findRegion("howToPlay02");
		btnAchivements1 = atlas.findRegion("achivements01");
		btnAchivements2 = atlas.findRegion("achivements02");
		btnReviewApp1 = atlas.findRegion("review01");
		btnReviewApp2 = atlas.findRegion("review02");
		btnLeaderboard1 = atlas.findRegion("leaderboard01");
		btnLeaderboard2 = atlas.findRegion("leaderboard02");
		btnExit1 = atlas.findRegion("exit01");
		btnExit2 = atlas.findRegion("exit02");
		btnExit3 = atlas.findRegion("exit03");
		btnExit4 = atlas.findRegion("exit04");
		btnBack1 = atlas.findRegion("back01");
		btnBack2 = atlas.findRegion("back02");
		btnBack3 = atlas.findRegion("back03");
		btnBack4 = atlas.findRegion("back04");
		btnResume1 = atlas.findRegion("resume01");
		btnResume2 = atlas.findRegion("resume02");
		btnRestart1 = atlas.findRegion("restart01");
		btnRestart2 = atlas.findRegion("restart02");
		btnHighScores1 = atlas.findRegion("highScores01");
		btnHighScores2 = atlas.findRegion("highScores02");
		btnLeft1 = atlas.findRegion("left01");
		btnLeft2 = atlas.findRegion("left02");
		btnRight1 = atlas.findRegion("right01");
		btnRight2 = atlas.findRegion("right02");
		btnSlide1 = atlas.findRegion("slide01");
		btnSlide2 = atlas.findRegion("slide02");
		btnTouch1 = atlas.findRegion("touch01");
		btnTouch2 = atlas.findRegion("touch02");
		btnGooglePlay1 = atlas.findRegion("googlePlayGames01");
		btnGooglePlay2 = atlas.findRegion("googlePlayGames02");
		btnCredits1 = atlas.findRegion("credits01");
		btnCredits2 = atlas.findRegion("credits02");
		btnRemind1 = atlas.findRegion("remindMe01");
		btnRemind2 = atlas.findRegion("remindMe02");
		btnNoThanks1 = atlas.findRegion("noThanks01");
		btnNoThanks2 = atlas.findRegion("noThanks02");
		// Set only here, after every earlier step in load() has finished. If any texture or atlas
		// file fails to load, the exception leaves the flag false.
		finishLoad = true;
	}
	
	/**
	 * Returns the same value as the public finishLoad field: true only after a full load() has
	 * completed.
	 */
	public static boolean getFinishLoad(){
		return finishLoad;
	}
}
