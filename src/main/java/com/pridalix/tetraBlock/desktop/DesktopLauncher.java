/*
 * Starts the game in a 480 by 720 desktop window through the LWJGL backend, giving TetraBlock a
 * StubAdHandler as its ad handler.
 */
package com.pridalix.tetraBlock.desktop;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.pridalix.tetraBlock.TetraBlock;

/**
 * Desktop start: a 480 by 720 window, the 2:3 shape of the 800 by 1200 layout that Textures scales
 * against.
 */
public class DesktopLauncher {
	public static void main (String[] arg) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "TetraBlock";
		config.width = 480;
		config.height = 720;
		// GameScreen later calls loadInterstitial, showInterstitial and submitScoreGPGS through
		// the handler passed here.
		new LwjglApplication(new TetraBlock(new StubAdHandler()), config);
	}
}
