/*
 * Runs one game on an 8 by 8 grid of Block cells: the touch handlers pick up or tap the current
 * Piece, place writes its colour onto the board, blast clears groups and bomb areas and scores
 * them, and fitsAnywhere ends the game when the next piece fits nowhere. Every frame, render first
 * calls update to age the effects and run the Time Attack clock, then draws the board, HUD, pieces
 * and game-over overlay. All game state lives in fields shared by these methods. saveStage writes
 * that state to the "xPreferences" store on pause and before the pause screen opens, and the
 * constructor reads it back through loadStage when newGame is false. gameOver files the score
 * among the mode's top-ten entries in the same store, and the next touch leads to the high scores
 * screen.
 */
package com.pridalix.tetraBlock.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.pridalix.tetraBlock.TetraBlock;
import com.pridalix.tetraBlock.assets.Audio;
import com.pridalix.tetraBlock.assets.Fonts;
import com.pridalix.tetraBlock.assets.Textures;
import com.pridalix.tetraBlock.model.Block;
import com.pridalix.tetraBlock.model.Button;
import com.pridalix.tetraBlock.model.FloatingPieces;
import com.pridalix.tetraBlock.model.Piece;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * The game: pieces are placed on an 8 by 8 board, and four or more touching blocks of one colour
 * blast. typeMode 0 Time Attack, 1 Color Attack, 2 Zen, 3 Rock Attack, 4 No-Turn. The instance is
 * kept by the pause screen and shown again, so hide only detaches input and dispose frees it.
 */
public class GameScreen implements Screen, InputProcessor {

	// Modes, in the order and numbering of HighScoresScreen
	private static final int TIME_ATTACK = 0, COLOR_ATTACK = 1, ROCK_ATTACK = 3, NO_TURN = 4;

	// Cell colours beside the piece colours 1 to 8
	private static final int EMPTY = 0, BOMB = 9, RAINBOW = 10, ROCK = 11, ATOMIC_BOMB = 12;

	// Layout, in units of the 800 by 1200 layout
	private static final int BOARD_CELLS = 8;
	/**
	 * The board is 8*85 = 680 layout units wide from x 60, so it ends at 740 of the 800-unit
	 * width.
	 */
	private static final float CELL = 85, BOARD_X = 60, BOARD_Y = 340;
	private static final float PIECE_SIZE = 120;
	private static final float TRAY_X = 400, TRAY_Y = 190, STORE_X = 680, STORE_Y = 230;
	private static final float BAR_X = 300, BAR_Y = 1100, BAR_WIDTH = 360, BAR_HEIGHT = 35;

	// Rules
	private static final int POINTS_PER_BLOCK = 10;
	/**
	 * Outside Color Attack the level is the number of whole 1000s reached: 2300 points gives level
	 * 2.
	 */
	private static final int POINTS_PER_LEVEL = 1000;
	/**
	 * Pieces draw from MIN_COLOURS + level colours, capped at MAX_COLOURS; see numberOfColours.
	 */
	private static final int MIN_COLOURS = 4, MAX_COLOURS = 8;
	/**
	 * newPiece passes true to Piece with a chance of 1 in 8, from rand.nextInt(8) == 0.
	 */
	private static final int SPECIAL_ONE_IN = 8;
	private static final int MIN_BLAST = 4;
	private static final float MAX_TIME = 60;
	/**
	 * The Color Attack goal grows by 5 target blocks per level; see goal.
	 */
	private static final int GOAL_BASE = 10, GOAL_PER_LEVEL = 5;
	private static final int ROCK_EVERY = 3;
	/**
	 * Combos above 20 still score in full but reuse the last combo texture.
	 */
	private static final int MAX_COMBO = 20;
	/**
	 * Both the floating points text and the combo banner last this many seconds.
	 */
	private static final float SHOW_TIME = 1;
	private static final int HIGH_SCORES = 10;
	/**
	 * Passed with the final points to submitScoreGPGS in gameOver.
	 */
	private static final String LEADERBOARD_ID = "LEADERBOARD_ID_PLACEHOLDER";

	// Slot offsets on the board: 0 the anchor, 1 right, 2 down, 3 left, 4 up
	private static final int[] SLOT_X = {0, 1, 0, -1, 0};
	/**
	 * Indices 1 to 4 are also the four neighbours that markGroup walks.
	 */
	private static final int[] SLOT_Y = {0, 0, -1, 0, 1};

	private static final float CAMERA_WIDTH = Textures.CAMERA_WIDTH;
	private static final float CAMERA_HEIGHT = Textures.CAMERA_HEIGHT;
	/**
	 * Layout numbers are multiplied by ppX or ppY to get camera units.
	 */
	private static final float ppX = Textures.ppX;
	private static final float ppY = Textures.ppY;

