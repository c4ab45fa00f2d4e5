/*
 * Declares the platform hooks that shared game code calls for ads and for GPGS sign-in, scores,
 * leaderboards and achievements; each implementation supplies its platform's behaviour.
 */
package com.bravitec.third.game;

public interface PlatformSpecificHandler {

	
	public void showAds();
	public void hideAds();
	public boolean showingAds();
	
	public boolean getSignedInGPGS();
	public void loginGPGS();
	
	public void submitScoreGPGS(String leaderboardId, long score);
	
	public void unlockAchievementGPGS(String achievementId);
	public void incAchievementGPGS(String achievementId, int steps);
	public void setAchievementGPGS(String achievementId, int steps);
	public void getLeaderboardGPGS(String leaderboardId);
	public void getAchievementsGPGS();
	
}
