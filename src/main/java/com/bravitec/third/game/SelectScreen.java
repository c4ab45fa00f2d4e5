/*
 * Shows a carousel of numbered episodes, then of the levels in the chosen episode, and starts the
 * chosen level. changeMode sets the range max and the centred index current. render redraws the
 * numbers every frame, tinting locked ones and printing unlock hints, records and par times read
 * from game.settings. Taps at the screen edges or horizontal drags step current, and two taps on
 * the big centre number enter an episode or start a fade that ends in loadLevel. show creates the
 * camera, batch, atlas and font that hide disposes, so render and the touch handlers need show to
 * have run first.
 */
package com.bravitec.third.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

public class SelectScreen extends MyScreen implements InputProcessor {

	static final int MODE_EPISODE=1;
	static final int MODE_LEVEL=2;
	
	OrthographicCamera camera;
	TextureAtlas atlas;
	SpriteBatch batch;
	Texture fontTex;
	BitmapFont font;
	ShaderProgram fontShader;
	
	Array<AtlasRegion> numTexs;
	TextureRegion episodeTex;
	TextureRegion levelTex;
	TextureRegion starEmptyTex;
	TextureRegion starFullTex;
	TextureRegion timeTex;
	
	Vector3 touchedWsp;
	ShapeRenderer shape;
	
	/**
	 * Highest selectable number in the current mode; current is kept in the 1..max range by every
	 * handler that changes it.
	 */
	int max=5;
	int current=1;
	
	/**
	 * Episode whose levels are listed in level mode; set only when an unlocked episode is double
	 * tapped.
	 */
	int selectedEpisode=0;
	int selectedLevel=0;
	
	/**
	 * Armed by a first tap on the centre number and cleared by a side tap, an outside tap, a drag
	 * step or the timer.
	 */
	boolean doubleClick=false;
	float doubleClickTimer=0;
	
	final float size=205;
	/**
	 * Lower-left corner of the big centred number; with a target width of 800, middleX is
	 * (800-205)/2 = 297.5.
	 */
	final float middleX;
	final float middleY;
	
	int mode=MODE_EPISODE;
	int allStars=0;
	
	/**
	 * Opacity of the black fade drawn while animToDark is set; render raises it and calls
	 * loadLevel once it reaches 1.
	 */
	float alpha=0;
	boolean animToDark=false;
	
	ImageButton starButton;
	ImageButton leaderboardButton;
	
	SelectScreen(ThirdGame thirdGame)
	{
		super(thirdGame,thirdGame.mainMenuScreen);
		middleX = (game.targetw-size)/2;
        middleY = (game.targeth-size)/2+15;
		
        allStars=game.settings.getAllStars();
        // changeMode calls setVisible on leaderboardButton, which only populate creates, so that
        // button must already exist here.
        changeMode(MODE_EPISODE);
		
	}

	@Override
	public void show() {
		
		// The stage is checked before this screen, and because every handler here returns false,
		// taps on buttons still reach this screen.
		Gdx.input.setInputProcessor(new InputMultiplexer(stage,this));
		
		allStars=game.settings.getAllStars();
		alpha=0;
		
		camera = new OrthographicCamera();
		camera.setToOrtho(false, game.targetw, game.targeth);
		batch = new SpriteBatch();
		
		atlas = new TextureAtlas(Gdx.files.internal("data/img_select-packed/pack.atlas"));
		numTexs=atlas.findRegions("num");
		
		episodeTex=atlas.findRegion("episode");
		levelTex=atlas.findRegion("level");
		
		starEmptyTex=atlas.findRegion("star_empty");
		starFullTex=atlas.findRegion("star_full");
		
		timeTex=atlas.findRegion("time");
		
		// A z of -1 marks that no drag is being tracked; touchDown and touchUp use this value, and
		// touchDragged ignores moves while it is set.
		touchedWsp=new Vector3(-1,-1,-1);
		shape=new ShapeRenderer();
		
		fontTex=new Texture(Gdx.files.internal("data/fonts/font.png"));
		fontTex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		font=new BitmapFont(Gdx.files.internal("data/fonts/font.fnt"),new TextureRegion(fontTex), false);
		fontShader = new ShaderProgram(Gdx.files.internal("data/shaders/font.vert"), Gdx.files.internal("data/shaders/font.frag"));
		if (!fontShader.isCompiled()) 
		{
			Gdx.app.error("fontShader", "compilation failed:\n" + fontShader.getLog());
		}
	}

