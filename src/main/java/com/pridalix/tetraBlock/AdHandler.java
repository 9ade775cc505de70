/*
 * Platform hooks the game calls to show interstitials and, through the GPGS methods, sign in, post
 * scores and unlock achievements.
 */
package com.pridalix.tetraBlock;

public interface AdHandler {
	public void showInterstitial();
	public void loadInterstitial();
	
	public void loginGPGS();
	public void submitScoreGPGS(int score, String strLeaderboard);
	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();
	public boolean getSignedInGPGS();
	public void unlockAchievementGPGS(String strAchievement);
}