	private TetraBlock game;
	private String song;
	private int typeMode, numLevel, countPoints;
	private FloatingPieces floatingPieces;
	/**
	 * Holds the saved stage and the high-score tables; RateAppMssScreen opens a store of the same
	 * name.
	 */
	private Preferences prefs = Gdx.app.getPreferences("xPreferences");

	private OrthographicCamera camera;
	private SpriteBatch batch;
	private BitmapFont fontBig, fontSmall;
	private Button btnMenu, btnTurn, btnStore;
	private Button[] buttons;

	/**
	 * Indexed board[x][y]. Every cell always holds a Block, and a cell is emptied by setting its
	 * colour to EMPTY.
	 */
	private Block[][] board = new Block[BOARD_CELLS][BOARD_CELLS];
	private float cellSize = CELL*ppX;
	/**
	 * storedPiece stays null until the store button is first used.
	 */
	private Piece piece, storedPiece;
	private Random rand = new Random();

	// Mode state: the clock, the target colour, pieces placed so far, placements in a row that blasted
	private float timeLeft = MAX_TIME;
	/**
	 * targetCount is reset by newTarget; placedPieces drives the rock added on every third piece.
	 */
	private int targetColour, targetCount, placedPieces, combo;
	/**
	 * leaving is set only by a touch that starts after the game is over.
	 */
	private boolean dragging, gameOver, leaving;
	private Vector3 dragPos = new Vector3();

	// Animations on cells and points floating up, each for a short time
	private Array<Effect> effects = new Array<Effect>();
	/**
	 * Set to SHOW_TIME on each blast and counted down by update; the banner shows only while it is
	 * above zero.
	 */
	private float comboTime;

	// Textures by cell colour (0 empty) and by combo (1 to 20)
	private Texture[] colourTextures = {Textures.blockGrey, Textures.yellow, Textures.blue, Textures.green, Textures.red, Textures.orange,
			Textures.pink, Textures.purple, Textures.sky, Textures.bomb, Textures.rainbow, Textures.rock, Textures.atomicBomb};
	/**
	 * Indexed by combo - 1, so combo 1 maps to combo1.
	 */
	private Texture[] comboTextures = {Textures.combo1, Textures.combo2, Textures.combo3, Textures.combo4, Textures.combo5, Textures.combo6,
			Textures.combo7, Textures.combo8, Textures.combo9, Textures.combo10, Textures.combo11, Textures.combo12, Textures.combo13,
			Textures.combo14, Textures.combo15, Textures.combo16, Textures.combo17, Textures.combo18, Textures.combo19, Textures.combo20};

	/**
	 * Holds either an animation drawn at cell size or a text that rises; time is the seconds since
	 * the effect was added.
	 */
	private static class Effect {
		Animation animation;
		String text;
		float x, y, time;

