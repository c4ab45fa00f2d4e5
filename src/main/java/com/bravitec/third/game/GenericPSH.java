/*
 * Implements the platform handler with no behaviour: every action does nothing and both queries
 * return false.
 */
package com.bravitec.third.game;

public class GenericPSH implements PlatformSpecificHandler{

	@Override
	public void hideAds() {
		
	}

	@Override
	public void showAds() {
		
	}

	@Override
	public boolean showingAds() {
		return false;
	}

	/**
	 * With false here, EndOfLevelHandler never draws the leaderboard icon or opens a leaderboard.
	 */
	@Override
	public boolean getSignedInGPGS() {
		return false;
	}

	@Override
	public void loginGPGS() {
		
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
		
	}

	@Override
	public void getAchievementsGPGS() {
		
	}

	@Override
	public void submitScoreGPGS(String leaderboardId, long score) {
		
	}

	@Override
	public void getLeaderboardGPGS(String leaderboardId) {
		
	}

	@Override
	public void incAchievementGPGS(String achievementId, int incValue) {
		
	}

	@Override
	public void setAchievementGPGS(String achievementId, int value) {
		
	}

}
