/*
 * Fades a splash image in over 1.3 seconds, then out over another 1.3 seconds, and then switches
 * to the game screen in edit mode or to the main menu otherwise. The frame that ends the fade-in
 * calls preload, which builds every other screen and starts the music. This means all of them
 * exist before startGame picks one. show creates the texture and batch and hide disposes them, so
 * render depends on show having run first.
 */
package com.bravitec.third.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class SplashScreen implements Screen, InputProcessor {

	SpriteBatch batch;
	Texture splash;
	
	float t = 0f;
	/**
	 * False while fading in and true while fading out; show resets it so each showing starts with
	 * a fade-in.
	 */
	boolean inOut = false;
	ThirdGame game;
	
	SplashScreen (ThirdGame game) {
		this.game = game;
	}
	
	private void preload () {
		MyScreen.preloadSkin();
        game.gameScreen = new GameScreen (game);  
        game.mainMenuScreen = new MainMenuScreen (game);
        game.optionsScreen = new OptionsScreen (game);
        game.selectScreen = new SelectScreen (game);
        game.resetScreen = new ResetScreen (game);
        // The tutorial and about screens reuse the game screen's utils, font and shader, so
        // gameScreen must be constructed before them.
        game.tutorialScreen = new TutorialScreen (game,game.gameScreen.utils);
        game.aboutScreen = new AboutScreen (game,game.gameScreen.utils.font,game.gameScreen.utils.fontShader);
        
        game.music = new MusicHandler(game.settings);
        game.music.play();
	}
	
	private void startGame () {
		if (game.editMode) 
			game.setScreen(game.gameScreen);
		else game.setScreen(game.mainMenuScreen);
	}
	@Override
	public void render(float delta) {
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Gdx.gl20.glClearColor(0.92f,0.92f,0.92f,1f);
		
		t+=delta;
		// Grows linearly with elapsed time, e.g. t = 0.65 s gives alpha 0.5 during the fade-in.
		float alpha = t/1.3f;
		

		if (!inOut) {
			if (alpha > 1f) {
				alpha = 1f;
				inOut = true;
				t = 0f;
				// Runs once per showing, on the frame the fade-in finishes; t is zeroed so the
				// fade-out starts from full opacity.
				preload ();
			}
		} else {
			alpha = 1f - alpha;
			// Game.setScreen calls hide on this screen, which disposes and nulls the batch, so
			// returning here keeps the code below from drawing with it.
			if (alpha<0f) { startGame(); return;}
		}
		
		batch.begin();
		batch.setColor(1f,1f,1f,alpha);
		// Centres a 592x359 region taken from the texture's top-left corner; an 800x480 window
		// gives x = 104, y = 60.
		batch.draw(splash,(Gdx.graphics.getWidth()-592)/2,(Gdx.graphics.getHeight()-359)/2,0,0,592,359);
		
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		inOut = false;
		t = 0f;
		splash = new Texture (Gdx.files.internal("data/splash.png"));
		batch = new SpriteBatch();
	}

	@Override
	public void hide() {
		splash.dispose();
		splash = null;
		
		batch.dispose();
		batch = null;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

}
