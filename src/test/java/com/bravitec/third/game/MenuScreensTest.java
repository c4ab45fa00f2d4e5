/*
 * Drives the menu screens through whatever input processor the current screen installed. setUp
 * resets settings, returns the select screen to episode mode and shows the main menu. Tests tap
 * positions, then check the current screen, settings reloaded from disk, or pixels read back from
 * the frame buffer. MusicHandler's private music field is reached by reflection to check volume
 * and track changes.
 */
package com.bravitec.third.game;

import static com.bravitec.third.game.TestApp.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.ScreenUtils;

public class MenuScreensTest {

	ThirdGame game;

	@Before
	public void setUp() throws Exception {
		game = start();
		run(() -> {
			game.settings.reset();
			game.selectScreen.changeMode(SelectScreen.MODE_EPISODE);
			game.setScreen(game.mainMenuScreen);
		});
	}

	/**
	 * The processor is read at each call, so it belongs to the screen shown last.
	 */
	static InputProcessor input() {
		return Gdx.input.getInputProcessor();
	}

	@Test
	public void startBuildsEveryScreenAndSavesSettings() throws Exception {
		assertTrue(call(() -> game.gameScreen != null && game.optionsScreen != null && game.selectScreen != null
				&& game.resetScreen != null && game.tutorialScreen != null && game.aboutScreen != null && game.music != null));
		assertTrue(Gdx.files.local("settings.3rd").exists());
		assertEquals(UserSettings.EPISODE_UNLOCKED, (int) call(() -> game.settings.getEpisodeState(1)));
	}

	@Test
	public void mainMenuButtonsLeadToTheirScreens() throws Exception {
		// Taps at 400 and y 290, 170 and 50 reach three screens; the tap at 760, 440 adds
		// achievements to psh.calls.
		run(() -> tap(input(), 400, 290));
		assertSame(game.selectScreen, call(() -> game.getScreen()));
		run(() -> game.setScreen(game.mainMenuScreen));
		run(() -> tap(input(), 400, 170));
		assertSame(game.optionsScreen, call(() -> game.getScreen()));
		run(() -> game.setScreen(game.mainMenuScreen));
		run(() -> tap(input(), 400, 50));
		assertSame(game.aboutScreen, call(() -> game.getScreen()));
		run(() -> game.setScreen(game.mainMenuScreen));
		run(() -> tap(input(), 760, 440));
		assertTrue(psh.calls.contains("achievements"));
	}

	@Test
	public void optionsSlidersAndBackSaveTheVolumes() throws Exception {
		run(() -> game.setScreen(game.optionsScreen));
		// The sound slider spans x 175 to 725 at y 360; a tap near its middle stores about half.
		run(() -> tap(input(), 450, 380));
		float sound = call(() -> game.settings.getSoundVolume());
		assertEquals(0.5f, sound, 0.1f);
		run(() -> game.optionsScreen.musicSlider.setValue(0.2f));
		Field music = MusicHandler.class.getDeclaredField("music");
		music.setAccessible(true);
		// Moving the slider changes the playing track's volume at once, not only the stored
		// setting.
		assertEquals(0.2f, call(() -> ((Music) music.get(game.music)).getVolume()), 0.01f);
		// Leaving through the back button saves both volumes, as the reload below shows.
		run(() -> tap(input(), 680, 30));
		assertSame(game.mainMenuScreen, call(() -> game.getScreen()));

		UserSettings saved = new UserSettings(game);
		saved.load();
		assertEquals(sound, saved.getSoundVolume(), 0.001f);
		assertEquals(0.2f, saved.getMusicVolume(), 0.001f);

		// A track that failed to load leaves music null; moving the slider must not crash.
		Object track = music.get(game.music);
		music.set(game.music, null);
		try {
			run(() -> game.optionsScreen.musicSlider.setValue(0.3f));
		} finally {
			// The track is put back even if the slider call throws, so later tests keep it.
			music.set(game.music, track);
		}
	}

