/*
 * Walks the title, options, how-to-play, high-score and pause menus by tapping rows of the 800 by
 * 1200 layout and pressing the back key. It checks the screens reached, the settings in Audio and
 * the game, the preferences written, and the calls made to the Net and ad-handler mocks. Several
 * buttons share a place with another button depending on the state, so the order of taps within a
 * test matters. Static fonts and sounds are replaced by mocks to see what is drawn or played;
 * fonts are put back afterwards.
 */
package com.pridalix.tetraBlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.pridalix.tetraBlock.assets.Audio;
import com.pridalix.tetraBlock.assets.Fonts;
import com.pridalix.tetraBlock.screens.GameScreen;
import com.pridalix.tetraBlock.screens.HighScoresScreen;
import com.pridalix.tetraBlock.screens.HowToPlayScreen;
import com.pridalix.tetraBlock.screens.OptionsScreen;
import com.pridalix.tetraBlock.screens.PauseScreen;
import com.pridalix.tetraBlock.screens.SelectModeScreen;
import com.pridalix.tetraBlock.screens.TitleScreen;

import org.junit.Before;
import org.junit.Test;

public class MenusTest extends GameTestBase {
	// Title rows: Start / New Game, Options / Continue, Exit / Back
	private static final float ROW1 = 480, ROW2 = 375, ROW3 = 270;
	// Options page rows
	private static final float MUSIC = 965, EFFECTS = 865, SLIDE = 765, HOW_TO_PLAY = 665, HIGH_SCORES = 565, GOOGLE_PLAY = 465, CREDITS = 365;
	// Pause rows
	private static final float PAUSE_MUSIC = 777.5f, PAUSE_EFFECTS = 672.5f, RESUME = 567.5f, RESTART = 462.5f, EXIT = 357.5f;
	// Left, Back and Right of the how-to-play and high-score pages
	private static final float LEFT = 65, RIGHT = 735, ARROWS = 160;

	@Before
	public void title() {
		toTitle();
	}

	@Test
	public void theFirstStartAppliesTheSavedSettingsAndSlideIsOnWhenNoneIsSaved() {
		// The settings are flushed and then a fresh opening is played, so they are read at the
		// start.
		prefs.putBoolean("musicActivate", false);
		prefs.putBoolean("soundActivate", false);
		prefs.putBoolean("slideMode", false);
		prefs.flush();
		game.gotoPresentationScreen();
		playOpening();
		assertFalse(Audio.musicActivate);
		assertFalse(Audio.soundActivate);
		assertFalse(game.getSlideMode());

		// With nothing saved, the slide setting comes back as on.
		prefs.clear();
		game.gotoPresentationScreen();
		playOpening();
		assertTrue(game.getSlideMode());
	}

	@Test
	public void startSwapsTheButtonsAndContinueNeedsASavedStage() {
		tap(400, ROW1); // Start
		// With no saved stage, Continue does nothing and the title stays.
		tap(400, ROW2); // Continue, inactive with no stage
		assertTrue(game.getScreen() instanceof TitleScreen);
		tap(400, ROW3); // Back
		tap(400, ROW2); // Options again
		assertTrue(game.getScreen() instanceof OptionsScreen);

		// toTitle rebuilds the title, so the new existStage value is read.
		prefs.putBoolean("existStage", true);
		prefs.flush();
		toTitle();
		tap(400, ROW1);
		tap(400, ROW2);
		assertTrue(game.getScreen() instanceof GameScreen);
	}

	@Test
	public void theBackKeyOnTheTitleSavesTheOptions() {
		Audio.musicActivate = false;
		game.setSlideMode(false);
		input().keyDown(Input.Keys.BACK);
		assertFalse(prefs.getBoolean("musicActivate"));
		assertTrue(prefs.getBoolean("soundActivate"));
		// The default of true makes this pass only if false was actually written.
		assertFalse(prefs.getBoolean("slideMode", true));
	}

	@Test
	public void theOptionsToggleTheSettingsAndOpenEachPage() {
		tap(400, ROW2);
		tap(400, MUSIC);
		tap(400, EFFECTS);
		tap(400, SLIDE);
		assertFalse(Audio.musicActivate);
		assertFalse(Audio.soundActivate);
		assertFalse(game.getSlideMode());
		// pause() saves the settings, including slide mode.
		game.getScreen().pause();
		assertFalse(prefs.getBoolean("slideMode", true));
		tap(400, SLIDE); // the touch button in the same place
		assertTrue(game.getSlideMode());

		tap(400, HOW_TO_PLAY);
		assertTrue(game.getScreen() instanceof HowToPlayScreen);
		input().keyDown(Input.Keys.BACK);
		tap(400, HIGH_SCORES);
		assertTrue(game.getScreen() instanceof HighScoresScreen);
		input().keyDown(Input.Keys.BACK);
		assertTrue(game.getScreen() instanceof TitleScreen);

		tap(400, ROW2);
		tap(400, GOOGLE_PLAY);
		tap(400, 745); // Review
		tap(400, 640); // Achievements
		tap(400, 535); // Leaderboard
		// Review opens the store page through Gdx.net, while achievements and the leaderboard go
		// through the ad handler.
		verify(Gdx.net).openURI("market://details?id=com.pridalix.tetraBlock");
		verify(adHandler).getAchievementsGPGS();
		verify(adHandler).getLeaderboardGPGS();
		tap(400, 430); // Back to the options page
		tap(400, CREDITS);
		input().keyDown(Input.Keys.BACK);
		tap(400, HOW_TO_PLAY); // the options page is back
		assertTrue(game.getScreen() instanceof HowToPlayScreen);
		// Back from how-to-play returns to the options page, while back from the high scores leads
		// to the title.
		tap(400, ARROWS); // Back
		assertTrue(game.getScreen() instanceof OptionsScreen);
		input().keyDown(Input.Keys.BACK);
		assertTrue(game.getScreen() instanceof TitleScreen);
	}

