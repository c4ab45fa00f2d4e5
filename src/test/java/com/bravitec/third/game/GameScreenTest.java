/*
 * Exercises GameScreen on a running test app. setUp resets settings and psh's recorded calls,
 * selects episode 1 level 4 and sets no screen; play writes the given lines to one local file,
 * loads it, sets step and advances. advance calls update in 1/60 s steps and stops early once step
 * is cleared, so after a win or loss the world stays as it ended.
 */
package com.bravitec.third.game;

import static com.bravitec.third.game.TestApp.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;

public class GameScreenTest {

	ThirdGame game;
	GameScreen screen;

	@Before
	public void setUp() throws Exception {
		game = start();
		screen = game.gameScreen;
		run(() -> {
			game.settings.reset();
			psh.calls.clear();
			game.currentEpisode = 1;
			// Level 4 lies beyond the three tutorial levels, so checkIfTutorial stays false and
			// wins are stored under 1-4.
			game.currentLevel = 4;
			// No screen renders, so the test alone moves the level on.
			game.setScreen(null);
		});
	}

	/**
	 * Loads a level made of the given lines and runs it for the given seconds of play.
	 */
	void play(float seconds, String... lines) throws Exception {
		FileHandle file = Gdx.files.local("test-level.txt");
		file.writeString(String.join("\n", lines), false);
		run(() -> {
			screen.loadLevel(file);
			screen.step = true;
		});
		advance(seconds);
	}

	void advance(float seconds) throws Exception {
		run(() -> {
			// Two seconds of play make about 120 updates.
			for (float t = 0f; t < seconds && screen.step; t += 1f / 60f) screen.update(1f / 60f);
		});
	}

	/**
	 * A negative subType matches every subtype of the type.
	 */
	int count(int type, int subType) throws Exception {
		return call(() -> {
			int n = 0;
			screen.world.getBodies(screen.bodies);
			for (Body body : screen.bodies) {
				MyUserData data = (MyUserData) body.getUserData();
				if (data.objectType == type && (subType < 0 || data.objectSubType == subType)) n++;
			}
			return n;
		});
	}

	@Test
	public void playingLevelOneToTheFinishStoresTheWin() throws Exception {
		run(() -> {
			game.settings.setTutorialStatus(0, true);
			game.currentLevel = 1;
			game.selectScreen.changeMode(SelectScreen.MODE_LEVEL);
			game.setScreen(game.selectScreen);
			game.selectScreen.loadLevel();
		});
		assertSame(game.gameScreen, call(() -> game.getScreen()));
		waitFor(() -> screen.step && screen.controlEnabled);
		// The ball falls down the shaft; turning the playfield clockwise rolls it to the finish.
		waitFor(() -> screen.ball.getLinearVelocity().isZero(1f) && screen.time > 1f);
		// A negative angle is what a touch on the right half produces in render.
		run(() -> screen.angle = -30f * MathUtils.degreesToRadians);
		waitFor(() -> game.settings.getLevelFinished(1, 1));
		assertTrue(call(() -> screen.eolHandler.isPlaying()));
		assertEquals(3, (int) call(() -> game.settings.getLevelStars(1, 1)));
		assertTrue(call(() -> game.settings.getLevelUnlocked(1, 2)));
		assertTrue(call(() -> game.settings.getLevelBeatTime(1, 1) < 15f));
		// A fresh UserSettings loaded from disk shows that the win was saved, not only held in
		// memory.
		UserSettings saved = new UserSettings(game);
		saved.load();
		assertTrue(saved.getLevelFinished(1, 1));
		assertTrue(psh.calls.stream().anyMatch(c -> c.startsWith("score " + UserSettings.getLeaderBoardId(1, 1))));
	}

	@Test
	public void pointsAreTakenAndStarsCountThem() throws Exception {
		play(2f, "1 0 0 4 0", "3 0 0 3 0", "3 0 3 3 0", "100 1 0 0 0");
		assertEquals(1, (int) call(() -> screen.score));
		// The level has two points and one is left, so the ball took one; 3 times 1 over 2 gives
		// 1.5 stars.
		assertEquals(0, count(MyUserData.OBJECT_POINT, -1) - 1);
		assertEquals(1.5f, call(() -> screen.getStars()), 0.001f);
	}

