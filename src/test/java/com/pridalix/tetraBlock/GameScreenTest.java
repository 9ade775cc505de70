/*
 * Checks GameScreen's rules by writing a stage into the shared preferences, continuing it from the
 * title, sending touches to the screen's input handlers and reading back the board and counters
 * the game saves. Boards are 64-character strings built by board(). Pieces are placed by slide()
 * or by two taps. savedBoard() opens the pause screen so that the game saves before anything is
 * read. Values put before continueStage, such as timeLeft or targetCount, are picked up by the
 * continued stage, and the tests rely on that.
 */
package com.pridalix.tetraBlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.pridalix.tetraBlock.assets.Audio;
import com.pridalix.tetraBlock.assets.Textures;
import com.pridalix.tetraBlock.screens.GameScreen;
import com.pridalix.tetraBlock.screens.HighScoresScreen;
import com.pridalix.tetraBlock.screens.PauseScreen;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

/**
 * Each stage is saved as the game saves it and continued from the title; results are read back
 * from what the game saves when its menu button opens the pause screen.
 */
public class GameScreenTest extends GameTestBase {
	/**
	 * The typeMode of Zen; the other modes appear as literals: 0 for the timed test, 1 for colour
	 * goals, 3 for rocks and 4 for no turning.
	 */
	private static final int ZEN = 2;
	// colours
	private static final int YELLOW = 1, BLUE = 2, GREEN = 3, RED = 4, BOMB = 9, RAINBOW = 10, ROCK = 11;
	// piece types: a single block, three in a row (slots 0, 1 and 3), three in a column (0, 2 and 4)
	private static final int SINGLE = 0, ROW = 7, COLUMN = 8;

	@Before
	public void title() {
		// The screen shared by the class is left wherever the previous test stopped, so each test
		// begins from the title.
		toTitle();
	}

	/** The 64 cells x*8+y as the game saves them, with (x, y, colour) triples filled. */
	private static String board(int... cells) {
		// Index x*8+y holds one hex digit per cell, so RAINBOW becomes 'a' and ROCK becomes 'b';
		// for example (2, 4, BLUE) sets index 20 to '2'; the arguments must come in whole triples.
		char[] board = "0000000000000000000000000000000000000000000000000000000000000000".toCharArray();
		for (int i = 0; i < cells.length; i += 3)
			board[cells[i]*8 + cells[i+1]] = Character.forDigit(cells[i+2], 16);
		return new String(board);
	}

	/**
	 * Writes the stage and flushes it before toTitle, so the rebuilt title finds existStage set
	 * and its Continue button active; one frame is then rendered before any input reaches the
	 * screen.
	 */
	private static GameScreen continueStage(int typeMode, String board, int pieceType, int pieceColour) {
		prefs.putBoolean("existStage", true);
		prefs.putInteger("typeMode", typeMode);
		prefs.putString("board", board);
		prefs.putInteger("pieceType", pieceType);
		prefs.putInteger("pieceColor", pieceColour);
		prefs.flush();
		toTitle();
		tap(400, 480); // Start
		tap(400, 375); // Continue
		GameScreen screen = (GameScreen) game.getScreen();
		screen.render(0.1f);
		return screen;
	}

	/** Opens the pause screen, which saves the stage, and gives the saved board. */
	private static String savedBoard() {
		// (740, 1135) is the game's menu button; the assertion guards against a tap that missed
		// and a stale board.
		tap(740, 1135);
		assertTrue(game.getScreen() instanceof PauseScreen);
		return prefs.getString("board");
	}

	/**
	 * Cells are 85 wide from a left edge at 60, and 42.5 more gives the centre; for example x = 4
	 * gives 60 + 340 + 42.5 = 442.5.
	 */
	private static float cellX(int x) {
		return 60 + 85*x + 42.5f;
	}

	/**
	 * Rows rise from 340 in the layout, whose y axis points up, so y = 0 is the lowest row.
	 */
	private static float cellY(int y) {
		return 340 + 85*y + 42.5f;
	}

	/** Drags the current piece from the tray and drops its middle block on cell (x, y). */
	private static void slide(int x, int y) {
		// (400, 190) is the middle of the tray; a frame is rendered between the drag and the
		// release, so the screen handles the drag before the drop.
		input().touchDown(screenX(400), screenY(190), 0, 0);
		input().touchDragged(screenX(cellX(x)), screenY(cellY(y)), 0);
		game.getScreen().render(0.1f);
		input().touchUp(screenX(cellX(x)), screenY(cellY(y)), 0, 0);
	}

	@Test
	public void byTouchTheChosenBlockOfThePieceGoesOnTheTouchedCell() {
		game.setSlideMode(false);
		continueStage(ZEN, board(), ROW, BLUE);
		// With the right block chosen, touching (4, 4) puts that block there, so the row covers x
		// = 2 to 4.
		tap(470, 190); // the right block of the piece in the tray
		tap(cellX(4), cellY(4));
		assertEquals(board(2, 4, BLUE, 3, 4, BLUE, 4, 4, BLUE), savedBoard());
	}