	@Test
	public void howToPlayStepsThroughFourPages() {
		// The mocked click sound counts only the arrow presses that act.
		Audio.clickBtn = mock(Sound.class);
		game.gotoHowToPlayScreen(SONG, null);
		tap(LEFT, ARROWS); // inactive on the first page
		verify(Audio.clickBtn, never()).play(anyFloat());
		for (int i = 0; i < 4; i++)
			tap(RIGHT, ARROWS); // the fourth press finds it inactive on the last page
		// Three presses move from page 1 to page 4; the fourth is ignored.
		verify(Audio.clickBtn, times(3)).play(anyFloat());
		tap(LEFT, ARROWS);
		verify(Audio.clickBtn, times(4)).play(anyFloat());
	}

	@Test
	public void highScoresShowEachModesTableInItsColour() {
		// The fonts are static and shared with the game, so the real ones are restored in finally
		// even if a verification fails.
		BitmapFont[] fonts = {Fonts.fontChunkRed_B, Fonts.fontChunkRed_M, Fonts.fontChunkRed_S, Fonts.fontChunkOrange_B};
		try {
			Fonts.fontChunkRed_B = mock(BitmapFont.class);
			Fonts.fontChunkRed_M = mock(BitmapFont.class);
			Fonts.fontChunkRed_S = mock(BitmapFont.class);
			Fonts.fontChunkOrange_B = mock(BitmapFont.class);
			prefs.putInteger("0 score1", 1234);
			prefs.putInteger("0 numLevel1", 2);
			prefs.putString("0 date1", "01/02/2026");
			prefs.flush();
			tap(400, ROW2);
			tap(400, HIGH_SCORES);
			tap(LEFT, ARROWS); // no mode below Time Attack
			game.getScreen().render(0.1f);
			verify(Fonts.fontChunkRed_B).draw(any(), eq("Time Attack Mode"), anyFloat(), anyFloat());
			// Ranks 1 to 10 are drawn in one string, each followed by a blank line.
			verify(Fonts.fontChunkRed_S).drawMultiLine(any(), eq(" 1\n\n 2\n\n 3\n\n 4\n\n 5\n\n 6\n\n 7\n\n 8\n\n 9\n\n 10\n\n"), anyFloat(), anyFloat());
			verify(Fonts.fontChunkRed_S).drawMultiLine(any(), eq(" 2\n\n" + repeat(" ...\n\n")), anyFloat(), anyFloat());
			// The score is padded to eleven digits, so 1234 becomes 00000001234; ranks 2 to 10
			// have no entry and show dots.
			verify(Fonts.fontChunkRed_S).drawMultiLine(any(), eq("00000001234\n\n" + repeat("  ...................\n\n")), anyFloat(), anyFloat());
			verify(Fonts.fontChunkRed_S).drawMultiLine(any(), eq("01/02/2026\n\n" + repeat("   ...............\n\n")), anyFloat(), anyFloat());

			for (int i = 0; i < 5; i++)
				tap(RIGHT, ARROWS); // the fifth press finds No-Turn the last
			game.getScreen().render(0.1f);
			verify(Fonts.fontChunkOrange_B).draw(any(), eq("No - Turn Mode"), anyFloat(), anyFloat());
			tap(400, ARROWS);
			assertTrue(game.getScreen() instanceof TitleScreen);
		} finally {
			Fonts.fontChunkRed_B = fonts[0];
			Fonts.fontChunkRed_M = fonts[1];
			Fonts.fontChunkRed_S = fonts[2];
			Fonts.fontChunkOrange_B = fonts[3];
		}
	}

	private static String repeat(String row) {
		// Nine rows, for the empty ranks 2 to 10.
		String rows = "";
		for (int i = 0; i < 9; i++)
			rows += row;
		return rows;
	}

	@Test
	public void pauseTogglesSoundAndResumesRestartsOrLeavesTheGame() {
		tap(400, ROW1);
		tap(400, ROW1);
		assertTrue(game.getScreen() instanceof SelectModeScreen);
		tap(400, 760); // Color Attack
		GameScreen played = (GameScreen) game.getScreen();

		tap(740, 1135); // the game's menu
		tap(400, PAUSE_MUSIC);
		tap(400, PAUSE_EFFECTS);
		assertFalse(Audio.musicActivate);
		assertFalse(Audio.soundActivate);
		tap(400, RESUME);
		assertSame(played, game.getScreen());
		// On the game, the back key opens the pause screen, and on the pause screen it resumes.
		input().keyDown(Input.Keys.BACK);
		assertTrue(game.getScreen() instanceof PauseScreen);
		input().keyDown(Input.Keys.BACK);
		assertSame(played, game.getScreen());

		tap(740, 1135);
		// Overwritten before the restart, so reading 1 afterwards shows that the restarted Color
		// Attack game saved its mode again.
		prefs.putInteger("typeMode", -1);
		tap(400, RESTART);
		assertNotSame(played, game.getScreen());
		tap(740, 1135);
		assertEquals(1, prefs.getInteger("typeMode"));
		tap(400, EXIT);
		assertTrue(game.getScreen() instanceof TitleScreen);
		// Exit leaves the stage saved for Continue.
		assertTrue(prefs.getBoolean("existStage"));
	}
}