	@Override
	public void hide() {
		
		camera=null;
		batch.dispose();
		atlas.dispose();
		
		numTexs=null;
		episodeTex=null;
		levelTex=null;
		starEmptyTex=null;
		starFullTex=null;
		timeTex=null;

		touchedWsp=null;
		shape.dispose();
		shape=null;
		
		fontTex.dispose();
		font.dispose();
		fontShader.dispose();
	}

	private void drawString(String string,float x,float y,Color color)
	{
		// Changing the shader inside begin/end flushes the sprites drawn so far, and resetting it
		// to null afterwards returns later sprites to the default shader.
		batch.setShader(fontShader);
		batch.setProjectionMatrix(camera.combined);
		font.setColor(color);
		font.setScale(0.5f);
		font.draw(batch, string, x, y);
		// The colour is reset to white so the next text drawn does not pick up this colour.
		font.setColor(1, 1, 1, 1);
		batch.setShader(null);
	}
	
	private void drawStringSmaller(String string,float x,float y,Color color)
	{
		batch.setShader(fontShader);
		batch.setProjectionMatrix(camera.combined);
		font.setColor(color);
		font.setScale(0.35f);
		font.draw(batch, string, x, y);
		font.setColor(1, 1, 1, 1);
		batch.setShader(null);
	}
	
	private void drawStringCentered(String string,float y,Color color)
	{
		batch.setShader(fontShader);
		batch.setProjectionMatrix(camera.combined);
		font.setColor(color);
		font.setScale(0.5f);
		// The text width is measured at the scale just set, so the x offset centres the string on
		// the whole screen width.
		font.draw(batch, string, (game.targetw-font.getBounds(string).width)/2, y);
		font.setColor(1, 1, 1, 1);
		batch.setShader(null);
	}
	
	private void drawStringCenteredWithOffset(String string, float y, float offset,Color color)
	{
		batch.setShader(fontShader);
		batch.setProjectionMatrix(camera.combined);
		font.setColor(color);
		font.setScale(0.5f);
		// Centres the text in the span from offset to targetw: with width 800, text width 200 and
		// offset 100, x is (800-200-100)/2+100 = 350, so the text covers 350..550 around the span
		// midpoint 450.
		font.draw(batch, string, (game.targetw-font.getBounds(string).width-offset)/2 + offset, y);
		font.setColor(1, 1, 1, 1);
		batch.setShader(null);
	}
	
	void changeMode(int newMode)
	{
		mode=newMode;
		
		if(mode==MODE_EPISODE)
		{
			leaderboardButton.setVisible(false);
			max=game.maxEpisode;
			// If no episode has been chosen yet (currentEpisode of 0 or less), current keeps its
			// previous value.
			if(game.currentEpisode>0)
				current=game.currentEpisode;
		}
		else
		{
			leaderboardButton.setVisible(true);
			max=game.maxLevel;
			// Level lists always start at level 1, including just after an episode is entered.
			current=1;
		}
	}
	
	private void handleDoubleClickTimer(float dt)
	{
		// The count runs on every frame and is not reset when a tap arms doubleClick, so an armed
		// tap is cleared at the next 2.5 s mark of this running count rather than exactly 2.5 s
		// after the tap.
		doubleClickTimer+=dt;
		if(doubleClickTimer>=2.5f)
		{
			doubleClickTimer=0;
			doubleClick=false;
		}
	}
	
