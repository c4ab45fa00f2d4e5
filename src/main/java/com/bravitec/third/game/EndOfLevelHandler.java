/*
 * Draws the overlay screens shown before a level, on pause, and after a level is won or lost, and
 * takes over input while one is shown. Each start method and showPause go through reset, which
 * makes this object the input processor and sets eolType, alpha and tick. Each frame,
 * animate(delta) draws a fading panel with buttons. touchDown picks a button by hit-testing world
 * coordinates, and touchUp acts on it. Most actions capture the current screen and slide it away
 * in strips. When the slide finishes, stepping, control and input go back to gameScreen.
 */
package com.bravitec.third.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class EndOfLevelHandler implements InputProcessor {

	private GameScreen gameScreen;
	private SpriteBatch batch;
	private MyUtils utils;
	float width, height;
	private ShapeRenderer shape;
	private OrthographicCamera camera;

	Vector2 pos;
	/**
	 * Opacity of the panel and its textures. It fades in to a cap of 0.96, and touches are ignored
	 * until it reaches that cap.
	 */
	float alpha;
	float tick;
	private boolean showAnimation = false;
	/**
	 * Which overlay is shown, set by the start method that was called. animate and the touch
	 * handlers use it to choose the layout and what each button means.
	 */
	private int eolType = EOL_NOTHING;
	private static final int EOL_NOTHING = 0, EOL_WON = 1, EOL_LOST = 2, EOL_PAUSE = 3, EOL_BEFORELEVEL = 4;
	/**
	 * Button under the current touch: 0 none, 1 restart, 2 resume or next level, 3 back to level
	 * selection. It is set in touchDown and acted on in touchUp.
	 */
	int selected = 0;
	TextureRegion screenTex;
	boolean afterPressedAnim = false;
	/**
	 * Strip slide speed in world units per second. For example, with width 800 the slide ends
	 * after about 800 / 570 ≈ 1.4 s.
	 */
	float afterSpeed = 570f;
	boolean parTime = false, bestTime = false;
	float playerTime = 0f;
	float stars;

	public EndOfLevelHandler(GameScreen gameScreen, OrthographicCamera camera, SpriteBatch batch, ShapeRenderer shape,
			MyUtils utils, float width, float height) {
		this.gameScreen = gameScreen;
		this.batch = batch;
		this.utils = utils;
		this.width = width;
		this.height = height;
		this.shape = shape;
		this.camera = camera;
		pos = new Vector2();
		pos.set(0f, 0f);
	}

	/**
	 * Shared setup for every overlay. It takes input, including the back key, away from the game
	 * screen, restarts the timer and fade, and drops any earlier capture and selection.
	 */
	private void reset(float stars) {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setInputProcessor(this);
		tick = 0f;
		showAnimation = true;
		pos.set(0f, 0f);
		alpha = 0f;
		this.stars = stars;
		afterPressedAnim = false;
		selected = 0;
		screenTex = null;
	}

	public void showPause() {
		reset(0f);
		eolType = EOL_PAUSE;
		// Starting fully opaque lets the pause panel skip the fade and accept touches at once;
		// animate clamps it to 0.96 on the first frame.
		alpha = 1f;
		gameScreen.controlEnabled = false;
	}

	public void startBeforeLevelAnimation() {
		reset(0f);
		alpha = 1f;
		eolType = EOL_BEFORELEVEL;
		showAnimation = true;
		afterPressedAnim = false;
		// Skips the panel entirely: afterPressedAnim becomes true here, so animate goes straight
		// to sliding away the captured screen.
		startAfterPressedAnim();
	}

	public void startWonAnimation(float stars, boolean parTime, boolean bestTime, float playerTime) {
		reset(stars);
		eolType = EOL_WON;
		this.parTime = parTime;
		this.bestTime = bestTime;
		this.playerTime = playerTime;
	}

	public void startLostAnimation(float stars) {
		reset(stars);

		eolType = EOL_LOST;
	}

	public boolean isPlaying() {
		return showAnimation;
	}

	/**
	 * Called each frame while the overlay is active, in two phases. Until a button is handled it
	 * draws the fading panel. After that it slides the captured screen away and finally hands
	 * control back.
	 */
	public void animate(float delta) {
		if (showAnimation) {
			tick += delta;
			if (!afterPressedAnim) {
				if(!gameScreen.game.PSH.showingAds()){
				gameScreen.game.PSH.showAds();
				}
				// The panel stays invisible for 0.75 s, then fades in at 1.38 per second. Starting
				// from 0 it hits the 0.96 cap about 0.7 s later, roughly 1.45 s in all.
				if (tick >= 0.75f) {
					alpha += 1.38f * delta;
				}
				if (alpha >= 0.96f) {
					alpha = 0.96f;
				}

				Gdx.gl.glEnable(GL20.GL_BLEND);

				if (eolType != EOL_BEFORELEVEL) {
					shape.setProjectionMatrix(camera.combined);
					shape.begin(ShapeType.Filled);
					shape.setColor(new Color(0.09765625f, 0.7578125f, 0.80859375f, alpha));
					// The panel leaves a 50-unit margin on every side.
					shape.rect(50f, 50f, width - 100f, height - 100f);
					shape.end();
				} else {
					shape.setProjectionMatrix(camera.combined);
					shape.begin(ShapeType.Filled);
					shape.setColor(new Color(0f, 0f, 0f, 1f));
					shape.rect(0f, 0f, width, height);
					shape.end();
				}
				Gdx.gl.glDisable(GL20.GL_BLEND);

				batch.begin();
				batch.setProjectionMatrix(camera.combined);
				batch.setColor(1f, 1f, 1f, alpha);
				if (eolType == EOL_PAUSE) {
					batch.draw(utils.pauseTextTex, 295f, height - 275f, 205f, 205f);

					// A button whose touch is still held is tinted yellow.
					if (selected == 1) {
						batch.setColor(1f, 1f, 0.5f, alpha);
					} else {
						batch.setColor(1f, 1f, 1f, alpha);
					}
					batch.draw(utils.btnRestartTex, 60f, 60f, 165f, 165f);

					if (selected == 2) {
						batch.setColor(1f, 1f, 0.5f, alpha);
					} else {
						batch.setColor(1f, 1f, 1f, alpha);
					}
					batch.draw(utils.btnResumeTex, 580f, 60f, 165f, 165f);

					if (selected == 3) {
						batch.setColor(1f, 1f, 0.5f, alpha);
					} else {
						batch.setColor(1f, 1f, 1f, alpha);
					}
					batch.draw(utils.btnMenuTex, 310f, 60f, 165f, 165f);

				} else if (eolType == EOL_WON) {
					batch.draw(utils.wonTextTex, 75f, height - 215f, utils.wonTextTex.getRegionWidth() / 3,
							utils.wonTextTex.getRegionHeight() / 3);

					// Four slots sit at x = 330, 430, 530, 630. The first three hold empty stars;
					// the fourth holds the time icon, green when parTime is set and otherwise
					// faint red at 12% of the panel alpha.
					int i = 0;
					while (i < 4) {
						if (i != 3) {
							batch.draw(utils.starEmptyTex, 330 + i * 100, height - 175f, 100f, 100f);
						} else {
							if (parTime) {
								batch.setColor(0.6f, 1.0f, 0.6f, alpha);
							} else {
								batch.setColor(1.0f, 0.2f, 0.2f, 0.12f * alpha);
							}
							batch.draw(utils.timeTex, 330 + i * 100, height - 175f, 100f, 100f);
							batch.setColor(1f, 1f, 1f, alpha);
						}
						i++;
					}
					i = 0;
					// Full stars cover the empty ones from the left, rounded down, so 2.5 stars
					// shows two.
					while (i < (int) (Math.floor(stars))) {
						batch.draw(utils.starFullTex, 330 + i * 100, height - 175f, 100f, 100f);
						i++;
					}
					if (selected == 1) {
						batch.setColor(1f, 1f, 0.5f, alpha);
					} else {
						batch.setColor(1f, 1f, 1f, alpha);
					}
					batch.draw(utils.btnRestartTex, 60f, 60f, 165f, 165f);
					if (selected == 2) {
						batch.setColor(1f, 1f, 0.5f, alpha);
					} else {
						batch.setColor(1f, 1f, 1f, alpha);
					}
					batch.draw(utils.btnResumeTex, 580f, 60f, 165f, 165f);
					if (selected == 3) {
						batch.setColor(1f, 1f, 0.5f, alpha);
					} else {
						batch.setColor(1f, 1f, 1f, alpha);
					}
					batch.draw(utils.btnMenuTex, 310f, 60f, 165f, 165f);

					// The time text appears only once the fade passes half opacity. A new best
					// time is drawn 20 units lower, with a label above it.
					if (alpha > 0.5f) {
						if (bestTime) {
							batch.setShader(utils.fontShader);

							utils.font.setColor(0f, 0f, 0f, alpha);
							utils.font.setScale(0.4f);
							utils.font.draw(batch, ThirdGame.getFormatedTime(playerTime), 648f, height - 175f - 20f);

							utils.font.setScale(0.3f);
							utils.font.draw(batch, "NEW BEST TIME", 610f, height - 175f);

							batch.setShader(null);
						} else {
							batch.setShader(utils.fontShader);
							utils.font.setScale(0.4f);
							utils.font.setColor(0f, 0f, 0f, alpha);
							utils.font.draw(batch, ThirdGame.getFormatedTime(playerTime), 648f, height - 175f);

							batch.setShader(null);
						}
					}
				} else if (eolType == EOL_LOST) {
					// The lost panel has only two buttons, with menu at the right-hand position;
					// that is why touchDown maps that rectangle to 3 in this mode.
					batch.draw(utils.lostTextTex, 275f, height - 215f, utils.lostTextTex.getRegionWidth() / 3,
							utils.lostTextTex.getRegionHeight() / 3);

					if (selected == 1) {
						batch.setColor(1f, 1f, 0.5f, alpha);
					} else {
						batch.setColor(1f, 1f, 1f, alpha);
					}
					batch.draw(utils.btnRestartTex, 60f, 60f, 165f, 165f);
					if (selected == 3) {
						batch.setColor(1f, 1f, 0.5f, alpha);
					} else {
						batch.setColor(1f, 1f, 1f, alpha);
					}
					batch.draw(utils.btnMenuTex, 580f, 60f, 165f, 165f);
				}

				batch.end();
				
				// The leaderboard icon in the top-right corner is drawn only when signed in;
				// tapping it is handled in touchDown.
				if (eolType != EOL_BEFORELEVEL && gameScreen.game.PSH.getSignedInGPGS()) {
					batch.begin();
					batch.setProjectionMatrix(camera.combined);
					batch.setColor(1f, 1f, 1f, alpha);
					batch.draw(gameScreen.game.gpgLogo, width - 100f, height - 100f, 45f, 45f);
					batch.end();
				}
			} else {
				// Ads are shown during the panel phase and hidden for the slide.
				if(gameScreen.game.PSH.showingAds()){
					gameScreen.game.PSH.hideAds();
					}
				// animation played after a button was pressed: the captured screen slides out in strips
				if (screenTex != null) {
					batch.begin();
					batch.setProjectionMatrix(camera.combined);
					batch.setColor(1f, 1f, 1f, 1f);
					// The capture is cut into 12 horizontal strips, each flipped vertically. Even
					// strips move right and odd ones move left, both by tick * afterSpeed.
					for (int i = 0; i < 12; i++) {
						TextureRegion region = new TextureRegion(screenTex);
						region.setRegion(0, (screenTex.getRegionHeight() / 12) * i, screenTex.getRegionWidth(),
								screenTex.getRegionHeight() / 12);
						region.flip(false, true);

						if (i % 2 == 0) {
							batch.draw(region, (tick * afterSpeed), i * (height / 12f), width, height / 12f);
						} else {
							batch.draw(region, (-tick * afterSpeed), i * (height / 12f), width, height / 12f);
						}
					}
					// Once the strips have moved past the screen width, stepping resumes and input
					// goes back to the game screen.
					if ((tick * afterSpeed) > width) {
						showAnimation = false;// end the animation
						gameScreen.step = true;
						gameScreen.controlEnabled = true;
						Gdx.input.setInputProcessor(gameScreen);
					}
					batch.end();
				}
			}
			try {
				// Pauses the calling thread for 2 ms on every active frame; an interruption is
				// ignored.
				Thread.sleep(2);
			} catch (InterruptedException ex) {

			}
		}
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

	/**
	 * Edges count as inside, and (x, y) is the lower-left corner in world coordinates.
	 */
	private boolean inRectangle(Vector3 wsp, float x, float y, float w, float h) {
		if (wsp.x >= x && wsp.y >= y && wsp.x <= x + w && wsp.y <= y + h) {
			return true;
		}

		return false;
	}

	/**
	 * Grabs the current frame from gameScreen.rtt and restarts tick for the slide. Because of the
	 * guard, repeated calls during one slide keep the first capture.
	 */
	private void startAfterPressedAnim() {

		if (!afterPressedAnim) {
			screenTex = gameScreen.rtt.getTextureRegion(0f);
			afterPressedAnim = true;
			tick = 0f;
		}
	}

	/**
	 * Records which button was pressed; buttons act only on release. It reads the pointer from
	 * Gdx.input, unprojects it into world units, and ignores touches during the fade or slide.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		if (!afterPressedAnim) {
			if (alpha >= 0.96f) {
				Vector3 wsp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0f);
				camera.unproject(wsp);

				if (inRectangle(wsp, 60f, 60f, 165f, 165f)) {
					selected = 1;
				} else if (inRectangle(wsp, 580f, 60f, 165f, 165f)) {
					if (eolType == EOL_PAUSE) {
						selected = 2;
					} else if (eolType == EOL_WON) {
						selected = 2;
					} else {
						selected = 3;
					}
				} else if (inRectangle(wsp, 310f, 60f, 165f, 165f)) {
					// In pause and won modes the middle rectangle means menu; the lost panel has
					// no middle button.
					if (eolType == EOL_PAUSE) {
						selected = 3;
					} else if (eolType == EOL_WON) {
						selected = 3;
					} else {
						selected = 0;
					}
				} else if (inRectangle(wsp, width - 100f, height - 100f, 45f, 45f)) {
					// The leaderboard icon acts on press, not release. It opens the leaderboard
					// for the current episode and level if the id is longer than five characters.
					selected = 0;
					if (gameScreen.game.PSH.getSignedInGPGS()) {
						String leadId = UserSettings.getLeaderBoardId(gameScreen.game.currentEpisode,
								gameScreen.game.currentLevel);
						if (leadId != null&&leadId.length()>5) {
							gameScreen.game.PSH.getLeaderboardGPGS(leadId);
						}
					}
				}
				else {
					selected = 0;
				}
			}
		}
		return false;
	}

	/**
	 * Acts on the button chosen in touchDown; releasing outside all three button rectangles
	 * cancels it.
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (!afterPressedAnim) {
			if (alpha >= 0.96f) {
				Vector3 wsp = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0f);
				camera.unproject(wsp);

				if (!(inRectangle(wsp, 60f, 60f, 165f, 165f) || inRectangle(wsp, 580f, 60f, 165f, 165f)
						|| inRectangle(wsp, 310f, 60f, 165f, 165f))) {
					selected = 0;
				}

				// Restart captures the screen before reloading, so the slide shows the old frame
				// over the fresh level. In edit mode the level is read from a fixed absolute file.
				if (selected == 1) {
					startAfterPressedAnim();
					if (gameScreen.game.editMode) {
						gameScreen.loadLevel(Gdx.files.absolute(
								"c:/1tp_new/projekty-libgdx-gierka3/ThirdGame-android/assets/data/levels/output.txt"));
					} else {
						gameScreen.loadLevel();
					}
					gameScreen.step = false;
					gameScreen.controlEnabled = true;
				} else if (selected == 2) {
					// Resume slides the pause panel away without reloading; controlEnabled stays
					// false until animate ends the slide.
					if (eolType == EOL_PAUSE) {
						gameScreen.step = false;
						gameScreen.renderPlayer = true;
						startAfterPressedAnim();
						gameScreen.controlEnabled = false;
					} else if (eolType == EOL_WON) {
						gameScreen.step = false;
						gameScreen.renderPlayer = true;
						// When checkIfTutorial is true, a tutorial is shown instead of loading.
						// When nextLevel returns false, the level selection screen is shown.
						if (gameScreen.game.nextLevel()) {
							if (gameScreen.checkIfTutorial()) {
								gameScreen.showTutorial();
							}
							else {
								gameScreen.loadLevel();
								gameScreen.step = false;
								gameScreen.renderPlayer = true;
								startAfterPressedAnim();
							}
						} else {
							gameScreen.game.setScreen(gameScreen.game.selectScreen);
						}
					}
				} else if (selected == 3) {// back to select Screen;
					// Menu leaves straight away, without a slide.
					gameScreen.game.setScreen(gameScreen.game.selectScreen);
					showAnimation = false;
					gameScreen.step = true;
				}
			}
		}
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
