package com.bravitec.third.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Base of the menu screens: a stage laid out in 800x480, the moving gradient behind it and the
 * back key leading to the parent screen.
 */
public abstract class MyScreen implements Screen {

	private static TextureAtlas skinAtlas;

	ThirdGame game;
	MyScreen parent;
	Stage stage;
	GradientAnim gradAnim;

	/**
	 * populate() runs here, so a subclass constructor already finds its actors.
	 */
	MyScreen(ThirdGame game, MyScreen parent) {
		this.game = game;
		this.parent = parent;
		stage = new Stage(new StretchViewport(game.targetw, game.targeth));
		gradAnim = new GradientAnim();
		populate();
	}

	/**
	 * Loads the menu atlas once; every screen's skin is built on it.
	 */
	static void preloadSkin() {
		if (skinAtlas == null) skinAtlas = new TextureAtlas(Gdx.files.internal("data/menu-packed/pack.atlas"));
	}

	Skin getSkinAtlas() {
		return new Skin(skinAtlas);
	}

	abstract Skin getSkin();

	abstract void populate();

	void setGradientAnim(GradientAnim gradAnim) {
		this.gradAnim = gradAnim;
	}

	@Override
	public void render(float delta) {
		Gdx.gl20.glClearColor(0.92f, 0.92f, 0.92f, 1f);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (!game.PSH.showingAds()) game.PSH.showAds();
		gradAnim.animateColors(delta);
		gradAnim.draw();
		stage.act(delta);
		stage.draw();
		game.music.loop();
	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				// The main menu has no parent, so the back key does nothing there.
				if (keycode != Keys.BACK || parent == null) return false;
				parent.setGradientAnim(gradAnim);
				game.setScreen(parent);
				return true;
			}
		}));
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
