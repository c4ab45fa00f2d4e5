/*
 * Shows a fixed list of centred text lines over the shared menu background, with an image button
 * that returns to the main menu. The base constructor calls populate, which builds that button
 * before this constructor sets the font and camera. render lets the base class draw the gradient
 * and stage first, then draws the text on top.
 */
package com.bravitec.third.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The game's name and the music credits, drawn with the game's font, and a back button.
 */
public class AboutScreen extends MyScreen {

	/**
	 * The first entry is drawn larger as a heading; the empty entry leaves one blank row.
	 */
	static final String[] lines = {"ThirdGame", "", "Music:", "Early Riser", "Pure Attitude", "Son Of A Rocket", "Long Time Coming"};

	BitmapFont font;
	ShaderProgram fontShader;
	SpriteBatch batch;
	OrthographicCamera camera;

	AboutScreen(ThirdGame game, BitmapFont font, ShaderProgram fontShader) {
		super(game, game.mainMenuScreen);
		this.font = font;
		this.fontShader = fontShader;
		batch = new SpriteBatch();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game.targetw, game.targeth);
	}

	@Override
	Skin getSkin() {
		Skin skin = getSkinAtlas();
		ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
		ibs.up = skin.getDrawable("button");
		ibs.down = skin.newDrawable("button", 1.f, 1.f, 1.f, 0.34f);
		ibs.pressedOffsetX = 20f;
		ibs.unpressedOffsetX = 20f;
		ibs.imageUp = skin.getDrawable("back");
		ibs.imageDown = skin.newDrawable("back", 1.f, 1.f, 1.f, 0.5f);
		skin.add("button1", ibs);
		return skin;
	}

	@Override
	void populate() {
		ImageButton ib = new ImageButton(getSkin(), "button1");
		ib.setPosition(game.targetw - 220f, 5f);
		ib.getImage().setScale(0.9f);
		ib.setSize(ib.getWidth() * 0.22f, ib.getHeight() * 0.22f);
		ib.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Handing over this screen's gradient lets the main menu carry the background on
				// from its current state.
				game.mainMenuScreen.setGradientAnim(gradAnim);
				game.setScreen(game.mainMenuScreen);
			}
		});
		stage.addActor(ib);
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		batch.setProjectionMatrix(camera.combined);
		batch.setShader(fontShader);
		batch.begin();
		font.setColor(0f, 0f, 0f, 1f);
		for (int i = 0; i < lines.length; i++) {
			// The scale is set before getBounds, which measures at the current scale. Rows run
			// down from y 440 in steps of 45, so the seventh line sits at 170.
			font.setScale(i == 0 ? 0.5f : 0.35f);
			font.draw(batch, lines[i], (game.targetw - font.getBounds(lines[i]).width) / 2f, 440f - i * 45f);
		}
		font.setColor(1f, 1f, 1f, 1f);
		batch.end();
		batch.setShader(null);
	}
}
