/*
 * Unit tests for UserSettings and ThirdGame's level helpers, run against a fresh game and settings
 * object per test. Level state is stored packed in one number that the getters decode, and
 * unlockLevels and unlockEpisodes derive access from stars, finished flags and par times. Save
 * writes settings.3rd through Gdx.files.local and load reads it back, so the shared TestApp must
 * be running first.
 */
package com.bravitec.third.game;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;

public class UserSettingsTest {

	ThirdGame game;
	UserSettings settings;

	@Before
	public void setUp() throws Exception {
		game = new ThirdGame(new GenericPSH());
		settings = new UserSettings(game);
		game.settings = settings;
		// Starts the shared application only on the first call; this makes Gdx.files usable, while
		// the game under test stays the one built here.
		TestApp.start();
	}

	@Test
	public void levelStatePacksFinishedStarsAndParTime() {
		settings.setLevelState(1, 2, 2, true, true, true);
		// Episode 1, level 2 with 2 stars, finished, par time and unlocked all set packs to 10021.
		assertEquals(10021, settings.getLevelState(1, 2));
		assertEquals(2, settings.getLevelStars(1, 2));
		assertTrue(settings.getIsLevelBeatParTime(1, 2));
		assertTrue(settings.getLevelFinished(1, 2));

		settings.setLevelState(1, 3, 3, false, true, true);
		// The unlocked flag is kept apart from finished, so a finished level can still be locked.
		assertFalse(settings.getLevelUnlocked(1, 3));
		try {
			// Episode 6 is outside the range the settings accept.
			settings.getLevelState(6, 1);
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void allStarsSumsEveryLevel() {
		settings.setLevelState(1, 1, 3, true, true, false);
		settings.setLevelState(2, 7, 2, true, true, true);
		// 3 stars plus 2 stars, in different episodes, sum to 5.
		assertEquals(5, settings.getAllStars());
	}

	@Test
	public void finishingALevelUnlocksTheNextUpToFive() {
		settings.setLevelState(2, 1, 1, true, true, false);
		// Finishing level 1 unlocks only level 2; finishing levels 1 to 5 still leaves level 6
		// locked.
		settings.unlockLevels(2);
		assertTrue(settings.getLevelUnlocked(2, 2));
		assertFalse(settings.getLevelUnlocked(2, 3));
		for (int i = 2; i <= 5; i++) settings.setLevelState(2, i, 0, true, true, false);
		settings.unlockLevels(2);
		assertFalse(settings.getLevelUnlocked(2, 6));
		// Unlocking again keeps the progress made.
		assertTrue(settings.getLevelFinished(2, 5));
	}

	@Test
	public void parTimesUnlockTheBonusLevels() {
		for (int i = 1; i <= 3; i++) settings.setLevelState(3, i, 1, true, true, true);
		// Par times on levels 1 to 3 open level 6; level 7 opens only once level 6 also beats its
		// par time.
		settings.unlockLevels(3);
		assertTrue(settings.getLevelUnlocked(3, 6));
		assertFalse(settings.getLevelUnlocked(3, 7));
		for (int i = 4; i <= 5; i++) settings.setLevelState(3, i, 1, true, true, true);
		settings.unlockLevels(3);
		assertFalse(settings.getLevelUnlocked(3, 7));
		settings.setLevelState(3, 6, 1, true, true, true);
		settings.unlockLevels(3);
		assertTrue(settings.getLevelUnlocked(3, 7));
	}

	@Test
	public void starsUnlockEpisodes() {
		for (int i = 1; i <= 4; i++) settings.setLevelState(1, i, 1, true, true, false);
		// Four stars in episode 1 open episode 2 but not episode 3.
		settings.unlockEpisodes();
		assertEquals(UserSettings.EPISODE_UNLOCKED, settings.getEpisodeState(2));
		assertEquals(UserSettings.EPISODE_LOCKED, settings.getEpisodeState(3));
	}

	@Test
	public void saveAndLoadKeepEverythingWithShortTypeTags() {
		settings.setSoundVolume(0.25f);
		settings.setLevelState(1, 1, 3, true, true, true);
		settings.setLevelBeatTime(1, 1, 12.5f);
		settings.setTutorialStatus(2, true);
		settings.save();
		String text = Gdx.files.local("settings.3rd").readString();
		// Values carry short tags such as %i% instead of java.lang class names.
		assertTrue(text.contains("%i%"));
		assertFalse(text.contains("java.lang"));

		UserSettings loaded = new UserSettings(game);
		loaded.load();
		assertEquals(0.25f, loaded.getSoundVolume(), 0f);
		assertEquals(10031, loaded.getLevelState(1, 1));
		assertEquals(12.5f, loaded.getLevelBeatTime(1, 1), 0f);
		assertTrue(loaded.getTutorialStatus(2));
	}

	@Test
	public void fourEpisodeFilesArePaddedToFive() {
		settings.save();
		String text = Gdx.files.local("settings.3rd").readString();
		int start = text.indexOf("episodes:[");
		int end = text.indexOf(']', start);
		// Cuts the saved episodes array to four entries; load adds a locked fifth.
		Gdx.files.local("settings.3rd").writeString(text.substring(0, start) + "episodes:[1,-2,-2,-2" + text.substring(end), false);
		UserSettings loaded = new UserSettings(game);
		loaded.load();
		assertEquals(UserSettings.EPISODE_LOCKED, loaded.getEpisodeState(5));
	}

	@Test
	public void nextLevelStopsAtLockedAndLastLevels() {
		game.currentEpisode = 1;
		game.currentLevel = 1;
		// Level 2 is still locked, so nothing moves until it is unlocked.
		assertFalse(game.nextLevel());
		settings.setLevelUnlocked(1, 2);
		assertTrue(game.nextLevel());
		assertEquals(2, game.currentLevel);
		game.currentLevel = 7;
		assertFalse(game.nextLevel());
		assertEquals(7, game.currentLevel);
	}

	@Test
	public void timesShowMinutesSecondsAndHundredths() {
		// 125.25 seconds is 2 minutes 5 seconds, hundredths dropped; the true flag adds them,
		// giving 00:05.00.
		assertEquals("02:05", ThirdGame.getFormatedTime(125.25f));
		assertEquals("00:05.00", ThirdGame.getFormatedTime(5f, true));
	}
}