	@Test
	public void bySlideTheMiddleBlockLandsUnderTheFinger() {
		continueStage(ZEN, board(), COLUMN, GREEN);
		// The column's middle block lands on (2, 2), so the piece covers y = 1 to 3.
		slide(2, 2);
		assertEquals(board(2, 1, GREEN, 2, 2, GREEN, 2, 3, GREEN), savedBoard());
	}

	@Test
	public void aPieceOffTheBoardOrOnAFilledCellIsRefused() {
		Audio.fail = mock(Sound.class);
		continueStage(ZEN, board(4, 4, ROCK), ROW, YELLOW);
		slide(7, 0); // its right block would leave the board
		slide(5, 4); // its left block would cover the rock
		verify(Audio.fail, times(2)).play(anyFloat());
		assertEquals(board(4, 4, ROCK), savedBoard());
		// A refused piece stays in the tray, so its colour is still the one saved.
		assertEquals(YELLOW, prefs.getInteger("pieceColor"));
	}

	@Test
	public void fourTouchingBlocksOfOneColourBlastAndScore() {
		// The single block at (3, 0) joins the row (0..2, 0) and the block at (0, 1), so five
		// yellows touch and all of them are cleared.
		continueStage(ZEN, board(0, 0, YELLOW, 1, 0, YELLOW, 2, 0, YELLOW, 0, 1, YELLOW), SINGLE, YELLOW);
		slide(3, 0);
		assertEquals(board(), savedBoard());
		assertEquals(50, prefs.getInteger("countPoints"));
	}

	@Test
	public void eachComboShowsTheImageOfItsOwnNumber() throws Exception {
		for (int n = 1; n <= 20; n++) {
			// Reads the public static fields combo1 to combo20 by reflection; the file names are
			// padded to two digits, so combo7 must come from combo07.png.
			Texture image = (Texture) Textures.class.getField("combo" + n).get(null);
			assertEquals(String.format("combo%02d.png", n), ((FileTextureData) image.getTextureData()).getFileHandle().name());
		}
	}

	@Test
	public void aRainbowJoinsAnyColourButNotARock() {
		// The red at (3, 0) meets red, rainbow and red, making four, which are cleared; the blue
		// touches the rainbow and the rock touches the new block, but both stay.
		continueStage(ZEN, board(0, 0, RED, 1, 0, RAINBOW, 2, 0, RED, 1, 1, BLUE, 4, 0, ROCK), SINGLE, RED);
		slide(3, 0);
		assertEquals(board(1, 1, BLUE, 4, 0, ROCK), savedBoard());
	}

	@Test
	public void aBombClearsTheCellsAroundItRocksIncluded() {
		// The 3 by 3 around (2, 2) spans cells 1 to 3, so the rock at (1, 1) and the blue at (3,
		// 3) go, while (5, 5) lies outside it.
		continueStage(ZEN, board(1, 1, ROCK, 3, 3, BLUE, 5, 5, BLUE), SINGLE, BOMB);
		slide(2, 2);
		assertEquals(board(5, 5, BLUE), savedBoard());
		assertEquals(30, prefs.getInteger("countPoints"));
	}

	@Test
	public void theTurnButtonTurnsExceptInNoTurn() {
		continueStage(ZEN, board(), ROW, BLUE);
		// (120, 90) is the turn button; a row turned once is saved as a column.
		tap(120, 90);
		savedBoard();
		assertEquals(COLUMN, prefs.getInteger("pieceType"));

		// continueStage goes back through the title, so this second stage replaces the first one,
		// in mode 4.
		continueStage(4, board(), ROW, BLUE);
		tap(120, 90);
		savedBoard();
		assertEquals(ROW, prefs.getInteger("pieceType"));
	}

	@Test
	public void theStoreKeepsAPieceAndSwapsItOncePerPlacement() {
		continueStage(ZEN, board(), ROW, BLUE);
		tap(680, 90); // stores the piece and brings a new one
		// The second press must change nothing, so the stored piece is still the first one.
		tap(680, 90); // can't be used again before a placement
		savedBoard();
		assertEquals(BLUE, prefs.getInteger("storedPieceColor"));
		assertEquals(ROW, prefs.getInteger("storedPieceType"));

		tap(400, 567.5f); // resume
		// A placement fills the board and allows one more use of the store.
		slide(4, 4);
		tap(680, 90); // swaps the stored piece back
		savedBoard();
		assertEquals(BLUE, prefs.getInteger("pieceColor"));
		assertEquals(ROW, prefs.getInteger("pieceType"));
		assertNotEquals(board(), prefs.getString("board"));
	}