		Effect(Animation animation, String text, float x, float y) {
			this.animation = animation;
			this.text = text;
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * The board Blocks are built before newGame is checked, because loadStage only recolours
	 * Blocks that already exist.
	 */
	public GameScreen(TetraBlock game, int numLevel, String song, int typeMode, int countPoints, boolean newGame, FloatingPieces floatingPieces) {
		this.game = game;
		this.numLevel = numLevel;
		this.song = song;
		this.typeMode = typeMode;
		this.countPoints = countPoints;
		this.floatingPieces = floatingPieces;

		camera = new OrthographicCamera();
		camera.setToOrtho(false, CAMERA_WIDTH, CAMERA_HEIGHT);
		batch = new SpriteBatch();

		for (int x=0; x<BOARD_CELLS; x++)
			for (int y=0; y<BOARD_CELLS; y++)
				board[x][y] = new Block(EMPTY, x, y, cellSize, BOARD_X*ppX, BOARD_Y*ppY);

		btnMenu = new Button(Textures.btnMenu1, Textures.btnMenu2);
		btnTurn = new Button(Textures.btnTurn1, Textures.btnTurn2, Textures.btnTransparent);
		btnStore = new Button(Textures.btnStore1, Textures.btnStore2, Textures.btnStore3);
		buttons = new Button[]{btnMenu, btnTurn, btnStore};
		btnMenu.setPos(690*ppX, 1085*ppY);
		btnTurn.setPos(20*ppX, 40*ppY);
		btnStore.setPos(580*ppX, 40*ppY);
		// An inactive turn button is skipped by touchDown, so pieces can't be turned in No-Turn.
		btnTurn.setActived(typeMode != NO_TURN);

		// HUD colours follow HighScoresScreen: red, blue, green, grey, orange
		BitmapFont[][] fonts = {{Fonts.fontKimberleyRed_B, Fonts.fontKimberleyRed_S}, {Fonts.fontKimberleyBlue_B, Fonts.fontKimberleyBlue_S},
				{Fonts.fontKimberleyGreen_B, Fonts.fontKimberleyGreen_S}, {Fonts.fontKimberleyGrey_B, Fonts.fontKimberleyGrey_S},
				{Fonts.fontKimberleyOrange_B, Fonts.fontKimberleyOrange_S}};
		// The font row is chosen by typeMode, so typeMode must lie between 0 and 4.
		fontBig = fonts[typeMode][0];
		fontSmall = fonts[typeMode][1];

		// On Continue only the level and points arrive as arguments; loadStage restores the board,
		// pieces and mode state.
		if (newGame) {
			piece = newPiece();
			newTarget();
		} else {
			loadStage();
		}
		game.adHandler.loadInterstitial();
	}

	@Override
	public void show() {
		// The back and menu keys are caught so that keyDown receives them and opens the pause
		// screen.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		Gdx.input.setInputProcessor(this);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// update runs before drawing, so finished effects and the clock are never drawn a frame
		// late.
		update(delta);

		camera.update();
		batch.setProjectionMatrix(camera.combined);

		batch.begin();

		floatingPieces.draw(batch);
		floatingPieces.update(delta);
		// The background is drawn over the floating pieces.
		batch.draw(Textures.bckGame, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// Board
		batch.draw(Textures.blockBoard, BOARD_X*ppX - 10*ppX, BOARD_Y*ppY - 10*ppX, cellSize*BOARD_CELLS + 20*ppX, cellSize*BOARD_CELLS + 20*ppX);
		for (int x=0; x<BOARD_CELLS; x++)
			for (int y=0; y<BOARD_CELLS; y++)
				batch.draw(cellTexture(board[x][y]), board[x][y].getPosX(), board[x][y].getPosY(), cellSize, cellSize);

		// Text effects rise 60*ppY per second, so after 0.5 s a text sits 30*ppY above where it
		// started.
		for (Effect effect : effects) {
			if (effect.animation != null)
				batch.draw(effect.animation.getKeyFrame(effect.time, false), effect.x, effect.y, cellSize, cellSize);
			else
				Fonts.fontKimberleyFloatingPoints.draw(batch, effect.text, effect.x, effect.y + effect.time*60*ppY);
		}

		// HUD: points, level and, in Time Attack and Color Attack, the bar
		fontBig.draw(batch, "Points " + countPoints, 40*ppX, 1180*ppY);
		fontSmall.draw(batch, "Level " + numLevel, 40*ppX, 1130*ppY);
		if (typeMode == TIME_ATTACK || typeMode == COLOR_ATTACK) {
			// 45 seconds left gives 45/60 = 0.75, as does 15 of a 20-block goal; Math.min keeps
			// the fill within the bar.
			float fraction = typeMode == TIME_ATTACK ? timeLeft/MAX_TIME : (float)targetCount/goal();
			batch.draw(Textures.bar, BAR_X*ppX, BAR_Y*ppY, BAR_WIDTH*ppX, BAR_HEIGHT*ppY);
			batch.draw(Textures.barColor, BAR_X*ppX, BAR_Y*ppY, BAR_WIDTH*ppX*Math.min(1, fraction), BAR_HEIGHT*ppY);
			// The target colour's swatch sits 50 units left of the bar.
			if (typeMode == COLOR_ATTACK)
				batch.draw(colourTextures[targetColour], (BAR_X - 50)*ppX, BAR_Y*ppY, BAR_HEIGHT*ppY, BAR_HEIGHT*ppY);
		}

		btnMenu.draw(batch);
		btnTurn.draw(batch);
		btnStore.draw(batch);
		if (storedPiece != null)
			storedPiece.drawPiece(batch, STORE_X*ppX, STORE_Y*ppY);

		// The dragged piece is drawn under the finger at board size
		if (dragging) {
			// The block size is switched to cell size only for this draw, so the tray keeps its
			// own size.
			piece.setBlockSize(cellSize);
			piece.drawPiece(batch, dragPos.x, dragPos.y);
			piece.returnBlockSize();
		} else {
			piece.drawPiece(batch, TRAY_X*ppX, TRAY_Y*ppY);
		}

		// The banner shows from the second blast in a row, within one second of the last blast;
		// combo 25 still uses comboTextures[19].
		if (comboTime > 0 && combo >= 2) {
			batch.draw(Textures.combo, 220*ppX, 650*ppY, 260*ppX, 100*ppY);
			batch.draw(comboTextures[Math.min(combo, MAX_COMBO) - 1], 480*ppX, 650*ppY, 100*ppX, 100*ppY);
		}

		// The overlay is drawn last, so it covers the board and the HUD.
		if (gameOver) {
			batch.draw(Textures.bckGameOver, 0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			fontBig.draw(batch, "Points " + countPoints, 250*ppX, 620*ppY);
		}

		batch.end();
	}

	private void update(float delta) {
		// The loop walks backwards so that removeIndex doesn't skip the effect that moves into the
		// freed slot.
		for (int i=effects.size-1; i>=0; i--) {
			Effect effect = effects.get(i);
			effect.time += delta;
			if (effect.animation != null ? effect.animation.isAnimationFinished(effect.time) : effect.time > SHOW_TIME)
				effects.removeIndex(i);
		}
		comboTime -= delta;

		// The clock stops once the game is over; it is clamped at 0 so the bar shows empty.
		if (typeMode == TIME_ATTACK && !gameOver) {
			timeLeft -= delta;
			if (timeLeft <= 0) {
				timeLeft = 0;
				gameOver();
			}
		}
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void hide() {
		// Only input is detached: the pause screen hands this same instance back.
		Gdx.input.setInputProcessor(null);
	}

	@Override
	public void pause() {
		// saveStage does nothing once the game is over, so a finished game leaves no stage behind.
		game.saveOptions();
		saveStage();
	}

	@Override
	public void resume() {
		// The music restarts with the song this screen was given.
		Audio.continueMusic(song, true);
	}

	@Override
	public void dispose() {
		if (batch != null)
			batch.dispose();
		for (Button btn : buttons)
			btn.dispose();
	}

	// ***********************************
	//  Pieces and the board
	// ***********************************

	private Piece newPiece() {
		// The number of colours grows with the level, and the slide mode is passed to Piece.
		return new Piece(PIECE_SIZE*ppX, numberOfColours(), rand.nextInt(SPECIAL_ONE_IN) == 0, numLevel, game.getSlideMode());
	}

	/**
	 * Index x*8+y of the empty cell under touchPos, or -1.
	 */
	private int cellAt(Vector3 touchPos) {
		// Returns the first Block hit, encoded as x*8 + y: cell (3, 5) gives 29, which callers
		// split back with /8 and %8.
		for (int x=0; x<BOARD_CELLS; x++)
			for (int y=0; y<BOARD_CELLS; y++)
				if (board[x][y].isPressed(touchPos))
					return x*BOARD_CELLS + y;
		return -1;
	}

	private boolean onBoard(Vector3 touchPos) {
		// The bounds are strict, and the result is only used to choose the fail sound for a drop
		// that misses every cell.
		return touchPos.x > BOARD_X*ppX && touchPos.x < BOARD_X*ppX + cellSize*BOARD_CELLS
				&& touchPos.y > BOARD_Y*ppY && touchPos.y < BOARD_Y*ppY + cellSize*BOARD_CELLS;
	}

	/**
	 * Whether the current piece, its slot 0 on cell (x, y), stays on the board and covers only empty
	 * cells.
	 */
	private boolean fits(int x, int y) {
		// Only the slots the piece holds are tested, so an anchor off the board still fits when
		// slot 0 is empty and the other blocks land inside.
		for (int s=0; s<5; s++) {
			if (!piece.hasBlock(s)) continue;
			int cx = x + SLOT_X[s], cy = y + SLOT_Y[s];
			if (cx < 0 || cy < 0 || cx >= BOARD_CELLS || cy >= BOARD_CELLS || board[cx][cy].getColor() != EMPTY)
				return false;
		}
		return true;
	}

	/**
	 * Whether the current piece fits anywhere, turned as the player may turn it. Four turns bring
	 * the piece back as it was.
	 */
	private boolean fitsAnywhere() {
		boolean found = false;
		// All four turns run even after a fit is found, so the piece ends as it was; in No-Turn
		// the loop breaks before any turn.
		for (int turn=0; turn<4; turn++) {
			for (int x=0; x<BOARD_CELLS; x++)
				for (int y=0; y<BOARD_CELLS; y++)
					found = found || fits(x, y);
			if (typeMode == NO_TURN) break;
			piece.turnPiece();
		}
		return found;
	}

	/**
	 * Selects the cells the dragged piece would take when dropped.
	 */
	private void selectCells() {
		// Every cell is cleared first, so the old highlight disappears when the piece moves or is
		// dropped.
		for (int x=0; x<BOARD_CELLS; x++)
			for (int y=0; y<BOARD_CELLS; y++)
				board[x][y].deselectBlock();
		// When not dragging, the method only clears the highlight; gameOver and touchUp rely on
		// this.
		int cell = dragging ? cellAt(dragPos) : -1;
		if (cell < 0 || !fits(cell/BOARD_CELLS, cell%BOARD_CELLS)) return;
		for (int s=0; s<5; s++)
			if (piece.hasBlock(s))
				board[cell/BOARD_CELLS + SLOT_X[s]][cell%BOARD_CELLS + SLOT_Y[s]].selectBlock();
	}

	/**
	 * Puts the current piece with slot 0 on cell (x, y), blasts, runs the mode's rules and brings
	 * the next piece. A piece that doesn't fit changes nothing.
	 */
	private void place(int x, int y) {
		// A placement that doesn't fit plays the fail sound and keeps the same piece.
		if (!fits(x, y)) {
			Audio.playSound(Audio.fail, 0.5f);
			return;
		}
		// blast starts groups only from the Blocks in this list.
		Array<Block> placed = new Array<Block>();
		for (int s=0; s<5; s++) {
			if (!piece.hasBlock(s)) continue;
			Block block = board[x + SLOT_X[s]][y + SLOT_Y[s]];
			block.setColor(piece.getColor());
			placed.add(block);
			effects.add(new Effect(Textures.putPieceAnimation, null, block.getPosX(), block.getPosY()));
		}
		placedPieces++;
		// Each placement re-enables the store, which touchUp disables after every swap.
		btnStore.setActived(true);

		blast(placed);

		// The rock is added after the blast, so it can't be cleared in the same move; it comes on
		// pieces 3, 6, 9 and so on.
		if (typeMode == ROCK_ATTACK && placedPieces % ROCK_EVERY == 0)
			addRock();

		// The game ends at once if the new piece fits nowhere in any allowed turn.
		piece = newPiece();
		if (!fitsAnywhere())
			gameOver();
	}

	/**
	 * Empties every group of MIN_BLAST or more touching blocks of one colour that holds a placed
	 * block (a rainbow counts as any colour, a rock as none), and the squares around placed bombs.
	 * Scores them and applies the mode's rules.
	 */
	private void blast(Array<Block> placed) {
		// The colour each blasted cell counts as, and whether a bomb took it
		int[][] blastColour = new int[BOARD_CELLS][BOARD_CELLS];
		boolean[][] blasted = new boolean[BOARD_CELLS][BOARD_CELLS];
		// bombed is kept apart from blasted only to choose the bomb animation.
		boolean[][] bombed = new boolean[BOARD_CELLS][BOARD_CELLS];

		for (int x=0; x<BOARD_CELLS; x++) {
			for (int y=0; y<BOARD_CELLS; y++) {
				// contains compares by identity, so only the Block objects this piece just
				// coloured count.
				if (!placed.contains(board[x][y], true)) continue;
				int colour = board[x][y].getColor();
				if (colour == BOMB || colour == ATOMIC_BOMB) {
					// A reach of 1 covers 3 by 3 and a reach of 2 covers 5 by 5, clamped at the
					// edges: a bomb at (0, 0) with reach 1 covers only the four cells (0..1,
					// 0..1). The bomb itself is included, and empty cells are skipped.
					int reach = colour == BOMB ? 1 : 2;
					for (int bx=Math.max(0, x-reach); bx<=Math.min(BOARD_CELLS-1, x+reach); bx++)
						for (int by=Math.max(0, y-reach); by<=Math.min(BOARD_CELLS-1, y+reach); by++)
							if (board[bx][by].getColor() != EMPTY) {
								blasted[bx][by] = true;
								bombed[bx][by] = true;
								blastColour[bx][by] = board[bx][by].getColor();
							}
				} else {
					// A rainbow tries a group in all eight colours; a normal block tries only its
					// own colour, and a placed rock starts no group.
					for (int c=1; c<=MAX_COLOURS; c++)
						if (colour == c || colour == RAINBOW)
							markGroup(x, y, c, blasted, blastColour);
				}
			}
		}

		int count = 0, targetHits = 0;
		float sumX = 0, sumY = 0;
		Animation[] animations = {Textures.blastAnimationBomb, Textures.blastAnimationYellow, Textures.blastAnimationBlue, Textures.blastAnimationGreen,
				Textures.blastAnimationRed, Textures.blastAnimationOrange, Textures.blastAnimationPink, Textures.blastAnimationPurple, Textures.blastAnimationSky};
		for (int x=0; x<BOARD_CELLS; x++) {
			for (int y=0; y<BOARD_CELLS; y++) {
				if (!blasted[x][y]) continue;
				int colour = blastColour[x][y];
				// Bombed cells and colours above 8 use the bomb animation; colours 1 to 8 index
				// animations directly.
				Animation animation = (bombed[x][y] || colour > MAX_COLOURS) ? Textures.blastAnimationBomb : animations[colour];
				effects.add(new Effect(animation, null, board[x][y].getPosX(), board[x][y].getPosY()));
				if (colour == targetColour) targetHits++;
				sumX += board[x][y].getPosX();
				sumY += board[x][y].getPosY();
				board[x][y].setColor(EMPTY);
				count++;
			}
		}

		// A move that blasts nothing breaks the combo.
		if (count == 0) {
			combo = 0;
			return;
		}
		combo++;
		comboTime = SHOW_TIME;
		// Five blocks on the second blast in a row score 10*5*2 = 100.
		int points = POINTS_PER_BLOCK*count*combo;
		countPoints += points;
		Audio.playSound(Audio.pieceBlast, 0.5f);
		// The points text starts at the average position of the blasted cells, one cell higher.
		effects.add(new Effect(null, "+" + points, sumX/count, sumY/count + cellSize));

		if (typeMode == TIME_ATTACK)
			timeLeft = Math.min(MAX_TIME, timeLeft + count);

		if (typeMode == COLOR_ATTACK) {
			targetCount += targetHits;
			// Reaching the goal raises the level and draws a new target, and newTarget drops any
			// count beyond the goal.
			if (targetCount >= goal()) {
				numLevel++;
				newTarget();
			}
		} else {
			// A loop rather than an if, so a large blast can raise more than one level.
			while (countPoints >= POINTS_PER_LEVEL*(numLevel + 1))
				numLevel++;
		}
	}

	/**
	 * Marks the group of blocks of colour c (or rainbow) connected to (x, y) when it holds at least
	 * MIN_BLAST blocks.
	 */
	private void markGroup(int x, int y, int c, boolean[][] blasted, int[][] blastColour) {
		// The search walks outward through the group list and marks each cell as seen, so no cell
		// is added twice. The start cell is taken as it is, because the caller only calls with a
		// start whose colour is c or a rainbow.
		boolean[][] seen = new boolean[BOARD_CELLS][BOARD_CELLS];
		Array<int[]> group = new Array<int[]>();
		group.add(new int[]{x, y});
		seen[x][y] = true;
		for (int i=0; i<group.size; i++) {
			int[] cell = group.get(i);
			for (int s=1; s<5; s++) {
				int nx = cell[0] + SLOT_X[s], ny = cell[1] + SLOT_Y[s];
				if (nx < 0 || ny < 0 || nx >= BOARD_CELLS || ny >= BOARD_CELLS || seen[nx][ny]) continue;
				int colour = board[nx][ny].getColor();
				if (colour == c || colour == RAINBOW) {
					seen[nx][ny] = true;
					group.add(new int[]{nx, ny});
				}
			}
		}
		// Groups under four blocks clear nothing. A rainbow joins the group of every colour beside
		// it.
		if (group.size < MIN_BLAST) return;
		for (int[] cell : group) {
			blasted[cell[0]][cell[1]] = true;
			// A rainbow in several groups keeps the colour of the last group marked.
			blastColour[cell[0]][cell[1]] = c;
		}
	}

	private void addRock() {
		Array<Block> empty = new Array<Block>();
		for (int x=0; x<BOARD_CELLS; x++)
			for (int y=0; y<BOARD_CELLS; y++)
				if (board[x][y].getColor() == EMPTY) empty.add(board[x][y]);
		// On a full board no rock is added and no sound plays.
		if (empty.size == 0) return;
		empty.random().setColor(ROCK);
		Audio.playSound(Audio.generateBlock, 0.5f);
	}

	private int numberOfColours() {
		// Level 0 gives 4 colours, level 2 gives 6, and level 4 and above give 8.
		return Math.min(MAX_COLOURS, MIN_COLOURS + numLevel);
	}

	private int goal() {
		// Level 2 needs 10 + 5*2 = 20 target blocks.
		return GOAL_BASE + GOAL_PER_LEVEL*numLevel;
	}

	private void newTarget() {
		// The target is a colour from 1 to numberOfColours.
		targetColour = rand.nextInt(numberOfColours()) + 1;
		targetCount = 0;
	}

	private Texture cellTexture(Block block) {
		// The highlight shows only on empty cells; any other cell is drawn in its own colour.
		if (block.getColor() == EMPTY && block.isSelect())
			return Textures.blockGreySelected;
		return colourTextures[block.getColor()];
	}

	// ***********************************
	//  Stage and results
	// ***********************************

	/**
	 * Saves the stage for Continue: TitleScreen reads existStage, numLevel, typeMode and
	 * countPoints; the rest is read back by loadStage.
	 */
	private void saveStage() {
		if (gameOver) return;
		prefs.putBoolean("existStage", true);
		prefs.putInteger("numLevel", numLevel);
		prefs.putInteger("typeMode", typeMode);
		prefs.putInteger("countPoints", countPoints);
		// Each cell is one hex digit, so colours 0 to 12 fit as 0 to c; the 64 digits go column by
		// column, x outer.
		String cells = "";
		for (int x=0; x<BOARD_CELLS; x++)
			for (int y=0; y<BOARD_CELLS; y++)
				cells += Character.forDigit(board[x][y].getColor(), 16);
		prefs.putString("board", cells);
		savePiece("piece", piece);
		savePiece("storedPiece", storedPiece);
		prefs.putFloat("timeLeft", timeLeft);
		prefs.putInteger("targetColour", targetColour);
		prefs.putInteger("targetCount", targetCount);
		prefs.putInteger("placedPieces", placedPieces);
		prefs.flush();
	}

	private void savePiece(String name, Piece p) {
		// A colour of EMPTY marks a missing piece, and loadPiece reads it that way.
		prefs.putInteger(name + "Color", p == null ? EMPTY : p.getColor());
		if (p == null) return;
		prefs.putInteger(name + "Type", p.getType());
		prefs.putInteger(name + "Position", p.getPosPiece());
		prefs.putInteger(name + "Direction", p.getDirectionPiece());
	}

	private void loadStage() {
		String cells = prefs.getString("board");
		// A string shorter than 64 digits leaves the remaining cells empty.
		for (int i=0; i<cells.length() && i<BOARD_CELLS*BOARD_CELLS; i++)
			board[i/BOARD_CELLS][i%BOARD_CELLS].setColor(Character.digit(cells.charAt(i), 16));
		piece = loadPiece("piece");
		// Without a saved piece a new one is drawn.
		if (piece == null) piece = newPiece();
		storedPiece = loadPiece("storedPiece");
		// The defaults cover a save without these keys: a full clock and target colour 1.
		timeLeft = prefs.getFloat("timeLeft", MAX_TIME);
		targetColour = prefs.getInteger("targetColour", 1);
		targetCount = prefs.getInteger("targetCount");
		placedPieces = prefs.getInteger("placedPieces");
	}

	private Piece loadPiece(String name) {
		int colour = prefs.getInteger(name + "Color");
		// A missing or EMPTY colour means no piece was saved.
		if (colour == EMPTY) return null;
		return new Piece(PIECE_SIZE*ppX, prefs.getInteger(name + "Type"), colour, prefs.getInteger(name + "Position"),
				prefs.getInteger(name + "Direction"), game.getSlideMode());
	}

	/**
	 * Ends the game and enters the result in the mode's top-10 table, best first, as
	 * HighScoresScreen reads it.
	 */
	private void gameOver() {
		gameOver = true;
		dragging = false;
		selectCells();
		Audio.playSound(Audio.gameOver, 0.5f);

		// The rank is the first slot that is absent or below the new score, so equal scores stay
		// above: with 900, 500, 500 stored, a score of 500 takes rank 4.
		int rank = 1;
		while (rank <= HIGH_SCORES && prefs.contains(typeMode + " score" + rank) && prefs.getInteger(typeMode + " score" + rank) >= countPoints)
			rank++;
		if (rank <= HIGH_SCORES) {
			// Entries move down from the bottom, so slot 10 is overwritten and lost; absent slots
			// are skipped.
			for (int i=HIGH_SCORES; i>rank; i--) {
				if (!prefs.contains(typeMode + " score" + (i-1))) continue;
				prefs.putInteger(typeMode + " score" + i, prefs.getInteger(typeMode + " score" + (i-1)));
				prefs.putInteger(typeMode + " numLevel" + i, prefs.getInteger(typeMode + " numLevel" + (i-1)));
				prefs.putString(typeMode + " date" + i, prefs.getString(typeMode + " date" + (i-1)));
			}
			prefs.putInteger(typeMode + " score" + rank, countPoints);
			prefs.putInteger(typeMode + " numLevel" + rank, numLevel);
			// The date is stored as day/month/year text.
			prefs.putString(typeMode + " date" + rank, new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
		}
		// Clearing existStage makes the earlier saved stage unusable for Continue.
		prefs.putBoolean("existStage", false);
		prefs.flush();

		game.adHandler.submitScoreGPGS(countPoints, LEADERBOARD_ID);
		game.adHandler.showInterstitial();
	}

	private void openPause() {
		// The stage is saved before this same instance is handed to the pause screen.
		saveStage();
		game.gotoPauseScreen(song, this, typeMode, floatingPieces);
	}

	// ***********************************
	//  LISTENERS - Touch Input / Key Input
	// ***********************************

	@Override
	public boolean keyDown(int keycode) {
		// Back and menu both pause the game.
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.MENU) {
			openPause();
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
		// Screen pixels become camera units, with y pointing up, to match the layout.
		camera.unproject(touchPos);

		// After game over the next touch shows the high scores when it is released
		if (gameOver) {
			// The touch that caused game over already happened, so only a touch starting after it
			// sets leaving.
			leaving = true;
			return true;
		}

		// Active buttons take the touch before the piece does.
		for (Button btn : buttons) {
			if (btn.isPressed(touchPos) && btn.getActived()) {
				btn.setChecked(true);
				Audio.playSound(Audio.clickBtn, 0.2f);
				return true;
			}
		}

		// size is the piece's block size in the tray.
		float pieceX = TRAY_X*ppX, pieceY = TRAY_Y*ppY, size = piece.getBlockSize();
		if (game.getSlideMode()) {
			// The piece is picked up anywhere within its three by three blocks
			if (Math.abs(touchPos.x - pieceX) < size*1.5f && Math.abs(touchPos.y - pieceY) < size*1.5f) {
				dragging = true;
				dragPos.set(touchPos);
				selectCells();
			}
		} else {
			// Tap mode: tapping one of the piece's blocks makes it the slot that lands on the next
			// board cell tapped.
			for (int s=0; s<5; s++) {
				if (piece.hasBlock(s) && Math.abs(touchPos.x - (pieceX + SLOT_X[s]*size)) < size/2 && Math.abs(touchPos.y - (pieceY + SLOT_Y[s]*size)) < size/2) {
					piece.setPosPiece(s);
					Audio.playSound(Audio.clickPiece, 0.5f);
				}
			}
			int cell = cellAt(touchPos);
			if (cell >= 0)
				place(cell/BOARD_CELLS - SLOT_X[piece.getPosPiece()], cell%BOARD_CELLS - SLOT_Y[piece.getPosPiece()]);
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);

		if (gameOver) {
			if (leaving) {
				// The screen disposes itself after switching, because nothing else keeps it.
				game.gotoHighScoresScreen(song, floatingPieces, typeMode);
				dispose();
			}
			return true;
		}

		if (dragging) {
			// The middle block lands on the cell under the finger; off the board the piece goes back
			dragging = false;
			selectCells();
			int cell = cellAt(touchPos);
			if (cell >= 0)
				place(cell/BOARD_CELLS, cell%BOARD_CELLS);
			else if (onBoard(touchPos))
				Audio.playSound(Audio.fail, 0.5f);
			return true;
		}

		// A button fires only when the touch ends on it while it is still checked.
		if (btnMenu.isPressed(touchPos) && btnMenu.getChecked()) {
			btnMenu.setChecked(false);
			openPause();
		}

		if (btnTurn.isPressed(touchPos) && btnTurn.getChecked() && btnTurn.getActived()) {
			btnTurn.setChecked(false);
			piece.turnPiece();
			Audio.playSound(Audio.turn, 0.5f);
		}

		// The store swaps once for each piece placed; the first use keeps the piece and brings a new one
		if (btnStore.isPressed(touchPos) && btnStore.getChecked() && btnStore.getActived()) {
			btnStore.setChecked(false);
			btnStore.setActived(false);
			Piece swap = storedPiece;
			storedPiece = piece;
			// The first use stores the current piece and draws a new one; later uses swap the two.
			piece = swap != null ? swap : newPiece();
			// The piece swapped in may fit nowhere, which ends the game.
			if (!fitsAnywhere())
				gameOver();
		}
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		Vector3 touchPos = new Vector3();
		touchPos.set(screenX, screenY, 0);
		camera.unproject(touchPos);

		if (dragging) {
			dragPos.set(touchPos);
			selectCells();
		}

		for (Button btn : buttons) {
			// A button is released when the finger that pressed it slides off it, so lifting the
			// finger elsewhere fires nothing.
			if (!btn.isPressed(touchPos) && pointer == btn.getPointer() && btn.getChecked())
				btn.setChecked(false);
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
