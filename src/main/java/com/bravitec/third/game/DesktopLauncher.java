package com.bravitec.third.game;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: an 800x480 window with the generic platform handler.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "ThirdGame";
		config.width = 800;
		config.height = 480;
		new LwjglApplication(new ThirdGame(new GenericPSH()), config);
	}
}