	@Test
	public void spikesKillTheBall() throws Exception {
		play(2f, "1 0 0 3 0", "100 5 0 1 0", "100 1 0 0 0");
		assertTrue(call(() -> screen.lost));
		assertFalse(call(() -> screen.renderPlayer));
		assertTrue(call(() -> screen.eolHandler.isPlaying()));
		assertFalse(call(() -> game.settings.getLevelFinished(1, 4)));
	}

	@Test
	public void winStoresBetterStarsParAndBestTime() throws Exception {
		play(2f, "1 0 0 3 0", "3 0 0 2 0", "3 0 4 2 0", "4 0 0 1 0", "100 1 0 0 0");
		assertTrue(call(() -> game.settings.getLevelFinished(1, 4)));
		// One of two points gives 1.5 stars, stored truncated as 1.
		assertEquals(1, (int) call(() -> game.settings.getLevelStars(1, 4)));
		assertTrue(call(() -> game.settings.getIsLevelBeatParTime(1, 4)));
		float best = call(() -> game.settings.getLevelBeatTime(1, 4));
		assertTrue(best < 2f);
		// A slower win with no points keeps the stars, the par flag and the best time.
		play(30f, "1 0 0 3 0", "3 0 4 2 0", "100 1 0 0 0");
		// Calling won directly stores a win at the time reached. The lower star count does not
		// replace the stored 1, the par flag stays set, and the slower time neither becomes the
		// best nor flags a best time.
		run(() -> screen.won());
		assertEquals(1, (int) call(() -> game.settings.getLevelStars(1, 4)));
		assertTrue(call(() -> game.settings.getIsLevelBeatParTime(1, 4)));
		assertEquals(best, call(() -> game.settings.getLevelBeatTime(1, 4)), 0f);
		assertFalse(call(() -> screen.eolHandler.bestTime));
	}

	@Test
	public void winUnlocksTheBonusLevelAfterThreeParTimes() throws Exception {
		run(() -> {
			// Levels 1-1 and 1-2 are stored with par times, so winning 1-4 at par makes a third.
			game.settings.setLevelState(1, 1, 3, true, true, true);
			game.settings.setLevelState(1, 2, 3, true, true, true);
		});
		play(2f, "1 0 0 3 0", "4 0 0 1 0", "100 1 0 0 0");
		assertTrue(call(() -> game.settings.getLevelUnlocked(1, 5)));
		assertTrue(call(() -> game.settings.getLevelUnlocked(1, 6)));
		assertFalse(call(() -> game.settings.getLevelUnlocked(1, 7)));
	}

	@Test
	public void keysOpenTheDoorsOfTheirColour() throws Exception {
		// The ball takes the green key sensor; a loose yellow key falls on a yellow door.
		play(2f, "1 0 0 4 0", "2222 11 0 2 0", "100 1 0 0 0", "1111 1 3 0 0", "1111 3 4 0 0",
				"2222 2 6 4 0", "1111 2 6 1 0", "2222 2 8 4 0", "1111 3 8 1 0");
		assertEquals(0, count(MyUserData.OBJECT_DOOR, MyUserData.DOOR_GREEN));
		assertEquals(0, count(MyUserData.OBJECT_DOOR, MyUserData.DOOR_YELLOW));
		assertEquals(2, count(MyUserData.OBJECT_DOOR, MyUserData.DOOR_BLUE));
	}

	@Test
	public void triangleInTheHoleScoresTen() throws Exception {
		// The triangle and the hole are both turned 180 degrees. The one triangle sets maxScore to
		// 10, and dropping it in the hole scores all 10.
		play(3f, "1 0 4 1 0", "100 1 4 0 0", "7 1 0 3 180", "7 2 0 1 180");
		assertEquals(10, (int) call(() -> screen.score));
		assertEquals(10, (int) call(() -> screen.maxScore));
	}

