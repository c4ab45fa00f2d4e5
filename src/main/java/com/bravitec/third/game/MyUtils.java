package com.bravitec.third.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class MyUtils {

	/**
	 * While false, playSound and playBump do nothing.
	 */
	boolean soundEnabled = true;
	UserSettings settings;

	World world;

	
	TextureAtlas atlas;
	
	//Textures
	TextureRegion ballTex;
	TextureRegion  solidTex;
	TextureRegion  slopeTex;
	TextureRegion  backgroundTex;
	TextureRegion  pointTex;
	TextureRegion  spikesTex;
	TextureRegion  finishTex;
	TextureRegion  weirdSlopeTex;
	TextureRegion  boxTex;
	TextureRegion  starEmptyTex;
	TextureRegion  starFullTex;
	TextureRegion  arrowTex;
	TextureRegion  keyGreenTex;
	TextureRegion  keyBlueTex;
	TextureRegion  keyYellowTex;
	TextureRegion  keyGreen2Tex;
	TextureRegion  keyBlue2Tex;
	TextureRegion  keyYellow2Tex;
	TextureRegion  doorGreenTex;
	TextureRegion  doorBlueTex;
	TextureRegion  doorYellowTex;
	TextureRegion  bulletTex;
	TextureRegion  cannonTex;
	TextureRegion  boxKillTex;
	TextureRegion  cribTex;
	TextureRegion  playerOnlyTex;
	TextureRegion  playerOnly2Tex;
	TextureRegion  box2Tex;
	TextureRegion  poleTex;
	TextureRegion  points10HoleTex;
	TextureRegion  points10TriangleTex;
	
	TextureRegion  btnPauseTex;
	TextureRegion  btnResumeTex;
	TextureRegion  btnRestartTex;
	TextureRegion  btnMenuTex;
	TextureRegion  wonTextTex;
	TextureRegion  lostTextTex;
	TextureRegion  timeTex;
	TextureRegion  pauseTextTex;
	TextureRegion  lighterBallTex;
	TextureRegion  smallerBallTex;
	TextureRegion  biggerBallTex;
	TextureRegion  reverseGravityTex;
	
	Array<AtlasRegion> ballTimerTexs; 
	
	
	// Font
	Texture fontTex;
	BitmapFont font;
	ShaderProgram fontShader;
	
	// Sounds
	
		Sound bumpSnd;
		Sound pointSnd;
		Sound keySnd;
		Sound points10Snd;
		Sound wonSnd;
		Sound dieSnd;
		Sound ballChangerSnd;
		Sound ballChangerEndSnd;
	
	
	// To dampen the sound of BUMP when bouncing frantically
	float airTime;
	
	public MyUtils(World world, UserSettings settings) {
		
		this.settings = settings;
		this.world = world;

		atlas = new TextureAtlas(Gdx.files.internal("data/img-packed/pack.atlas"));
		
		// findRegion returns null for a name missing from the atlas, which leaves that field null.
		ballTex = atlas.findRegion("ball");
		solidTex = atlas.findRegion("solid");
		slopeTex = atlas.findRegion("slope");
		backgroundTex = atlas.findRegion("background");
		pointTex = atlas.findRegion("point");
		spikesTex = atlas.findRegion("spikes");
		finishTex = atlas.findRegion("finish");
		weirdSlopeTex = atlas.findRegion("weirdslope");
		boxTex = atlas.findRegion("box");
		starEmptyTex = atlas.findRegion("star_empty");
		starFullTex = atlas.findRegion("star_full");
		arrowTex = atlas.findRegion("arrow");
		keyGreenTex = atlas.findRegion("key_green");
		keyBlueTex = atlas.findRegion("key_blue");
		keyYellowTex = atlas.findRegion("key_yellow");
		keyGreen2Tex = atlas.findRegion("key_green2");
		keyBlue2Tex = atlas.findRegion("key_blue2");
		keyYellow2Tex = atlas.findRegion("key_yellow2");
		doorGreenTex = atlas.findRegion("door_green");
		doorBlueTex = atlas.findRegion("door_blue");
		doorYellowTex = atlas.findRegion("door_yellow");
		bulletTex = atlas.findRegion("bullet");
		cannonTex = atlas.findRegion("cannon");
		boxKillTex = atlas.findRegion("box_kill");
		cribTex = atlas.findRegion("crib");
		spikesTex = atlas.findRegion("spikes");
		playerOnlyTex = atlas.findRegion("player_only");
		playerOnly2Tex = atlas.findRegion("player_only2");
		box2Tex = atlas.findRegion("box2");
		poleTex = atlas.findRegion("pole");
		points10HoleTex = atlas.findRegion("points10_hole");
		points10TriangleTex = atlas.findRegion("points10_triangle");
		
		btnPauseTex = atlas.findRegion("btnPause");
		btnResumeTex = atlas.findRegion("btnResume");
		btnRestartTex = atlas.findRegion("btnRestart");
		btnMenuTex = atlas.findRegion("btnMenu");
		wonTextTex = atlas.findRegion("won_text");
		lostTextTex = atlas.findRegion("lost_text");
		timeTex = atlas.findRegion("time");
		pauseTextTex = atlas.findRegion("pause_text");
		lighterBallTex = atlas.findRegion("lighterBall");
		smallerBallTex = atlas.findRegion("smallerBall");
		biggerBallTex = atlas.findRegion("biggerBall");
		reverseGravityTex = atlas.findRegion("reverseGravity");
		
		// Every region named "timer", ordered by its atlas index.
		ballTimerTexs =  atlas.findRegions("timer");
		
		
		// Setup The Font
		fontTex = new Texture(Gdx.files.internal("data/fonts/font.png"));
		fontTex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font = new BitmapFont(Gdx.files.internal("data/fonts/font.fnt"), new TextureRegion(fontTex), false);
		
		fontShader = new ShaderProgram(Gdx.files.internal("data/shaders/font.vert"), 
				Gdx.files.internal("data/shaders/font.frag"));
		
		// A failed compile is only logged; the shader object is kept and construction continues.
		if(!fontShader.isCompiled()) {
			Gdx.app.error("fontShader", "compilation failed:\n" + fontShader.getLog());
		}

		
		//Sounds Setup
		
		bumpSnd = Gdx.audio.newSound(Gdx.files.internal("data/snd/bump.wav"));
		pointSnd = Gdx.audio.newSound(Gdx.files.internal("data/snd/point.wav"));
		keySnd = Gdx.audio.newSound(Gdx.files.internal("data/snd/key.wav"));
		points10Snd = Gdx.audio.newSound(Gdx.files.internal("data/snd/points10.wav"));
		wonSnd = Gdx.audio.newSound(Gdx.files.internal("data/snd/won.wav"));
		dieSnd = Gdx.audio.newSound(Gdx.files.internal("data/snd/die.wav"));
		ballChangerSnd = Gdx.audio.newSound(Gdx.files.internal("data/snd/ballChanger.wav"));
		ballChangerEndSnd = Gdx.audio.newSound(Gdx.files.internal("data/snd/ballChangerEnd.wav"));
		
		airTime = 0.0f;
	}
	
	/**
	 * Only bodies created after this call go into the new world; bodies made earlier stay where
	 * they were.
	 */
	public void setWorld(World w) {
		this.world = w;
	}
	
	public void playSound(Sound snd) {
		if(soundEnabled)  {
			// stop() halts every playing instance of this Sound, so repeated triggers restart it
			// instead of layering.
			snd.stop();
			snd.play(settings.getSoundVolume());
		}
	}
	
	/**
	 * Plays only when airTime is at least 0.33. At 0.8 or more it uses the full settings volume,
	 * otherwise 55%: settings volume 0.6 with airTime 0.5 gives 0.33. airTime is reset only when a
	 * bump plays, so with sound disabled it keeps growing. Nothing in this class increases it.
	 */
	public void playBump() {
		if(soundEnabled)
		if(airTime >= 0.33f) {
			System.out.println("BUMP!");
			
			if(airTime >= 0.8f) {
				bumpSnd.play(1.0f * settings.getSoundVolume());
			} else {
				bumpSnd.play(0.55f * settings.getSoundVolume());
			}
			airTime = 0.0f;
		}
	}

	public TextureRegion getTexture(int type, int subtype) {
		
		switch(type) {
		case MyUserData.OBJECT_PLAYER:
			return ballTex;
		case MyUserData.OBJECT_BULLET:
			return bulletTex;
		case MyUserData.OBJECT_POINT:
			return pointTex;
		case MyUserData.OBJECT_FINISH:
			return finishTex;
		case MyUserData.OBJECT_ARROW:
			return arrowTex;
		case MyUserData.OBJECT_CANNON:
			return cannonTex;
		case MyUserData.OBJECT_OBSTACLE:
			switch(subtype) {
			case MyUserData.OBSTACLE_GROUND:
				return solidTex;
			case MyUserData.OBSTACLE_SLOPE:
				return slopeTex;
			case MyUserData.OBSTACLE_WEIRDSLOPE:
				return weirdSlopeTex;
			case MyUserData.OBSTACLE_CRIB:
				return cribTex;
			case MyUserData.OBSTACLE_SPIKES:
				return spikesTex;
			}
			// unknown subtypes fall through to the following lookups
		case MyUserData.OBJECT_ACTIVE_OBSTACLE:
			switch(subtype) {
			case MyUserData.ACTIVE_BOX:
				return boxTex;
			case MyUserData.ACTIVE_KILL_BOX:
				return boxKillTex;
			case MyUserData.ACTIVE_BOX2:
				return box2Tex;
			case MyUserData.ACTIVE_POLE:
				return poleTex;
			}
		// Also reached from type 100 or 10 with a subtype neither table matched. For example, type
		// 10 subtype 11 falls through here into the key table and returns keyGreen2Tex.
		case MyUserData.OBJECT_DOOR:
			switch(subtype) {
			case MyUserData.DOOR_GREEN:
				return doorGreenTex;
			case MyUserData.DOOR_YELLOW:
				return doorYellowTex;
			case MyUserData.DOOR_BLUE:
				return doorBlueTex;
			}
		case MyUserData.OBJECT_KEY:
			switch(subtype) {
			case MyUserData.KEY_GREEN:
				return keyGreenTex;
			case MyUserData.KEY_YELLOW:
				return keyYellowTex;
			case MyUserData.KEY_BLUE:
				return keyBlueTex;
			case MyUserData.KEY_GREEN2:
				return keyGreen2Tex;
			case MyUserData.KEY_YELLOW2:
				return keyYellow2Tex;
			case MyUserData.KEY_BLUE2:
				return keyBlue2Tex;
			}
		case MyUserData.OBJECT_POINTS10:
			switch(subtype) {
			case MyUserData.POINTS10_TRIANGLE:
				return points10TriangleTex;
			case MyUserData.POINTS10_HOLE: 
				return points10HoleTex;
			}
		// This is the last stop of the fall-through chain. Type 7 subtype 11 returns biggerBallTex
		// here, and any subtype still unmatched reaches the break and gets null.
		case MyUserData.OBJECT_BALLCHANGER:
			switch(subtype) {
			case MyUserData.BALLCHANGER_LIGHTER:
				return lighterBallTex;
			case MyUserData.BALLCHANGER_BIGGER:
				return biggerBallTex;
			case MyUserData.BALLCHANGER_SMALLER:
				return smallerBallTex;
			case MyUserData.BALLCHANGER_REVERSEGRAVITY:
				return reverseGravityTex;
			}
			break;
		case MyUserData.OBJECT_PLAYER_ONLY:
			// Any subtype other than 0, including negative ones, gets the second texture.
			return (subtype == 0 ? playerOnlyTex : playerOnly2Tex);
		}

		// Reached for unlisted types and for subtypes that no table matched. Callers get null, not
		// an exception.
		return null;
	}

	
	public Body createCircle(BodyType bodyType, float radius, float density, 
			float friction, float restitution , MyUserData userData) {
		// Delegates with isSensor false. No filter is set, so Box2D's default category 0x0001 and
		// mask 0xFFFF apply.
		return createCircle(bodyType, radius, density, friction, restitution, userData, false);
	}
	
	public Body createCircle(BodyType bodyType, float radius, float density, 
							float friction, float restitution , MyUserData userData, boolean isSensor) {

		//Create Body
		BodyDef bodyDef = new BodyDef(); //create a body definition object
		bodyDef.type = bodyType; //set its type
		// Every body starts at the world origin and its vertices are local to it, so placement is
		// left to whoever receives the body.
		bodyDef.position.set(0, 0); //set the bodys world position .. BOX2D uses METERS as dimension unit .. not pixels!
		Body body = world.createBody(bodyDef); //create a box2d body from the definition
		
		//Create Circle for shape
		CircleShape circle = new CircleShape(); //Create a circle shape 
		circle.setRadius(radius); //Set the circle's radius
		
		//Create Fixture
		FixtureDef fixtureDef = new FixtureDef(); //create a Fixture definition to apply our shape to
		fixtureDef.shape = circle; 
		fixtureDef.density = density; //Set the density of our body
		fixtureDef.friction = friction; //Set the friction of our body
		fixtureDef.restitution = restitution ; //Set the restitution of our body (bounciness)
		fixtureDef.isSensor = isSensor; 
		
		Fixture fixture = body.createFixture(fixtureDef); //Create our fixture and attach it to the body

		// Body and fixture share one user data object, so contact handling can read it from
		// either.
		body.setUserData(userData);
		fixture.setUserData(userData);
		
		//Clean up after ourselves
		circle.dispose(); 

		return body;
	}
	
	public Body createCircle(BodyType bodyType, float radius, float density, 
			float friction, float restitution , MyUserData userData, boolean isSensor,
			short categoryBits, short maskBits) {

		//Create Body
		BodyDef bodyDef = new BodyDef(); //create a body definition object
		bodyDef.type = bodyType; //set its type
		bodyDef.position.set(0, 0); //set the bodys world position .. BOX2D uses METERS as dimension unit .. not pixels!
		Body body = world.createBody(bodyDef); //create a box2d body from the definition
		
		//Create Circle for shape
		CircleShape circle = new CircleShape(); //Create a circle shape 
		circle.setRadius(radius); //Set the circle's radius
		
		//Create Fixture
		FixtureDef fixtureDef = new FixtureDef(); //create a Fixture definition to apply our shape to
		fixtureDef.shape = circle; 
		fixtureDef.density = density; //Set the density of our body
		fixtureDef.friction = friction; //Set the friction of our body
		fixtureDef.restitution = restitution ; //Set the restitution of our body (bounciness)
		fixtureDef.isSensor = isSensor; 
		fixtureDef.filter.categoryBits = categoryBits; //this is 'what i am'
		fixtureDef.filter.maskBits = maskBits; //this is what i can collide with
		
		Fixture fixture = body.createFixture(fixtureDef); //Create our fixture and attach it to the body

		body.setUserData(userData);
		fixture.setUserData(userData);
		
		//Clean up after ourselves
		circle.dispose(); 

		return body;
	}
	
	

	public Body createShape(BodyType bodyType, float density, 
			float friction, float restitution , MyUserData userData , Vector2...vert ) {
		
		
		// Defaults are not a sensor and a chain loop. A chain loop is a hollow outline with no
		// area, so it adds no mass and the density argument does not change the body's mass.
		return createShape(bodyType, density, friction, restitution, userData, false, true, vert);
		
	}
	
	public Body createShape(BodyType bodyType, float density, 
			float friction, float restitution , MyUserData userData, boolean isSensor, 
			Vector2...vert
			) {
		
		
		return createShape(bodyType, density, friction, restitution, userData, isSensor, true, vert);
		
	}
	
	public Body createShape(BodyType bodyType, float density, 
			float friction, float restitution , MyUserData userData, boolean isSensor,
			boolean chainShape, Vector2...vert
			) {
		
			BodyDef bodyDef = new BodyDef(); //create a body definition object
			bodyDef.type = bodyType; //set its type
			bodyDef.position.set(0, 0); //set the bodys world position .. BOX2D uses METERS as dimension unit .. not pixels!
			Body body = world.createBody(bodyDef); //create a box2d body from the definition

			ChainShape chain = null;
			PolygonShape polygon = null;
		
			// The polygon path takes the convex hull of 3 to 8 points, the default Box2D limit.
			// The chain path joins the last point back to the first.
			if(chainShape) {
				chain = new ChainShape();
				chain.createLoop(vert);
			} else {
				polygon = new PolygonShape();
				polygon.set(vert);
			}
			
			 FixtureDef fixtureDef = new FixtureDef(); //create a Fixture definition to apply our shape to
			 	if(chainShape) fixtureDef.shape = chain; 
			 	else fixtureDef.shape = polygon;
				fixtureDef.density = density; //Set the density of our body
				fixtureDef.friction = friction; //Set the friction of our body
				fixtureDef.restitution = restitution ; //Set the restitution of our body (bounciness)
				fixtureDef.isSensor = isSensor;
	
				Fixture fixture = body.createFixture(fixtureDef); //Create our fixture and attach it to the body
				
				body.setUserData(userData);
				fixture.setUserData(userData);
				
			// The fixture keeps its own copy of the shape, so the native shape is disposed here;
			// leaving it out leaks native memory.
			if(chainShape) chain.dispose();
			else polygon.dispose();
			
			return body;
	}
	
	public Body createShape(BodyType bodyType, float density, 
			float friction, float restitution , MyUserData userData, boolean isSensor,
			boolean chainShape, short categoryBits, short maskBits, Vector2...vert
			) {
		
			BodyDef bodyDef = new BodyDef(); //create a body definition object
			bodyDef.type = bodyType; //set its type
			bodyDef.position.set(0, 0); //set the bodys world position .. BOX2D uses METERS as dimension unit .. not pixels!
			Body body = world.createBody(bodyDef); //create a box2d body from the definition

			ChainShape chain = null;
			PolygonShape polygon = null;
		
			if(chainShape) {
				chain = new ChainShape();
				chain.createLoop(vert);
			} else {
				polygon = new PolygonShape();
				polygon.set(vert);
			}
			
			 FixtureDef fixtureDef = new FixtureDef(); //create a Fixture definition to apply our shape to
			 	if(chainShape) fixtureDef.shape = chain; 
			 	else fixtureDef.shape = polygon;
				fixtureDef.density = density; //Set the density of our body
				fixtureDef.friction = friction; //Set the friction of our body
				fixtureDef.restitution = restitution ; //Set the restitution of our body (bounciness)
				fixtureDef.isSensor = isSensor;
				fixtureDef.filter.categoryBits = categoryBits; 
				fixtureDef.filter.maskBits = maskBits;
	
				Fixture fixture = body.createFixture(fixtureDef); //Create our fixture and attach it to the body
				
				body.setUserData(userData);
				fixture.setUserData(userData);
				
			if(chainShape) chain.dispose();
			else polygon.dispose();
			
			return body;
	}
	
	
	//CREATORS
	
	public Body createHole() {
		
		BodyDef bodyDef = new BodyDef(); //create a body definition object
		bodyDef.type = BodyType.StaticBody;
		bodyDef.position.set(0, 0); //set the bodys world position .. BOX2D uses METERS as dimension unit .. not pixels!
		Body body = world.createBody(bodyDef); //create a box2d body from the definition
		
		// HOLE crib to keep ball inside	
		
		ChainShape chain = new ChainShape();
		// Open chain of x,y pairs whose last point repeats the first, (128, 79), so the outline
		// closes without createLoop.
		chain.createChain(new float[] { 128f, 79f, 77.5f, 80f, 54.5f, 111.5f, 
				38.5f, 78.5f, 1f, 80f, 0.5f, 127.5f, 126.5f, 128f, 128f, 79f });
		
		
		 	FixtureDef fixtureDef = new FixtureDef(); //create a Fixture definition to apply our shape to
				fixtureDef.shape = chain; 
				fixtureDef.density = 1.0f; //Set the density of our body
				fixtureDef.friction =1.0f; //Set the friction of our body
				fixtureDef.restitution = 0.001f ; //Set the restitution of our body (bounciness)
				fixtureDef.isSensor = false;
	
				body.createFixture(fixtureDef); //Create our fixture and attach it to the body
				
		// HOLE sensor
				
		CircleShape circle = new CircleShape();
		// The sensor centre (54, 108) is 3.5 units above the chain's low point (54.5, 111.5), so
		// it covers the bottom of the notch between x 38.5 and 77.5.
		circle.setPosition(new Vector2(54, 108));
		circle.setRadius(8f);		
				
		 	FixtureDef fixtureDef1 = new FixtureDef(); //create a Fixture definition to apply our shape to
		 		fixtureDef1.shape = circle; 
		 		fixtureDef1.density = 1.0f; //Set the density of our body
		 		fixtureDef1.friction =1.0f; //Set the friction of our body
		 		fixtureDef1.restitution = 0.001f ; //Set the restitution of our body (bounciness)
		 		fixtureDef1.isSensor = true;
	
		 	Fixture fixture = body.createFixture(fixtureDef1); //Create our fixture and attach it to the body
		 	// The sensor fixture gets its own user data, separate from the body's (7, 2), so
		 	// contacts with the sensor can be told apart from contacts with the crib. The crib
		 	// fixture gets no user data here.
		 	MyUserData userData = new MyUserData(MyUserData.OBJECT_POINTS10, MyUserData.POINTS10_HOLE_DETECT);
		 	fixture.setUserData(userData);
				
			MyUserData userDataBody = new MyUserData(MyUserData.OBJECT_POINTS10, MyUserData.POINTS10_HOLE);
			body.setUserData(userDataBody);
		
		return body;
	}
	
	/**
	 * mud must not be null. Only its type and subtype are read, so its other fields do not carry
	 * over into the new body's user data.
	 */
	public Body createObstacle(MyUserData mud) {
		return createObstacle(mud.objectType, mud.objectSubType);
	}

	public Body createObstacle(int type, int subType) {
		
		Body body = null;
		
	
		switch(type) {

		case MyUserData.OBJECT_POINT:
			return createCircle(BodyType.StaticBody, 12f, 12f, 0.01f , 0.3f, new MyUserData(MyUserData.OBJECT_POINT), true);
		case MyUserData.OBJECT_FINISH:
			return createShape(BodyType.StaticBody, 12f, 0.01f , 0.3f, new MyUserData(MyUserData.OBJECT_FINISH), true, 
					new Vector2(51.5f, 0.5f),
					new Vector2(52.5f, 50.5f), 
					new Vector2(103.5f, 69.5f), 
					new Vector2(90.5f, 119.5f), 
					new Vector2(18.5f, 99.0f), 
					new Vector2(24.5f, 0.5f)); 
		case MyUserData.OBJECT_ARROW:
			return createShape(BodyType.StaticBody, 25f, 2.5f , 0.8f, new MyUserData(MyUserData.OBJECT_ARROW), true, true,
					new Vector2(58.0f, 113.5f), 
					new Vector2(89.5f, 65.5f), 
					new Vector2(72.5f, 27.0f), 
					new Vector2(49.0f, 25.0f), 
					new Vector2(31.5f, 64.5f)); 
		case MyUserData.OBJECT_CANNON:
			return createShape(BodyType.StaticBody, 12f, 0.01f , 0.3f, new MyUserData(MyUserData.OBJECT_CANNON),
					new Vector2(52.5f, 1.0f), 
					new Vector2(30.0f, 19.0f), 
					new Vector2(29.0f, 87.5f),
					new Vector2(91.0f, 100.5f), 
					new Vector2(95.0f, 15.0f)); 
		case MyUserData.OBJECT_POINTS10:
			switch(subType) {
			case MyUserData.POINTS10_TRIANGLE: 
				body = createShape(BodyType.DynamicBody, 250f, 2.5f , 0.001f, new MyUserData(MyUserData.OBJECT_POINTS10, MyUserData.POINTS10_TRIANGLE), false, false,
					new Vector2(94.5f, 35.5f), 
					new Vector2(23.0f, 22.0f),
					new Vector2(54.0f, 103.5f)); 
				// A scale of 0.6 makes this body fall at 60% of world gravity.
				body.setGravityScale(0.6f);
				return body;
			case MyUserData.POINTS10_HOLE:
				return createHole();
			}
			// unknown subtypes fall through to case 8
		case MyUserData.OBJECT_BALLCHANGER:
			// Also reached from type 7 with a subtype other than 1 or 2. For example,
			// createObstacle(7, 5) returns a ball-changer sensor carrying MyUserData(8, 5).
			return createCircle(BodyType.StaticBody, 12f, 12f, 0.01f , 0.3f, new MyUserData(MyUserData.OBJECT_BALLCHANGER, subType), true); 
		case MyUserData.OBJECT_OBSTACLE:
			switch(subType) {
			case MyUserData.OBSTACLE_GROUND: 
				return createShape(BodyType.StaticBody, 12f, 0.01f , 0.3f, new MyUserData(MyUserData.OBJECT_OBSTACLE, MyUserData.OBSTACLE_GROUND),
					new Vector2(127.5f, 127.5f), 
					new Vector2(127.5f, 0.0f), 
					new Vector2(0.0f, 0.0f),
					new Vector2(0.0f, 127.5f)); 
			case MyUserData.OBSTACLE_SLOPE: 
				return createShape(BodyType.StaticBody, 12f, 0.01f , 0.3f, new MyUserData(MyUserData.OBJECT_OBSTACLE, MyUserData.OBSTACLE_SLOPE),
					new Vector2(127.5f, 127.5f), 
					new Vector2(127.5f, 0.0f), 
					new Vector2(0.0f, 0.0f));
			// Eight points forming a stepped outline. This goes through the default chain-loop
			// path, not a polygon, so it need not be convex.
			case MyUserData.OBSTACLE_WEIRDSLOPE: 
				return createShape(BodyType.StaticBody, 12f, 0.01f , 0.3f, new MyUserData(MyUserData.OBJECT_OBSTACLE, MyUserData.OBSTACLE_WEIRDSLOPE),
					new Vector2(127.5f, 0.5f),
					new Vector2(127.5f, 25.0f),
					new Vector2(95.0f, 24.0f),
					new Vector2(78.5f, 38.0f),
					new Vector2(55.0f, 37.5f),
					new Vector2(37.5f, 56.5f),
					new Vector2(0.0f, 55.5f),
					new Vector2(0.0f, 0.0f));
				
			case MyUserData.OBSTACLE_CRIB: 
				return createShape(BodyType.StaticBody, 12f, 0.01f , 0.3f, new MyUserData(MyUserData.OBJECT_OBSTACLE, MyUserData.OBSTACLE_CRIB),
					new Vector2(4.0f, 125.0f), 
					new Vector2(0.5f, 2.5f), 
					new Vector2(123.0f, 2.0f),
					new Vector2(37.0f, 27.5f),
					new Vector2(25.5f, 44.0f)); 
			case MyUserData.OBSTACLE_SPIKES: 
				return createShape(BodyType.StaticBody, 12f, 0.01f , 0.3f, new MyUserData(MyUserData.OBJECT_OBSTACLE, MyUserData.OBSTACLE_SPIKES, true),
					new Vector2(120.5f, 24.0f), 
					new Vector2(11.5f, 30.0f),
					new Vector2(1.5f, 1.0f),
					new Vector2(128.0f, 2.5f)); 
			}
			// unknown subtypes fall through to the box lookup
		case MyUserData.OBJECT_ACTIVE_OBSTACLE:
			switch(subType) {
			case MyUserData.ACTIVE_BOX: 
				return createShape(BodyType.DynamicBody, 25f, 2.5f , 0.8f, new MyUserData(MyUserData.OBJECT_ACTIVE_OBSTACLE, MyUserData.ACTIVE_BOX), false,
					false, new Vector2(127.5f, 127.5f), 
					new Vector2(127.5f, 0.0f), 
					new Vector2(0.0f, 0.0f),
					new Vector2(0.0f, 127.5f)); 
			case MyUserData.ACTIVE_KILL_BOX:
				return createShape(BodyType.DynamicBody, 2500f, 10f , 0.8f, new MyUserData(MyUserData.OBJECT_ACTIVE_OBSTACLE, MyUserData.ACTIVE_KILL_BOX, true), false,
						false, new Vector2(127.5f, 127.5f), 
						new Vector2(127.5f, 0.0f), 
						new Vector2(0.0f, 0.0f),
						new Vector2(0.0f, 127.5f)); 
			case MyUserData.ACTIVE_BOX2:
				return createShape(BodyType.DynamicBody, 25f, 2.5f , 0.8f, new MyUserData(MyUserData.OBJECT_ACTIVE_OBSTACLE, MyUserData.ACTIVE_BOX2), false,
						false,new Vector2(61.5f, 68.0f), 
						new Vector2(0.0f, 68.5f),
						new Vector2(0.0f, 127.5f), 
						new Vector2(60.5f, 127.5f));
			case MyUserData.ACTIVE_POLE:
				return createShape(BodyType.DynamicBody, 25f, 12.5f , 0.01f, new MyUserData(MyUserData.OBJECT_ACTIVE_OBSTACLE, MyUserData.ACTIVE_POLE), false, false,
					 new Vector2(41.0f, 0.0f), 
					 new Vector2(0.0f, 0.0f), 
					 new Vector2(0.0f, 128.0f),
					 new Vector2(47.0f, 128.0f));
			}
			// unknown subtypes fall through to the door shape
		case MyUserData.OBJECT_DOOR:
			// Also reached from types 100 and 10 with unmatched subtypes. So createObstacle(100,
			// 9) returns a static door-shaped body whose user data says type 1111, subtype 9.
			return createShape(BodyType.StaticBody, 12f, 0.01f , 0.3f, new MyUserData(MyUserData.OBJECT_DOOR, subType),
					new Vector2(127.5f, 127.5f), 
					new Vector2(127.5f, 0.0f), 
					new Vector2(0.0f, 0.0f),
					new Vector2(0.0f, 127.5f)); 
		case MyUserData.OBJECT_KEY:
			// Key subtypes below 10, including zero and negatives, become solid dynamic pentagons.
			// Subtypes 10 and up become static sensors; getTexture gives the second key textures
			// to 11 to 13.
			if(subType < 10)
			return createShape(BodyType.DynamicBody, 25f, 2.5f , 0.8f, new MyUserData(MyUserData.OBJECT_KEY, subType), false, false,
					new Vector2(66.5f, 15.0f), 
					new Vector2(16.5f, 48.0f), 
					new Vector2(12.0f, 86.0f),
					new Vector2(77.5f, 125.0f), 
					new Vector2(125.5f, 76.0f)); 
			return createShape(BodyType.StaticBody, 12f, 0.01f , 0.3f, new MyUserData(MyUserData.OBJECT_KEY, subType), true, false,
					new Vector2(42.5f, 38.5f),
					new Vector2(41.5f, 93.5f),
					new Vector2(89.0f, 105.5f),
					new Vector2(91.5f, 46.0f));
		
		case MyUserData.OBJECT_PLAYER_ONLY:
			// Subtype 0 is a full 127.5 square. Every other subtype is a strip 16.5 tall along the
			// top edge, from y 111.5 to 128. Both use category 0x0002 with mask 0xFFFF, while
			// bodies built without a filter keep Box2D's default category 0x0001.
			if(subType == 0) 
				
			return createShape(BodyType.StaticBody, 12f, 0.01f , 0.3f, new MyUserData(MyUserData.OBJECT_PLAYER_ONLY), false,
					false, (short)0x0002, (short) 0xFFFF, new Vector2(127.5f, 127.5f), 
					new Vector2(127.5f, 0.0f), 
					new Vector2(0.0f, 0.0f),
					new Vector2(0.0f, 127.5f)); 
			return createShape(BodyType.StaticBody, 12f, 0.01f , 0.3f, new MyUserData(MyUserData.OBJECT_PLAYER_ONLY, 1), false,
					false, (short)0x0002, (short) 0xFFFF, new Vector2(128.0f, 111.5f), 
					new Vector2(0.0f, 111.5f), 
					new Vector2(0.0f, 128.0f),
					new Vector2(128.0f, 128.0f)); 
		}
		
		
		// Every listed type returns before this point, so only unlisted types get null.
		return null;

	}
	public Body createBullet() {
		// A dynamic circle of radius 16 and density 1600. It is not a sensor and keeps the default
		// collision filter.
		return createCircle(BodyType.DynamicBody, 16f, 1600f, 1.0f , 0.2f, new MyUserData(MyUserData.OBJECT_BULLET));
	}
	

}
