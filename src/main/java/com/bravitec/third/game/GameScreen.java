/*
 * Loads a level file into a Box2D world, steps it at a fixed rate and draws it through a camera
 * turned by the same angle that turns gravity. Contact callbacks only record outcomes, because the
 * world is locked while it steps. update applies them afterwards: it destroys the bodies queued in
 * toRemove, takes up newChanger and acts on won or lost. render calls update only while step is
 * true and no eolHandler animation plays, so clearing step freezes the level.
 */
package com.bravitec.third.game;

import java.util.ArrayList;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * Plays a level: the playfield turns under touch, gravity turns with it, and the ball rolls to the
 * finish. Level files are plain text, one object a line: type, subtype, tile x, tile y, rotation in
 * degrees and, optionally, repeat time in seconds.
 */
public class GameScreen implements Screen, InputProcessor, RenderToTextureInterface, ContactListener {

	static final float TILE = 128f;
	static final float GRAVITY = 1000f;
	/**
	 * Box2D moves a body at most 2 units a step, so small steps let the ball go faster than 2 units
	 * per frame.
	 */
	static final float STEP = 1f / 240f;
	static final float BALL_RADIUS = 32f;
	static final float ROTATION_SPEED = 100f;
	static final float BULLET_SPEED = 400f;
	static final float CHANGER_TIME = 8f;
	static final float MIN_ZOOM = 0.5f, MAX_ZOOM = 2.5f;

	ThirdGame game;
	MyUtils utils;
	RenderToTexture rtt;
	EndOfLevelHandler eolHandler;
	SpriteBatch batch;
	ShapeRenderer shape;
	OrthographicCamera camera, hudCamera;
	World world;
	Body ball;

	boolean step = false;
	boolean controlEnabled = false;
	boolean renderPlayer = true;

	float time, angle, zoom = 1f, accumulator;
	int score, maxScore;
	boolean won, lost;
	/**
	 * changer is the change in force, 0 for none; newChanger is set by a contact and applied by
	 * the next update.
	 */
	int changer, newChanger;
	float changerTime;
	float pinchDistance, pinchZoom;
	ArrayList<Body> toRemove = new ArrayList<Body>();
	Array<Body> bodies = new Array<Body>();

	/**
	 * This first world has no contact listener; only worlds built by loadLevel report contacts.
	 */
	GameScreen(ThirdGame game) {
		this.game = game;
		batch = new SpriteBatch();
		shape = new ShapeRenderer();
		camera = new OrthographicCamera(game.targetw, game.targeth);
		hudCamera = new OrthographicCamera();
		hudCamera.setToOrtho(false, game.targetw, game.targeth);
		world = new World(new Vector2(0f, -GRAVITY), false);
		utils = new MyUtils(world, game.settings);
		rtt = new RenderToTexture(batch, this);
		eolHandler = new EndOfLevelHandler(this, hudCamera, batch, shape, utils, game.targetw, game.targeth);
	}

	void loadLevel() {
		loadLevel(Gdx.files.internal("data/levels/" + game.currentEpisode + "-" + game.currentLevel + ".txt"));
	}

	/**
	 * Both callers come from a fade to black, which the strips of the before-level animation open.
	 */
	void loadLevel(boolean animate) {
		loadLevel();
		if (animate) eolHandler.startBeforeLevelAnimation();
	}

