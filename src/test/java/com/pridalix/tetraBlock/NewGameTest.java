/*
 * Checks the path from the title's New Game to the mode choice, and the rating prompt that can
 * come in between. The prompt is set up through the rateAppMss and dayOfYear preferences, and each
 * answer is then read back from them.
 */
package com.pridalix.tetraBlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.pridalix.tetraBlock.screens.GameScreen;
import com.pridalix.tetraBlock.screens.RateAppMssScreen;
import com.pridalix.tetraBlock.screens.SelectModeScreen;
import com.pridalix.tetraBlock.screens.TitleScreen;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;

public class NewGameTest extends GameTestBase {

	@Before
	public void title() {
		toTitle();
	}

	private void newGame() {
		tap(400, 480); // Start
		// After Start, New Game takes the place that Start had.
		tap(400, 480); // New Game, in the same place
	}

	@Test
	public void aModeButtonStartsThatModeAndBackReturnsToTheTitle() {
		newGame();
		assertTrue(game.getScreen() instanceof SelectModeScreen);
		tap(400, 340); // Back
		assertTrue(game.getScreen() instanceof TitleScreen);
		newGame();
		input().keyDown(Input.Keys.BACK);
		assertTrue(game.getScreen() instanceof TitleScreen);

		newGame();
		tap(400, 550); // Rock Attack
		assertTrue(game.getScreen() instanceof GameScreen);
		game.getScreen().render(0.1f);
		tap(740, 1135); // the game's menu button saves the stage
		assertEquals(3, prefs.getInteger("typeMode"));
		assertTrue(prefs.getBoolean("existStage"));
	}

	@Test
	public void eachRatingAnswerSetsThePromptAndGoesOnToTheModes() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		// Always differs from today: day 365 gives 1, day 40 gives 41.
		int anotherDay = today % 365 + 1;
		// review, remind me later, no thanks, the back key
		float[] answers = {550, 445, 340, -1};
		for (int i = 0; i < answers.length; i++) {
			toTitle();
			prefs.putBoolean("rateAppMss", true);
			prefs.putInteger("dayOfYear", anotherDay);
			prefs.flush();
			newGame();
			assertTrue(game.getScreen() instanceof RateAppMssScreen);
			if (answers[i] > 0)
				tap(400, answers[i]);
			else
				input().keyDown(Input.Keys.BACK);
			assertTrue(game.getScreen() instanceof SelectModeScreen);
			// Remind later and the back key keep the prompt on and set the day to today; review
			// and no thanks turn it off and leave the day unchanged.
			boolean remind = i == 1 || i == 3;
			assertEquals(remind, prefs.getBoolean("rateAppMss"));
			assertEquals(remind ? today : anotherDay, prefs.getInteger("dayOfYear"));
		}
		// Only the review answer opens the store page.
		verify(Gdx.net, times(1)).openURI("market://details?id=com.pridalix.tetraBlock");

		// asked and put off today: not asked again today
		toTitle();
		// The back key answered last, so the prompt is still on but dated today, and New Game goes
		// straight to the modes.
		newGame();
		assertTrue(game.getScreen() instanceof SelectModeScreen);
	}
}
