package com.bravitec.third.game;

/**
 * Hooks for ads, sign-in, scores and achievements; each platform supplies its own implementation.
 */
public interface PlatformSpecificHandler {

	
	public void showAds();
	public void hideAds();
	public boolean showingAds();
	
	public boolean getSignedInGPGS();
	public void loginGPGS();
	
	public void submitScoreGPGS(String leadboardName, long points);
	
	public void unlockAchievementGPGS(String achievementName);
	public void incAchievementGPGS(String achievementName, int steps);
	public void setAchievementGPGS(String achievementName, int steps);
	public void getLeaderboardGPGS(String leadboardName);
	public void getAchievementsGPGS();
	
}