	@Test
	public void menuGradientFillsAResizedWindow() throws Exception {
		byte[] pixel = call(() -> {
			// A 640 by 384 window checks that the gradient still reaches the window's corners.
			Gdx.graphics.setDisplayMode(640, 384, false);
			GradientAnim gradient = new GradientAnim();
			gradient.setColor(2, new Color(1f, 0f, 1f, 1f));
			gradient.draw();
			// The top right corner of the window, drawn in the corner's own colour.
			return ScreenUtils.getFrameBufferPixels(638, 382, 1, 1, false);
		});
		// The window size is restored before the assertion, so a failure does not leave later
		// tests with a small window.
		run(() -> Gdx.graphics.setDisplayMode(800, 480, false));
		assertTrue((pixel[0] & 0xff) > 200 && (pixel[1] & 0xff) < 60 && (pixel[2] & 0xff) > 200);
	}

	@Test
	public void resetScreenArmsOnFirstTapAndResetsOnSecond() throws Exception {
		run(() -> {
			game.settings.setTutorialStatus(0, true);
			game.settings.setLevelState(1, 1, 3, true, true, false);
			game.setScreen(game.resetScreen);
		});
		run(() -> tap(input(), 400, 290));
		// The first tap only arms button 1; the tutorial flag is still set.
		assertEquals(1, (int) call(() -> game.resetScreen.activeButton));
		assertTrue(call(() -> game.settings.getTutorialStatus(0)));
		// Tapping the other button disarms instead of resetting.
		run(() -> tap(input(), 400, 170));
		assertEquals(0, (int) call(() -> game.resetScreen.activeButton));
		// Two taps on the same button reset and return to the options screen.
		run(() -> tap(input(), 400, 290));
		run(() -> tap(input(), 400, 290));
		assertFalse(call(() -> game.settings.getTutorialStatus(0)));
		assertSame(game.optionsScreen, call(() -> game.getScreen()));

		run(() -> game.setScreen(game.resetScreen));
		// The second button, tapped twice, clears level progress both in memory and in the saved
		// file.
		run(() -> tap(input(), 400, 170));
		run(() -> tap(input(), 400, 170));
		assertEquals(0, (int) call(() -> game.settings.getLevelStars(1, 1)));
		UserSettings saved = new UserSettings(game);
		saved.load();
		assertEquals(UserSettings.LEVEL_NOT_FINISHED, saved.getLevelState(1, 1));
	}

	@Test
	public void aboutScreenDrawsAndGoesBack() throws Exception {
		run(() -> game.setScreen(game.aboutScreen));
		run(() -> game.aboutScreen.render(0.016f));
		run(() -> tap(input(), 680, 30));
		assertSame(game.mainMenuScreen, call(() -> game.getScreen()));
	}

	@Test
	public void backKeyLeadsToTheParentScreen() throws Exception {
		run(() -> game.setScreen(game.resetScreen));
		// Reset leads back to options and options to the main menu; the main menu has no parent,
		// so it stays.
		run(() -> input().keyDown(Keys.BACK));
		assertSame(game.optionsScreen, call(() -> game.getScreen()));
		run(() -> input().keyDown(Keys.BACK));
		assertSame(game.mainMenuScreen, call(() -> game.getScreen()));
		run(() -> input().keyDown(Keys.BACK));
		assertSame(game.mainMenuScreen, call(() -> game.getScreen()));
	}