	@Override
	public void render(float delta) {
		
		handleDoubleClickTimer(delta);
		
		super.render(delta);
		
		camera.update();
		
		batch.begin();
		batch.setProjectionMatrix(camera.combined);
		batch.setColor(1,1,1,1);
		
		if(mode==MODE_EPISODE)
			batch.draw(episodeTex, (game.targetw-300)/2f, game.targeth-107, 300, 107);
		else
			batch.draw(levelTex, (game.targetw-300)/2f, game.targeth-107, 300, 107);
		
		for(int i=1;i<=max;i++)
		{
			// The centre number is skipped here and drawn later, larger and fully opaque, on top
			// of its neighbours.
			if(i==current) // main, bigger number
				continue;
			
			float font_diff = 130*(i-current);
			// Neighbours sit 130 units apart; those to the right get an extra 65 so they clear the
			// 205-wide centre number. With current 3, number 4 starts at middleX+195 and number 2
			// at middleX-130.
			float font_x=middleX+font_diff+(i>current?65:0);
			float font_y=middleY+60;
			
			batch.setColor(1,1,1,0.55f);
			// A translucent white copy offset by 3 units is drawn first as a shadow under the
			// tinted number.
			batch.draw(numTexs.get(i), font_x+3, font_y+3, 145, 145);
			
			if(mode==MODE_EPISODE)
			{
				// A locked episode is tinted red. handleDoubleClick only enters an episode whose
				// state is EPISODE_UNLOCKED.
				if(game.settings.getEpisodeState(i)==UserSettings.EPISODE_LOCKED)
					batch.setColor(1, 0.3f, 0.3f, 0.4f);
				else
					batch.setColor(0, 0, 0, 0.4f);
			}
			else // mode==MODE_LEVEL
			{
				// Locked levels are tinted red, the same way locked episodes are tinted above.
				if(!game.settings.getLevelUnlocked(selectedEpisode, i))
					batch.setColor(1, 0.3f, 0.3f, 0.4f);
				else
					batch.setColor(0, 0, 0, 0.4f);
			}

			batch.draw(numTexs.get(i), font_x, font_y, 145, 145);
		}
		
		// main, bigger number
		batch.setColor(1,1,1,0.55f);
		batch.draw(numTexs.get(current),middleX+3,middleY+3,size,size);
		
		if(mode==MODE_EPISODE)
		{
			if(game.settings.getEpisodeState(current)==UserSettings.EPISODE_LOCKED)
				batch.setColor(1,0.3f,0.3f,1);
			else
				batch.setColor(0, 0, 0,1);
		}
		else // mode==MODE_LEVEL
		{
			if(!game.settings.getLevelUnlocked(selectedEpisode, current))
				batch.setColor(1, 0.3f, 0.3f,1);
			else
				batch.setColor(0, 0, 0,1);
		}
		
		batch.draw(numTexs.get(current),middleX,middleY,size,size);
		batch.setColor(1,1,1,1);

		//////////////////////////////////////// Stars top
		drawStars(53,game.targeth-65,allStars);
		
		if(mode==MODE_EPISODE)
		{
			if(game.settings.getEpisodeState(current)==UserSettings.EPISODE_LOCKED)
				drawStringCentered("Collect "+(UserSettings.getRequiredStarsForEpisode(current)-allStars)+" more stars to unlock this episode.", 145, Color.valueOf("BF4815"));
			else
				drawStringCentered("Touch episode number twice to play it.",145,Color.valueOf("348051"));
		}
		else
		{
			if(!game.settings.getLevelUnlocked(selectedEpisode, current))
			{
				// Levels 6 and 7 have their own unlock rules, so they get their own hints; every
				// other locked level gets the generic hint.
				if(current==6)
					drawStringCentered("Beat par time on ANY three previous levels.",145,Color.valueOf("BF4815"));	
				else if(current==7)
					drawStringCentered("Beat par time on ALL six previous levels.",145,Color.valueOf("BF4815"));	
				else
					drawStringCentered("Finish previous level to unlock.",145,Color.valueOf("BF4815"));	

				// Hidden for locked levels; for unlocked levels visibility is recomputed every
				// frame from the sign-in state.
				leaderboardButton.setVisible(false);
			}
			else
			{	
				if(game.PSH.getSignedInGPGS())
					leaderboardButton.setVisible(true);
				else
					leaderboardButton.setVisible(false);
				
				// draw stars for level
				drawStarsLevel(330, 125);
				
				// draw time
				if(game.settings.getIsLevelBeatParTime(selectedEpisode, current))
					batch.setColor(0, 1, 0, 1);
				else
					batch.setColor(1,1,1,0.56f);
				
				batch.draw(timeTex, 330, 70, 50, 50);
				batch.setColor(1, 1, 1, 1);

				if(game.settings.getLevelFinished(selectedEpisode, current))
				{
					if(game.settings.getIsLevelBeatParTime(selectedEpisode, current))
					{
						drawStringSmaller(ThirdGame.getFormatedTime(game.settings.getLevelBeatTime(selectedEpisode, current))+" record",390,125,Color.valueOf("348051"));
					}
					else
					{
						drawStringSmaller(ThirdGame.getFormatedTime(game.settings.getLevelBeatTime(selectedEpisode, current))+" record",390,125,Color.valueOf("000000"));
					}
				}
				else // no record
				{
					drawStringSmaller("no record",390,125,Color.valueOf("000000"));	
				}
				
				drawStringSmaller(ThirdGame.getFormatedTime(UserSettings.getParTime(selectedEpisode, current))+" par",390,100,Color.valueOf("000000"));
			}
		}
		
		// The batch ends before the fade because the ShapeRenderer overlay must be drawn outside
		// the batch's begin/end.
		batch.end();
		
		if(animToDark)
		{	
			Gdx.gl.glEnable(GL20.GL_BLEND);
			shape.setProjectionMatrix(camera.combined);
			shape.begin(ShapeType.Filled);
			shape.setColor(new Color(0,0,0,alpha));
			shape.rect(0,0,game.targetw,game.targeth);
			shape.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);
			
			// At 2.6 per second the fade goes from 0 to 1 in about 0.38 s before the level loads.
			alpha+=delta*2.6f;
			if(alpha>=1.0f)
			{
				alpha=0;
				animToDark=false;
				loadLevel();
			}
		}
		
