package com.bravitec.third.game;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * The one real LwjglApplication of the test run, started from a clean working folder, and the
 * means to run code on its render thread.
 */
class TestApp {

	/**
	 * Records what the game asks of the platform; otherwise the generic handler.
	 */
	static class RecordingPSH extends GenericPSH {
		ArrayList<String> calls = new ArrayList<String>();

		@Override
		public void getAchievementsGPGS() {
			calls.add("achievements");
		}

		@Override
		public void submitScoreGPGS(String leaderboardId, long score) {
			calls.add("score " + leaderboardId + " " + score);
		}
	}

	static ThirdGame game;
	static RecordingPSH psh = new RecordingPSH();

	static synchronized ThirdGame start() throws Exception {
		if (game == null) {
			new File("settings.3rd").delete();
			game = new ThirdGame(psh);
			LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
			config.width = 800;
			config.height = 480;
			new LwjglApplication(game, config);
			long end = System.currentTimeMillis() + 30000;
			while (call(() -> game.getScreen() != game.mainMenuScreen)) {
				if (System.currentTimeMillis() > end) throw new AssertionError("main menu not reached");
				Thread.sleep(50);
			}
		}
		return game;
	}

	static void run(Runnable r) throws Exception {
		call(() -> {
			r.run();
			return null;
		});
	}

	/**
	 * Runs c on the render thread between two frames and hands back its result or its failure.
	 */
	static <T> T call(Callable<T> c) throws Exception {
		while (Gdx.app == null) Thread.sleep(10);
		Object[] result = new Object[2];
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = c.call();
			} catch (Throwable t) {
				result[1] = t;
			}
			done.countDown();
		});
		if (!done.await(60, TimeUnit.SECONDS)) throw new AssertionError("render thread did not answer");
		if (result[1] instanceof Exception) throw (Exception) result[1];
		if (result[1] != null) throw (Error) result[1];
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/**
	 * Waits, frames running, until the condition holds on the render thread.
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!call(condition)) {
			if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
			Thread.sleep(20);
		}
	}

	/**
	 * A tap at 800x480 layout coordinates, y counted up from the bottom as the screens lay out.
	 */
	static void tap(InputProcessor input, float x, float y) {
		input.touchDown((int) x, (int) (480 - y), 0, Buttons.LEFT);
		input.touchUp((int) x, (int) (480 - y), 0, Buttons.LEFT);
	}
}
