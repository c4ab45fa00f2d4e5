/*
 * Fills an 800x480 view with a four-corner gradient whose corner colors drift over time.
 * animateColors, called with the frame delta, shifts channels of one corner at a time. draw
 * renders the rectangle with blending enabled, so the 0.2 alphas let what is beneath show through.
 */
package com.bravitec.third.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;

public class GradientAnim {

	Color[] color = {new Color(1f, 0f, 0f, 0.2f), new Color(0f, 0f, 1f, 0.2f), 
			new Color(1f, 0f, 1f, 0.2f),new Color(0f, 1f, 0f, 0.2f)};
	int animWhich = 0, animChannel = 0;
	boolean animDir = false;
	/**
	 * Starting at the maximum float makes the first animateColors call pick a target at once.
	 */
	float animTick = Float.MAX_VALUE;
	ShapeRenderer shape;
	OrthographicCamera camera;

	GradientAnim() {
		shape = new ShapeRenderer();
		camera = new OrthographicCamera();
		
		camera.setToOrtho(false, 800f, 480f);
		camera.update();
	}

	void setAlpha(float a) {
		for (int i = 0; i <= 3; i++) {
			color[i].a = a;
			color[i].clamp();
		}

	}

	void randomColors() {
		for (int i = 0; i <= 3; i++) {
			setColor(i, new Color(MathUtils.random(0f, 1f), MathUtils.random(0f, 1f), MathUtils.random(0f, 1f), 0.2f));
		}
	}

	/**
	 * Keeps the given Color object itself and clamps it in place, so later animation changes that
	 * same object.
	 */
	void setColor(int i, Color c) {
		if (i < 0) {
			throw new RuntimeException("index < 0");
		}
		if (i > 3) {
			throw new RuntimeException("index > 3");
		}
		color[i] = c;
		color[i].clamp();
	}

	/**
	 * Every 2.5 s of accumulated delta it picks a random corner, a channel set (0 red, 1 green, 2
	 * blue, 3 red+green, 4 green+blue, 5 red+blue, 6 all) and a direction. Each call then shifts
	 * those channels by 0.04, not scaled by delta: a channel crosses from 0 to 1 in 25 calls, then
	 * holds at the clamp.
	 */
	void animateColors(float delta) {
		float change;
		if (animDir)
			change = 0.04f;
		else
			change = -0.04f;
		if (animTick > 2.5f) {
			animTick = 0f;
			animWhich = MathUtils.random(3);
			animChannel = MathUtils.random(6);
			animDir = MathUtils.randomBoolean();
		}
		animTick += delta;
		if (animChannel == 0) {
			color[animWhich].r += change;
		} else if (animChannel == 1) {
			color[animWhich].g += change;
		} else if (animChannel == 2) {
			color[animWhich].b += change;
		} else if (animChannel == 3) {
			color[animWhich].r += change;
			color[animWhich].g += change;
		} else if (animChannel == 4) {
			color[animWhich].g += change;
			color[animWhich].b += change;
		} else if (animChannel == 5) {
			color[animWhich].r += change;
			color[animWhich].b += change;
		} else if (animChannel == 6) {
			color[animWhich].r += change;
			color[animWhich].g += change;
			color[animWhich].b += change;
		}

		color[animWhich].clamp();
	}

	void draw() {
		Gdx.gl.glEnable(GL20.GL_BLEND);
		shape.setProjectionMatrix(camera.combined);
		shape.begin(ShapeType.Filled);
		// Corner colors run counterclockwise from bottom-left: color[0] bottom-left, color[1]
		// bottom-right, color[2] top-right, color[3] top-left.
		shape.rect(0f, 0f, camera.viewportWidth, camera.viewportHeight, color[0], color[1], color[2], color[3]);
		shape.end();
		Gdx.gl.glDisable(GL20.GL_BLEND);
	}
}
