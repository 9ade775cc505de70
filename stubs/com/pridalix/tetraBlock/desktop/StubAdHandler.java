/*
 * Each AdHandler call only writes its name and arguments to Gdx.app's log under one tag.
 */
package com.pridalix.tetraBlock.desktop;

import com.badlogic.gdx.Gdx;
import com.pridalix.tetraBlock.AdHandler;

/**
 * Stand-in for the ad and Google Play Games services, which are not part of this program: each
 * call is only logged, and the player is never signed in.
 */
public class StubAdHandler implements AdHandler {
	private void log(String call) {
		Gdx.app.log("StubAdHandler", call);
	}

	public void showInterstitial() { log("showInterstitial"); }
	public void loadInterstitial() { log("loadInterstitial"); }
	public void loginGPGS() { log("loginGPGS"); }
	public void submitScoreGPGS(int score, String strLeaderboard) { log("submitScoreGPGS " + score + " " + strLeaderboard); }
	public void getLeaderboardGPGS() { log("getLeaderboardGPGS"); }
	public void getAchievementsGPGS() { log("getAchievementsGPGS"); }
	public boolean getSignedInGPGS() { log("getSignedInGPGS"); return false; }
	public void unlockAchievementGPGS(String strAchievement) { log("unlockAchievementGPGS " + strAchievement); }
}