	@Test
	public void selectScreenBrowsesEpisodesAndEntersUnlockedOnes() throws Exception {
		run(() -> tap(input(), 400, 290));
		SelectScreen select = game.selectScreen;
		// A tap at the right edge moves to the next episode, and one at the left edge moves back.
		run(() -> tap(input(), 750, 240));
		assertEquals(2, (int) call(() -> select.current));
		// Episode 2 is locked: a double tap leaves the episodes shown.
		run(() -> tap(input(), 400, 250));
		run(() -> tap(input(), 400, 250));
		assertEquals(SelectScreen.MODE_EPISODE, (int) call(() -> select.mode));
		run(() -> tap(input(), 50, 240));
		assertEquals(1, (int) call(() -> select.current));
		run(() -> {
			// A 20-pixel drag to the right also moves to the next episode.
			input().touchDown(400, 450, 0, 0);
			input().touchDragged(420, 450, 0);
			input().touchUp(420, 450, 0, 0);
		});
		assertEquals(2, (int) call(() -> select.current));
		// Eight taps left from episode 2 still end at 1, so browsing stops at the first episode.
		run(() -> tap(input(), 50, 240));
		for (int i = 0; i < 7; i++) run(() -> tap(input(), 50, 240));
		assertEquals(1, (int) call(() -> select.current));

		run(() -> tap(input(), 400, 250));
		run(() -> tap(input(), 400, 250));
		assertEquals(SelectScreen.MODE_LEVEL, (int) call(() -> select.mode));
		assertEquals(1, (int) call(() -> select.selectedEpisode));
		// In level mode the back key returns to the episode list instead of leaving the screen.
		run(() -> input().keyDown(Keys.BACK));
		assertEquals(SelectScreen.MODE_EPISODE, (int) call(() -> select.mode));
	}

	@Test
	public void doubleTapOnALevelFadesToItsTutorial() throws Exception {
		// The first double tap enters episode 1 and the second picks level 1; the fade then ends
		// on its tutorial.
		run(() -> {
			game.setScreen(game.selectScreen);
			tap(input(), 400, 250);
			tap(input(), 400, 250);
		});
		run(() -> {
			tap(input(), 400, 250);
			tap(input(), 400, 250);
		});
		assertTrue(call(() -> game.selectScreen.animToDark));
		waitFor(() -> game.getScreen() == game.tutorialScreen);
		assertEquals(1, game.currentLevel);
		assertTrue(call(() -> game.settings.getTutorialStatus(0)));
		// A touch before 3 s is ignored; one after it fades out and loads the level.
		run(() -> tap(input(), 400, 240));
		assertTrue(call(() -> game.tutorialScreen.animToDark != 1));
		// Moving the timer to showContinueAfter makes the next tap count.
		run(() -> game.tutorialScreen.timer = TutorialScreen.showContinueAfter);
		run(() -> tap(input(), 400, 240));
		waitFor(() -> game.getScreen() == game.gameScreen);
		assertTrue(call(() -> game.gameScreen.ball != null));
	}

	@Test
	public void levelTwoTutorialDrawsItsSpikesExample() throws Exception {
		byte[] pixel = call(() -> {
			game.currentEpisode = 1;
			game.currentLevel = 2;
			game.setScreen(game.tutorialScreen);
			game.tutorialScreen.animToDark = 0;
			game.tutorialScreen.render(0f);
			// Inside the spikes tile drawn at 266, 230 beside "AVOID".
			return ScreenUtils.getFrameBufferPixels(298, 262, 1, 1, false);
		});
		// The blue placeholder spikes, not the light grey background.
		assertTrue((pixel[0] & 0xff) < 150 && (pixel[2] & 0xff) > 180);
	}

	@Test
	public void musicMovesOnWhenATrackEndsAndStaysSilentAtVolumeZero() throws Exception {
		Field field = MusicHandler.class.getDeclaredField("music");
		field.setAccessible(true);
		// A separate MusicHandler leaves game.music untouched.
		MusicHandler music = call(() -> new MusicHandler(game.settings));
		Music first = call(() -> {
			music.play();
			Music track = (Music) field.get(music);
			// Stopping the track by hand makes it look finished, so loop has to move on to a
			// different track that is playing.
			track.stop();
			music.loop();
			return track;
		});
		assertNotSame(first, field.get(music));
		assertTrue(call(() -> ((Music) field.get(music)).isPlaying()));
		run(() -> {
			music.stop();
			game.settings.setMusicVolume(0f);
			// At volume zero, play and loop start nothing.
			music.play();
			music.loop();
		});
		assertFalse(call(() -> ((Music) field.get(music)).isPlaying()));
	}
}
