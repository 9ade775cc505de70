/*
 * Checks the start-up: the opening screen loads textures, fonts and sounds, then hands over to the
 * title after more than eight seconds of frames.
 */
package com.pridalix.tetraBlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.pridalix.tetraBlock.assets.Audio;
import com.pridalix.tetraBlock.assets.Fonts;
import com.pridalix.tetraBlock.assets.Textures;
import com.pridalix.tetraBlock.screens.PresentationScreen;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void theOpeningLoadsTheAssetsAndGivesWayToTheTitleAfterEightSeconds() {
		// This class has no step that goes to the title, so the newly created game still shows its
		// opening.
		assertTrue(game.getScreen() instanceof PresentationScreen);
		assertFalse(game.getLoadFinish());

		float time = playOpening();

		// playOpening counts in 0.5 s frames, so the title comes after 8.5 s or later.
		assertTrue(time > 8);
		assertTrue(game.getLoadFinish());
		assertNotNull(Textures.btnNoThanks2);
		assertNotNull(Textures.combo9);
		assertNotNull(Textures.blastAnimationBomb.getKeyFrame(0));
		assertNotNull(Fonts.fontKimberleyGreen_S);
		assertNotNull(Audio.clickBtn);
	}
}
