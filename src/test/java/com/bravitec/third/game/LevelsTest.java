/*
 * Loads each level from 1-1 up to maxEpisode and maxLevel and checks that it builds exactly one
 * finish body and a ball. A failure message names the level, such as "finish of 2-3".
 */
package com.bravitec.third.game;

import static com.bravitec.third.game.TestApp.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.badlogic.gdx.physics.box2d.Body;

public class LevelsTest {

	@Test
	public void everyLevelBuildsABallAndAFinish() throws Exception {
		ThirdGame game = start();
		GameScreen screen = game.gameScreen;
		for (int episode = 1; episode <= game.maxEpisode; episode++) {
			for (int level = 1; level <= game.maxLevel; level++) {
				// These are copies, because the lambda needs effectively final values.
				int e = episode, l = level;
				int finishes = call(() -> {
					game.currentEpisode = e;
					game.currentLevel = l;
					screen.loadLevel();
					int n = 0;
					screen.world.getBodies(screen.bodies);
					for (Body body : screen.bodies)
						if (((MyUserData) body.getUserData()).objectType == MyUserData.OBJECT_FINISH) n++;
					return n;
				});
				assertEquals("finish of " + e + "-" + l, 1, finishes);
				assertNotNull("ball of " + e + "-" + l, call(() -> screen.ball));
			}
		}
	}
}