	@Test
	public void timeAttackEndsWhenTheClockRunsOut() {
		// continueStage has already rendered 0.1 s, so after the first 0.5 s, 0.6 s of the 1 s
		// have passed, and the next 0.5 s runs past the end.
		prefs.putFloat("timeLeft", 1);
		GameScreen screen = continueStage(0, board(), ROW, BLUE);
		screen.render(0.5f);
		assertTrue(prefs.getBoolean("existStage"));
		screen.render(0.5f);
		assertFalse(prefs.getBoolean("existStage"));
		// Mode 0's table gets its first entry at game over.
		assertTrue(prefs.contains("0 score1"));
	}

	@Test
	public void colorAttackRaisesTheLevelAtTheGoal() {
		prefs.putInteger("targetColour", YELLOW);
		prefs.putInteger("targetCount", 6); // the goal at level 0 is 10
		continueStage(1, board(0, 0, YELLOW, 1, 0, YELLOW, 2, 0, YELLOW), SINGLE, YELLOW);
		// The block at (3, 0) makes four yellows: 6 + 4 reaches the goal of 10, so the level goes
		// up and the count starts again from 0.
		slide(3, 0);
		savedBoard();
		assertEquals(1, prefs.getInteger("numLevel"));
		assertEquals(0, prefs.getInteger("targetCount"));
	}

	@Test
	public void rockAttackDropsARockEveryThirdPiece() {
		// Two pieces are already counted, so the one placed by slide(0, 0) is the third; 'b' is
		// ROCK's digit, so counting 'b' counts the rocks.
		prefs.putInteger("placedPieces", 2);
		continueStage(3, board(), SINGLE, YELLOW);
		slide(0, 0);
		String board = savedBoard();
		assertEquals(1, board.length() - board.replace("b", "").length());
	}

	@Test
	public void gameOverEntersTheResultInTheModesTable() {
		// Fills mode 2's table with scores 1000 down to 100 and levels 10 down to 1; the dates use
		// i % 10, so entry 10 is dated "00/01/2026".
		for (int i = 1; i <= 10; i++) {
			prefs.putInteger("2 score" + i, 1100 - 100*i);
			prefs.putInteger("2 numLevel" + i, 11 - i);
			prefs.putString("2 date" + i, "0" + (i % 10) + "/01/2026");
		}
		prefs.putInteger("countPoints", 550);
		// Rocks fill every cell but index 0, so filling (0, 0) leaves no empty cell and the game
		// ends.
		char[] rocks = board().replace('0', 'b').toCharArray();
		rocks[0] = '0';
		GameScreen screen = continueStage(ZEN, new String(rocks), SINGLE, YELLOW);
		slide(0, 0); // the board is full: no piece fits

		assertFalse(prefs.getBoolean("existStage"));
		// 550 falls between 600 and 500, so it takes rank 6; the old sixth moves to rank 7 with
		// its level and date, the old ninth (200) becomes tenth, and the old tenth is dropped.
		assertEquals(600, prefs.getInteger("2 score5"));
		assertEquals(550, prefs.getInteger("2 score6"));
		// No level was saved for the stage, so the new entry has level 0.
		assertEquals(0, prefs.getInteger("2 numLevel6"));
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), prefs.getString("2 date6"));
		assertEquals(500, prefs.getInteger("2 score7"));
		assertEquals(5, prefs.getInteger("2 numLevel7"));
		assertEquals("06/01/2026", prefs.getString("2 date7"));
		assertEquals(200, prefs.getInteger("2 score10"));
		assertFalse(prefs.contains("2 score11"));
		verify(adHandler).submitScoreGPGS(550, "LEADERBOARD_ID_PLACEHOLDER");
		verify(adHandler).showInterstitial();

		screen.render(0.1f);
		// Renders a frame so the game-over screen can take input; its button at (400, 600) opens
		// the high scores.
		tap(400, 600);
		assertTrue(game.getScreen() instanceof HighScoresScreen);
	}

	@Test
	public void continueBringsBackTheStageLeftFromThePauseMenu() {
		// Plays a new Zen game with real taps instead of a prepared stage, then checks that
		// Continue restores the board, points and piece saved by the pause screen.
		tap(400, 480); // Start
		tap(400, 480); // New Game
		tap(400, 655); // Zen
		slide(3, 3);
		String board = savedBoard();
		int points = prefs.getInteger("countPoints");
		String piece = prefs.getInteger("pieceType") + " " + prefs.getInteger("pieceColor");
		tap(400, 357.5f); // Exit to the title

		tap(400, 480); // Start
		tap(400, 375); // Continue
		assertEquals(board, savedBoard());
		assertEquals(points, prefs.getInteger("countPoints"));
		assertEquals(piece, prefs.getInteger("pieceType") + " " + prefs.getInteger("pieceColor"));
	}
}