	@Test
	public void cannonFiresAtItsRepeatTime() throws Exception {
		// With a repeat time of 0.5 s, 0.55 s of play gives one bullet and another 0.5 s gives a
		// second.
		play(0.55f, "1 0 4 1 0", "100 1 4 0 0", "6 0 0 1 0 0.5");
		assertEquals(1, count(MyUserData.OBJECT_BULLET, -1));
		advance(0.5f);
		assertEquals(2, count(MyUserData.OBJECT_BULLET, -1));
	}

	@Test
	public void ballChangersLastForAWhile() throws Exception {
		play(1f, "1 0 0 3 0", "8 11 0 2 0", "100 1 0 0 0");
		assertEquals(GameScreen.BALL_RADIUS * 1.5f, call(() -> screen.ball.getFixtureList().get(0).getShape().getRadius()), 0.01f);
		advance(GameScreen.CHANGER_TIME);
		assertEquals(GameScreen.BALL_RADIUS, call(() -> screen.ball.getFixtureList().get(0).getShape().getRadius()), 0.01f);
		// Reloading clears the change, so the second changer starts from a normal ball.
		play(0.5f, "1 0 0 3 0", "8 2 0 2 0", "100 1 0 0 0");
		assertEquals(-1f, call(() -> screen.ball.getGravityScale()), 0f);
	}

	@Test
	public void playerOnlyBlocksLetOnlyTheBallThrough() throws Exception {
		play(2f, "1 0 0 3 0", "666 0 0 1 0", "100 1 0 0 0", "10 1 2 3 0", "666 0 2 1 0");
		// A centre at 128 plus the radius means the ball rests on top of tile row 0, so it went
		// through the block in row 1. The box has to stay above 250.
		assertEquals(128f + GameScreen.BALL_RADIUS, call(() -> screen.ball.getPosition().y), 2f);
		assertEquals(1, count(MyUserData.OBJECT_ACTIVE_OBSTACLE, MyUserData.ACTIVE_BOX));
		run(() -> {
			for (Body body : screen.bodies)
				if (((MyUserData) body.getUserData()).objectType == MyUserData.OBJECT_ACTIVE_OBSTACLE) assertTrue(body.getPosition().y > 250f);
		});
	}

	@Test
	public void turningThePlayfieldTurnsGravity() throws Exception {
		play(0.1f, "1 0 0 3 0", "100 1 0 0 0");
		run(() -> {
			// At a quarter turn update sets gravity to -1000, 0, since its x is -GRAVITY times the
			// sine of the angle.
			screen.angle = MathUtils.PI / 2f;
			screen.update(1f / 60f);
		});
		assertEquals(-GameScreen.GRAVITY, call(() -> screen.world.getGravity().x), 0.01f);
		assertEquals(0f, call(() -> screen.world.getGravity().y), 0.01f);
	}

	@Test
	public void pauseAndTheBackKeyOpenThePauseOverlay() throws Exception {
		play(0.1f, "1 0 0 3 0", "100 1 0 0 0");
		run(() -> screen.keyDown(Keys.BACK));
		assertTrue(call(() -> screen.eolHandler.isPlaying()));
		assertFalse(call(() -> screen.controlEnabled));
		float time = call(() -> screen.time);
		// Rendering half a second while the overlay plays leaves time unchanged, because update is
		// skipped.
		run(() -> screen.render(0.5f));
		assertEquals(time, call(() -> screen.time), 0f);
	}

	@Test
	public void tutorialsShowOnceForTheFirstThreeLevels() throws Exception {
		// Tutorial flag 1 belongs to level 2; levels past 3 and other episodes never show a
		// tutorial.
		run(() -> {
			game.currentLevel = 2;
			assertTrue(screen.checkIfTutorial());
			game.settings.setTutorialStatus(1, true);
			assertFalse(screen.checkIfTutorial());
			game.currentLevel = 4;
			assertFalse(screen.checkIfTutorial());
			game.currentEpisode = 2;
			game.currentLevel = 1;
			assertFalse(screen.checkIfTutorial());
		});
	}
}