	void loadLevel(FileHandle file) {
		world.dispose();
		world = new World(new Vector2(0f, -GRAVITY), false);
		world.setContactListener(this);
		utils.setWorld(world);
		ball = null;
		time = angle = accumulator = changerTime = 0f;
		zoom = 1f;
		score = maxScore = changer = newChanger = 0;
		won = lost = false;
		step = controlEnabled = false;
		renderPlayer = true;
		toRemove.clear();

		// Blank lines, lines starting with # and lines with fewer than five fields are skipped,
		// and trim drops a trailing carriage return. A field that is not a number throws and ends
		// the load partway.
		for (String line : file.readString().split("\n")) {
			String[] p = line.trim().split("\\s+");
			if (p.length < 5 || p[0].startsWith("#")) continue;
			MyUserData data = new MyUserData(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
			// Coordinates name the tile centre: tile 2, 3 gives 320, 448. Non-round bodies have
			// their origin at a tile corner, so the half-tile vector turned by the rotation is
			// taken off. At 0 degrees tile 0, 0 puts the origin at 0, 0; at 180 degrees it puts it
			// at 128, 128.
			Vector2 center = new Vector2((Float.parseFloat(p[2]) + 0.5f) * TILE, (Float.parseFloat(p[3]) + 0.5f) * TILE);
			float rotation = Float.parseFloat(p[4]) * MathUtils.degreesToRadians;
			Body body;
			if (data.objectType == MyUserData.OBJECT_PLAYER) {
				// The ball's mask leaves out category 2, the player-only blocks.
				body = ball = utils.createCircle(BodyType.DynamicBody, BALL_RADIUS, 12f, 0.5f, 0.3f, data, false,
						(short) 0x0001, (short) 0xFFFD);
			} else {
				body = utils.createObstacle(data);
				if (p.length > 5) ((MyUserData) body.getUserData()).repeatTime = Float.parseFloat(p[5]);
				// maxScore adds what the contacts add to score, 1 for a point and 10 for a
				// triangle, so taking all of them gives three stars.
				if (data.objectType == MyUserData.OBJECT_POINT) maxScore += 1;
				if (data.objectType == MyUserData.OBJECT_POINTS10 && data.objectSubType == MyUserData.POINTS10_TRIANGLE) maxScore += 10;
			}
			// Round bodies are centred on their origin, the others fill the tile from it.
			if (isRound(body)) body.setTransform(center, rotation);
			else body.setTransform(center.sub(new Vector2(TILE / 2f, TILE / 2f).rotateRad(rotation)), rotation);
		}
	}

	/**
	 * Tutorial flags are indexed by level minus one, so level 2 reads flag 1.
	 */
	boolean checkIfTutorial() {
		return game.currentEpisode == 1 && game.currentLevel <= 3 && !game.settings.getTutorialStatus(game.currentLevel - 1);
	}

	void showTutorial() {
		game.tutorialScreen.reset();
		game.setScreen(game.tutorialScreen);
	}

	void showPause() {
		if (!eolHandler.isPlaying()) eolHandler.showPause();
	}

	/**
	 * One point out of two gives 1.5; a level without points always gives 3.
	 */
	float getStars() {
		return maxScore > 0 ? 3f * score / maxScore : 3f;
	}

	static boolean isRound(Body body) {
		return body.getFixtureList().get(0).getShape().getType() == Shape.Type.Circle;
	}

	/**
	 * Disabling at once makes contact() ignore the body for the rest of the step, so a point is
	 * not scored twice before it is destroyed.
	 */
	private void remove(Body body) {
		((MyUserData) body.getUserData()).disabled = true;
		if (!toRemove.contains(body)) toRemove.add(body);
	}

	/**
	 * Gravity is set before stepping and queued bodies are destroyed after it, so cannons and ball
	 * changes see the world without them; the win or loss is handled last.
	 */
	void update(float delta) {
		time += delta;
		// At angle 0 gravity is 0, -1000; at a quarter turn it is -1000, 0.
		world.setGravity(new Vector2(-GRAVITY * MathUtils.sin(angle), -GRAVITY * MathUtils.cos(angle)));
		// A 1/60 s frame runs four steps; the 0.25 s cap limits a long stall to 60 steps.
		accumulator += Math.min(delta, 0.25f);
		while (accumulator >= STEP) {
			world.step(STEP, 6, 2);
			accumulator -= STEP;
		}
		// Bodies are removed here, after the step, never inside the contact callbacks.
		for (Body body : toRemove) world.destroyBody(body);
		toRemove.clear();

		world.getBodies(bodies);
		for (Body body : bodies) {
			MyUserData data = (MyUserData) body.getUserData();
			if (data != null && data.objectType == MyUserData.OBJECT_CANNON && data.timerEnabled()) {
				data.timer += delta;
				// Resetting rather than subtracting drops the frame's overshoot, so a shot comes
				// on the first update at or past repeatTime.
				if (data.timer >= data.repeatTime) {
					data.timer = 0f;
					Vector2 dir = new Vector2(0f, 1f).rotateRad(body.getAngle());
					Body bullet = utils.createBullet();
					// The body's origin is a tile corner, so local 64, 64 is the tile centre. The
					// bullet starts 84 units from there along the body's local up, outside the
					// tile.
					bullet.setTransform(body.getWorldPoint(new Vector2(TILE / 2f, TILE / 2f)).mulAdd(dir, TILE / 2f + 20f), 0f);
					bullet.setLinearVelocity(dir.scl(BULLET_SPEED));
				}
			}
		}

		if (newChanger != 0) {
			setBallChange(newChanger);
			newChanger = 0;
			changerTime = CHANGER_TIME;
		} else if (changerTime > 0f) {
			changerTime -= delta;
			if (changerTime <= 0f) {
				setBallChange(0);
				utils.playSound(utils.ballChangerEndSnd);
			}
		}

		if (onGround()) utils.airTime = 0f;
		else utils.airTime += delta;

		// lost is checked first, so an update in which the ball both dies and reaches the finish
		// counts as a loss. Both paths clear step, so render stops calling update.
		if (lost) {
			step = false;
			renderPlayer = false;
			utils.playSound(utils.dieSnd);
			eolHandler.startLostAnimation(getStars());
		} else if (won) {
			won();
		}
	}

	/**
	 * Lighter and reversed gravity change the ball's gravity scale, bigger and smaller its radius;
	 * 0 puts the ball back as it was.
	 */
	void setBallChange(int subType) {
		changer = subType;
		ball.setGravityScale(subType == MyUserData.BALLCHANGER_LIGHTER ? 0.5f : subType == MyUserData.BALLCHANGER_REVERSEGRAVITY ? -1f : 1f);
		// Bigger gives radius 48, smaller 19.2, and any other subtype 32.
		float radius = BALL_RADIUS * (subType == MyUserData.BALLCHANGER_BIGGER ? 1.5f : subType == MyUserData.BALLCHANGER_SMALLER ? 0.6f : 1f);
		ball.getFixtureList().get(0).getShape().setRadius(radius);
		// The shape was changed in place, so the mass is recomputed for the new radius.
		ball.resetMassData();
	}

	/**
	 * Any touching solid contact counts, on any side of the ball, so resting against a wall counts
	 * too.
	 */
	boolean onGround() {
		for (Contact contact : world.getContactList()) {
			if (!contact.isTouching() || contact.getFixtureA().isSensor() || contact.getFixtureB().isSensor()) continue;
			if (contact.getFixtureA().getBody() == ball || contact.getFixtureB().getBody() == ball) return true;
		}
		return false;
	}

	/**
	 * Stars are truncated, 1.5 to 1, and can only raise the stored value. The par flag stays once
	 * earned, and the best time changes only when strictly beaten. The save comes after every
	 * change.
	 */
	void won() {
		step = false;
		utils.playSound(utils.wonSnd);
		UserSettings settings = game.settings;
		int episode = game.currentEpisode, level = game.currentLevel;
		float stars = getStars();
		boolean parTime = time <= UserSettings.getParTime(episode, level);
		boolean bestTime = time < settings.getLevelBeatTime(episode, level);
		settings.setLevelState(episode, level, Math.max((int) stars, settings.getLevelStars(episode, level)), true, true,
				parTime || settings.getIsLevelBeatParTime(episode, level));
		if (bestTime) settings.setLevelBeatTime(episode, level, time);
		settings.unlockLevels(episode);
		settings.unlockEpisodes();
		settings.updateAchievments();
		settings.updateStarLeaderboard();
		String leaderboardId = UserSettings.getLeaderBoardId(episode, level);
		// The time goes in whole milliseconds: 12.345 s is sent as 12345.
		if (leaderboardId != null) game.PSH.submitScoreGPGS(leaderboardId, (long) (time * 1000f));
		settings.save();
		eolHandler.startWonAnimation(stars, parTime, bestTime, time);
	}

	@Override
	public void beginContact(Contact contact) {
		// Calling contact() in both orders lets it handle only f's side; a ball touching a point
		// is acted on when f is the ball.
		contact(contact.getFixtureA(), contact.getFixtureB());
		contact(contact.getFixtureB(), contact.getFixtureA());
	}

	/**
	 * What fixture f does on touching other; each contact is seen from both sides.
	 */
	private void contact(Fixture f, Fixture other) {
		MyUserData data = (MyUserData) f.getUserData();
		MyUserData o = (MyUserData) other.getUserData();
		if (data == null || data.disabled || (o != null && o.disabled)) return;
		if (data.objectType == MyUserData.OBJECT_PLAYER) {
			if (!other.isSensor()) utils.playBump();
			if (o == null) return;
			if (o.canKillPlayer) {
				lost = true;
			} else if (o.objectType == MyUserData.OBJECT_POINT) {
				score += 1;
				remove(other.getBody());
				utils.playSound(utils.pointSnd);
			} else if (o.objectType == MyUserData.OBJECT_FINISH) {
				won = true;
			} else if (o.objectType == MyUserData.OBJECT_KEY && o.objectSubType > 10) {
				remove(other.getBody());
				world.getBodies(bodies);
				for (Body body : bodies) {
					MyUserData door = (MyUserData) body.getUserData();
					if (door != null && door.objectType == MyUserData.OBJECT_DOOR && door.objectSubType == o.objectSubType - 10) remove(body);
				}
				utils.playSound(utils.keySnd);
			} else if (o.objectType == MyUserData.OBJECT_BALLCHANGER) {
				remove(other.getBody());
				newChanger = o.objectSubType;
				utils.playSound(utils.ballChangerSnd);
			}
		} else if (o == null) {
			return;
		} else if (data.objectType == MyUserData.OBJECT_KEY && data.objectSubType < 10 && o.objectType == MyUserData.OBJECT_DOOR
				&& o.objectSubType == data.objectSubType) {
			remove(other.getBody());
			utils.playSound(utils.keySnd);
		} else if (data.objectType == MyUserData.OBJECT_POINTS10 && data.objectSubType == MyUserData.POINTS10_TRIANGLE
				&& o.objectSubType == MyUserData.POINTS10_HOLE_DETECT) {
			data.disabled = true;
			score += 10;
			utils.playSound(utils.points10Snd);
		} else if (data.objectType == MyUserData.OBJECT_BULLET && !other.isSensor()) {
			remove(f.getBody());
		}
	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

	@Override
	public void render(float delta) {
		// Turning needs exactly one finger down, so a pinch does not also turn the playfield. A
		// 1/60 s frame turns it about 1.7 degrees.
		if (controlEnabled && !eolHandler.isPlaying() && Gdx.input.isTouched(0) && !Gdx.input.isTouched(1)) {
			// Left half turns the playfield counter-clockwise, right half clockwise.
			angle += (Gdx.input.getX(0) < Gdx.graphics.getWidth() / 2 ? 1f : -1f) * ROTATION_SPEED * MathUtils.degreesToRadians * delta;
		}
		// Skipping update during an eolHandler animation also stops time, so a pause is not
		// counted.
		if (step && !eolHandler.isPlaying()) {
			update(delta);
		}

		Gdx.gl20.glClearColor(0.92f, 0.92f, 0.92f, 1f);
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Down on the screen is always the way gravity pulls.
		if (ball != null) camera.position.set(ball.getPosition().x, ball.getPosition().y, 0f);
		camera.up.set(MathUtils.sin(angle), MathUtils.cos(angle), 0f);
		camera.direction.set(0f, 0f, -1f);
		camera.zoom = zoom;
		camera.update();

		batch.setColor(1f, 1f, 1f, 1f);
		batch.setProjectionMatrix(hudCamera.combined);
		batch.begin();
		batch.draw(utils.backgroundTex, 0f, 0f, game.targetw, game.targeth);
		batch.end();

		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		world.getBodies(bodies);
		for (Body body : bodies) {
			if (body != ball) drawBody(body);
		}
		if (ball != null && renderPlayer) {
			drawBody(ball);
			if (changer != 0 && utils.ballTimerTexs.size > 0) {
				// The timer frames count down what is left of the change, shown above the ball.
				int frame = MathUtils.clamp((int) ((1f - changerTime / CHANGER_TIME) * utils.ballTimerTexs.size), 0, utils.ballTimerTexs.size - 1);
				// The offset turns with the view: at angle 0 the 64-wide frame is centred on the
				// ball, its lower edge 51.2 above the centre.
				Vector2 above = ball.getPosition().cpy().add(new Vector2(-32f, BALL_RADIUS * 1.6f).rotateRad(angle));
				batch.draw(utils.ballTimerTexs.get(frame), above.x, above.y, 0f, 0f, 64f, 64f, 1f, 1f, angle * MathUtils.radiansToDegrees);
			}
		}
		batch.end();

		batch.setProjectionMatrix(hudCamera.combined);
		batch.begin();
		// touchDown treats the whole corner from this icon's lower left to the screen edges,
		// margin included, as the pause button.
		batch.draw(utils.btnPauseTex, game.targetw - 74f, game.targeth - 74f, 64f, 64f);
		batch.setShader(utils.fontShader);
		utils.font.setScale(0.4f);
		utils.font.setColor(0f, 0f, 0f, 1f);
		utils.font.draw(batch, ThirdGame.getFormatedTime(time), 10f, 470f);
		utils.font.setColor(1f, 1f, 1f, 1f);
		batch.setShader(null);
		batch.end();

		if (eolHandler.isPlaying()) eolHandler.animate(delta);
		game.music.loop();
	}

	/**
	 * Round bodies get a square of side 2r turned about their centre. The others get a tile-sized
	 * square from their corner origin, turned about that corner, matching how loadLevel placed
	 * them.
	 */
	private void drawBody(Body body) {
		MyUserData data = (MyUserData) body.getUserData();
		if (data == null) return;
		TextureRegion tex = utils.getTexture(data.objectType, data.objectSubType);
		if (tex == null) return;
		Vector2 pos = body.getPosition();
		float degrees = body.getAngle() * MathUtils.radiansToDegrees;
		if (isRound(body)) {
			float r = body.getFixtureList().get(0).getShape().getRadius();
			batch.draw(tex, pos.x - r, pos.y - r, r, r, 2f * r, 2f * r, 1f, 1f, degrees);
		} else {
			batch.draw(tex, pos.x, pos.y, 0f, 0f, TILE, TILE, 1f, 1f, degrees);
		}
	}

	@Override
	public void show() {
		if (checkIfTutorial()) {
			showTutorial();
			return;
		}
		Gdx.input.setCatchBackKey(true);
		if (!eolHandler.isPlaying()) Gdx.input.setInputProcessor(this);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		showPause();
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) showPause();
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
		// unproject turns window pixels, y down, into HUD units, y up, so the hit test matches the
		// drawn icon at any window size.
		Vector3 hud = hudCamera.unproject(new Vector3(screenX, screenY, 0f));
		if (pointer == 0 && hud.x >= game.targetw - 74f && hud.y >= game.targeth - 74f) {
			showPause();
			return true;
		}
		if (pointer == 1) {
			pinchDistance = pinchDistance();
			pinchZoom = zoom;
		}
		return false;
	}

	private float pinchDistance() {
		return Vector2.dst(Gdx.input.getX(0), Gdx.input.getY(0), Gdx.input.getX(1), Gdx.input.getY(1));
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Fingers moving apart zoom in, moving together zoom out.
		if (Gdx.input.isTouched(0) && Gdx.input.isTouched(1) && pinchDistance > 0f) {
			// Zoom is the starting zoom times the starting distance over the current one: fingers
			// moving from 200 to 400 pixels apart at zoom 1 give 0.5. The floor of 1 keeps the
			// division finite.
			zoom = MathUtils.clamp(pinchZoom * pinchDistance / Math.max(pinchDistance(), 1f), MIN_ZOOM, MAX_ZOOM);
		}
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