		if(game.PSH.getSignedInGPGS())
			starButton.setVisible(true);
		else
			starButton.setVisible(false);
		
	}

	void loadLevel()
	{
		// Input is detached so no further taps reach this screen while it switches to the game
		// screen.
		Gdx.input.setInputProcessor(null);
		game.gameScreen.loadLevel(true);
		game.setScreen(game.gameScreen);
	}
	
	void drawStars(float x, float y, int howMuch)
	{
		// Three stars are drawn as a small triangle: one on top and two lowered by 14 units to its
		// sides.
		batch.draw(starFullTex,x,y,64,64);
		batch.draw(starFullTex,14+x,y-14,64,64);
		batch.draw(starFullTex,-14+x,y-14,64,64);
		
		// The count is drawn twice: a yellow copy shifted by 2 units, then a dim translucent copy
		// on top.
		drawString("x"+howMuch,70+x+2,45+y+2,new Color(1,1,0.3f,1));
		drawString("x"+howMuch,70+x,45+y,new Color(0.6f,0.6f,0.3f,0.2f));
	}
	
	void drawStarsLevel(float x, float y)
	{
		int starsCollected=game.settings.getLevelStars(selectedEpisode, current);
		// All three slots first get an empty star, then the first starsCollected slots are
		// overdrawn with full stars, 48 units apart.
		for(int i=0;i<3;i++)
			batch.draw(starEmptyTex,x+i*48,y,48,48);
		
		for(int i=0;i<starsCollected;i++)
			batch.draw(starFullTex,x+i*48,y,48,48);
	}
	
	@Override
	Skin getSkin() {
		Skin skin = getSkinAtlas();
		
		ImageButtonStyle ibs = new ImageButtonStyle(); // back button
		ibs.up = skin.getDrawable("button");
		// The pressed look is the same drawable at about a third of its opacity, and the button
		// image is offset by 20 units both pressed and unpressed.
		ibs.down = skin.newDrawable("button",1.0f,1.0f,1.0f,0.34f);
		ibs.pressedOffsetX=20;
		ibs.unpressedOffsetX=20;
		ibs.imageUp = skin.getDrawable("back");
		ibs.imageDown = skin.newDrawable("back",1.0f,1.0f,1.0f,0.5f);
		skin.add("button1",ibs);

		ImageButtonStyle gpsButtonStyle = new ImageButtonStyle(); // GPS button in menu
		gpsButtonStyle.up = skin.getDrawable("ic_play_games_badge_green");
		skin.add("gps", gpsButtonStyle);
		
		return skin;
	}
	
	@Override
	void populate() {
		Skin skin = getSkin();
		
		ImageButton backButton=new ImageButton(skin,"button1");
		backButton.setPosition(game.targetw-220,5);
		backButton.getImage().setScale(0.9f);
		backButton.setSize(backButton.getWidth()*0.22f,backButton.getHeight()*0.22f);
		backButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				handleBack();
			}
		});
		
		stage.addActor(backButton);
		
		ImageButton gpsButton=new ImageButton(skin,"gps");
		gpsButton.setPosition(game.targetw-80,game.targeth-80);
		gpsButton.setSize(80,80);
		gpsButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				game.PSH.getAchievementsGPGS();
			}
		});
		
		stage.addActor(gpsButton);
		
		// starButton and leaderboardButton reuse the "gps" style at 34x34; render and changeMode
		// switch their visibility.
		starButton=new ImageButton(skin,"gps");
		starButton.setPosition(6,420);
		starButton.setSize(34,34);
		starButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				game.PSH.getLeaderboardGPGS("YOUR_LEADERBOARD_ID");
			}
		});
		
		stage.addActor(starButton);
		
		leaderboardButton=new ImageButton(skin,"gps");
		leaderboardButton.setPosition(292,game.targeth-402);
		leaderboardButton.setSize(34,34);
		leaderboardButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				// The id is built from game.currentEpisode and the centred level; ids of five
				// characters or fewer, or null, are ignored.
				String leadId = UserSettings.getLeaderBoardId(game.currentEpisode,current);
				if(leadId!=null && leadId.length()>5)
					game.PSH.getLeaderboardGPGS(leadId);
			}
		});
		
		stage.addActor(leaderboardButton);
		leaderboardButton.setVisible(false);
	}

	private void handleBack()
	{
		// Back in level mode returns to the episode list; in episode mode it resets current to 1
		// and goes to the main menu, passing gradAnim on to it.
		if(mode==MODE_LEVEL)
			changeMode(MODE_EPISODE);
		else
		{
			current=1;
			game.mainMenuScreen.setGradientAnim(gradAnim);
			game.setScreen(game.mainMenuScreen);
		}
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if(keycode==Keys.BACK)
		{
			handleBack();
		}
		// Returning false leaves the key event unconsumed.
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
		
		Vector3 wsp = new Vector3(screenX,screenY,0);
		camera.unproject(wsp);
		
		// Taps within 114 units of the left edge step back one number, and taps at x 684 or more
		// step forward, both clamped to 1..max; either one also clears drag tracking and a pending
		// double tap.
		if(wsp.x<=114)
		{
			current--;
			
			if(current<1)
				current=1;
			
			touchedWsp.z=-1;
			doubleClick=false;
		}
		else if(wsp.x>=684)
		{
			current++;
			
			if(current>max)
				current=max;

			touchedWsp.z=-1;
			doubleClick=false;
		}
		else
		{
			// The first tap on the centre number arms doubleClick and records the point for
			// dragging; a second tap while armed acts on the number.
			if(inRectangle(wsp,middleX,middleY,size,size))
			{
				if(doubleClick)
				{
					handleDoubleClick();
				}
				else
				{
					touchedWsp.set(wsp);
					doubleClick=true;
				}
			}
			else // if click outside
			{
				// A tap elsewhere in the middle band only starts drag tracking from this point.
				touchedWsp.set(wsp);
				doubleClick=false;
			}
		}
		
		return false;
	}

	void handleDoubleClick()
	{
		doubleClick=false;
		System.out.println("double clicked selected number");
		if(mode==MODE_EPISODE)
		{
			if(game.settings.getEpisodeState(current) == UserSettings.EPISODE_UNLOCKED)
			{
				selectedEpisode=current;
				game.currentEpisode=selectedEpisode;
				// changeMode also resets current to 1, so the level list opens at the first level.
				changeMode(MODE_LEVEL);
			}
		}
		else // MODE_LEVEL
		{
			if(game.settings.getLevelUnlocked(selectedEpisode, current)) // level is unlocked
			{
				game.currentEpisode=selectedEpisode;
				game.currentLevel=current;
				
				// The level is not loaded here; render raises alpha and calls loadLevel when the
				// fade completes.
				animToDark=true;
				alpha=0;
			}
		}
	}
	
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Ends drag tracking until the next touchDown in the middle band.
		touchedWsp.z=-1;
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if(touchedWsp.z!=-1)
		{
			Vector3 wsp = new Vector3(screenX,screenY,0);
			camera.unproject(wsp);
			float distance=wsp.x-touchedWsp.x;
			// Every 15 units of horizontal movement steps current by one and moves the reference
			// point, so a drag from x 300 to 320 steps right once and then measures from 320.
			if(Math.abs(distance)>15) // in world units from last position
			{
				doubleClick=false;
				touchedWsp.set(wsp);
				if(distance>0)
				{
					current++;
					if(current>max)
						current=max;
				}
				else // < 0
				{
					current--;
					if(current<1)
						current=1;
				}
			}
			System.out.println(distance);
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

	private boolean inRectangle(Vector3 wsp,float startX,float startY,float width,float height) // height - up
	{
		// Bounds are inclusive, and y grows upward because the camera was set up with y pointing
		// up.
		if(wsp.x>=startX && wsp.y>=startY && wsp.x<=startX+width && wsp.y<=startY+height)
			return true;
		return false;
	}
}
