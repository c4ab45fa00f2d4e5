/*
 * Shows a tutorial page for levels 1 to 3 of episode 1: coloured text using font markup tags plus
 * sample tiles, drawn in an 800x480 camera. After three seconds a touch starts a fade to black.
 * When the screen is fully dark, it loads the current level into the game screen and switches to
 * it. reset starts a fade in from black. When both game.debug and tutorialDebug are set, a
 * placement tool replaces the touch handling: the mouse moves a translucent tile, the wheel
 * rotates it, and a left click stores it and prints every stored tile as a draw call.
 */
package com.bravitec.third.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Locale;

public class TutorialScreen implements Screen,InputProcessor {

	ThirdGame game;
	/**
	 * Opacity of the black overlay drawn over the page; it moves between 0 and 1 while a fade
	 * runs.
	 */
	float alpha = 0f;
	/**
	 * Fade direction: -1 fades out of black, 1 fades into black, 0 means no overlay is drawn.
	 */
	int animToDark = 0;
	ShapeRenderer shape;
	
	MyUtils utils;
 	SpriteBatch batch;
	OrthographicCamera camera;
	float timer = 0f;
	/**
	 * Seconds before the continue prompt appears and a touch is accepted.
	 */
	static final float showContinueAfter = 3f;
	
	boolean tutorialDebug = false;
	/**
	 * World position of the debug ghost tile, updated from mouse movement.
	 */
	Vector3 toolWsp = new Vector3();
	float toolRotation = 0f;
	float toolSize = 1f;

	/**
	 * Debug tiles placed with the tool; created in show and nulled in hide.
	 */
	ArrayList<TutorialGfxDefinition> tutorialGfx;
	
	/**
	 * Position and rotation of one tile placed with the debug tool.
	 */
	private static class TutorialGfxDefinition {
		float x = 0f;
		float y = 0f;
		float rotation = 0f;
		
		TutorialGfxDefinition (float x,float y,float rotation) {
			this.x = x;
			this.y = y;
			this.rotation = rotation;
		}
	}
	
	TutorialScreen (ThirdGame game,MyUtils utils) {
		this.game = game;
		this.utils = utils;
	}

	
	/**
	 * Sets alpha to 1 with direction -1 so the following frames fade out of black, and zeroes
	 * timer so the prompt and touch stay disabled for another three seconds.
	 */
	public void reset () {
	    animToDark = -1;
	    alpha = 1f;
	    timer = 0f;
	    
	    Gdx.input.setInputProcessor(this);
	}
	
	/**
	 * Switches the batch to the font shader, draws at scale 0.35 with markup so [#RRGGBB] tags
	 * colour the text, then resets the font colour to white and the shader to the default.
	 */
	private void drawString (String s,float x,float y)
    {
        batch.setShader(utils.fontShader);
        batch.setProjectionMatrix(camera.combined);

        utils.font.setScale(0.35f);
        utils.font.setMarkupEnabled(true);
        utils.font.draw(batch,s,x,y);
        utils.font.setMarkupEnabled(false);
        utils.font.setColor(1.0f,1.0f,1.0f,1.0f);

        batch.setShader(null);
    }
    
  /**
   * x is (800 - measured width) / 2, so a 200-wide string starts at 300; leading spaces add to the
   * measured width and shift the visible text.
   */
  private void drawStringCentered (String s,float y)
  {
      batch.setShader(utils.fontShader);
      batch.setProjectionMatrix(camera.combined);

      utils.font.setScale(0.35f);
      utils.font.setMarkupEnabled(true);
      utils.font.draw(batch,s,(game.targetw-utils.font.getBounds(s).width)/2f,y);
      utils.font.setMarkupEnabled(false);
      utils.font.setColor(1.0f,1.0f,1.0f,1.0f);

      batch.setShader(null);
  }
	
    /**
     * Draws a 64x64 region whose origin is its centre (32,32), so rotation and scale pivot around
     * the middle while x,y is the lower-left corner.
     */
    void draw (TextureRegion tex,float x,float y,float rotation,float scale) {
    	batch.draw(tex,x,y,32f,32f,64f,64f,scale,scale,rotation);
    }
    
    /**
     * Must run between batch.begin and end. Only episode 1 levels 1 to 3 have a page; any other
     * level shows only the continue prompt.
     */
    void handleTutorial () {
    	if (game.currentEpisode==1) {
			if (game.currentLevel==1) {

				
				drawString("[#000]PRESS [#A52A2A]LEFT [#000]SIDE OF SCREEN",6f,223f);
				drawString("[#000]TO ROTATE PLAYFIELD",6f,190f);
				drawString("[#A52A2A]COUNTER-CLOCKWISE",6f,157f);
				

				drawString("[#000]PRESS [#51BD7E]RIGHT [#000]SIDE OF SCREEN",490f,223f);
				drawString("          [#000]TO ROTATE PLAYFIELD",500f,190f);
				drawString("           [#51BD7E]                 CLOCKWISE",500f,157f);
				
				draw(utils.solidTex,296.875f,374f,0f,1f);
				draw(utils.solidTex,296.875f,313.33334f,0f,1f);
				draw(utils.solidTex,360.625f,312.66666f,0f,1f);
				draw(utils.solidTex,424.375f,312.66666f,0f,1f);
				draw(utils.solidTex,424.375f,376f,0f,1f);
				draw(utils.ballTex,359.375f,375.33334f,0f,0.5f);
				
				draw(utils.solidTex,28.75f,294.66666f,30f,1f);
				draw(utils.solidTex,61.25f,240f,30f,1f);
				draw(utils.solidTex,116.25f,269.3333f,30f,1f);
				draw(utils.solidTex,170f,300.6667f,30f,1f);
				draw(utils.solidTex,138.75f,354.66666f,30f,1f);
				draw(utils.ballTex,83.75f,324.66666f,30f,0.5f);
				
				draw(utils.solidTex,601.875f,368f,-40f,1f);
				draw(utils.solidTex,561.875f,318f,-40f,1f);
				draw(utils.solidTex,608.125f,274.6667f,-40f,1f);
				draw(utils.solidTex,655.625f,234f,-40f,1f);
				draw(utils.solidTex,695f,282f,-40f,1f);
				draw(utils.ballTex,648.125f,326f,-40f,0.5f);
				
				drawStringCentered("               [#94820A]PINCH [#000]TO ZOOM IN/ZOOM OUT",95f);
				draw(utils.ballTex,300f,89.33333f,0f,0.33f);
				draw(utils.ballTex,356.875f,89.33333f,0f,0.5f);
				draw(utils.ballTex,433.12503f,90f,0f,1f);
				
			} else if (game.currentLevel==2) {
				drawStringCentered("[#000]COLLECT             TO GAIN MORE      ",450f);
				draw(utils.pointTex,290.625f,398f,0f,1f);
				draw(utils.starFullTex,513.125f,400f,0f,1f);
				
				drawStringCentered("               [#000]THEY ARE USED TO [#50B38B]UNLOCK NEW EPISODES",390f);
				drawStringCentered("               [#000]AVOID             THEY WILL [#F01F1F]KILL YOU",250f);
				
				draw(utils.spikesTex,266.25f,230.33334f,0f,1f);
				
				draw(utils.solidTex,268.125f,110.000015f,0f,1f);
				draw(utils.solidTex,268.125f,50f,0f,1f);
				draw(utils.solidTex,331.875f,50f,0f,1f);
				draw(utils.solidTex,394.375f,50.66667f,0f,1f);
				draw(utils.solidTex,394.375f,113.33333f,0f,1f);
				draw(utils.spikesTex,330.625f,110.000015f,0f,1f);
				draw(utils.ballTex,330.625f,110.000015f,0f,0.5f);
				
				final Color red = new Color (1f,0.1f,0.1f,1f);

			      // red cross over the spikes example
			      Gdx.gl.glLineWidth(20f);
			      // Flushes the sprites queued so far so the shape lines draw on top of them; the
			      // batch stays begun for later draws.
			      batch.flush();
			      shape.setProjectionMatrix (camera.combined);
			      shape.begin(ShapeType.Line);

			      shape.line(260.625f,186.66667f,464.375f,49.33333f,red,red);
			      shape.line(258.125f,48.666656f,476.25f,197.33334f,red,red);
			      shape.end();
			      // Restores the default width so later line drawing is not affected.
			      Gdx.gl.glLineWidth(1f);
      
			} else if (game.currentLevel==3) {
				drawStringCentered("             [#000]OPTIONAL OBJECTIVE OF EVERY LEVEL IS TO [#50B38B]BEAT PAR TIME",450f);
				drawStringCentered("  [#777777](remember: you don't have to collect points at all while doing that!)",420f);
				draw(utils.timeTex,678.75f,401.33334f,0f,1f);

				drawStringCentered("       [#000]BY BEATING BEST TIME YOU CAN UNLOCK [#129696]BONUS LEVELS",340f);
				drawStringCentered("       [#777777](see level selection menu for detailed requirements)",310f);
				// Tints the second clock icon green, then resets to white so the tiles after it
				// are drawn untinted.
				batch.setColor(0.1f,1.0f,0.1f,1.0f);
				draw(utils.timeTex,679.375f,273.3333f,0f,1f);
				batch.setColor(1.0f,1.0f,1.0f,1.0f);
				
				draw(utils.solidTex,73.75f, 142.0f, 0f,1f);
				draw(utils.solidTex,136.875f, 79.33333f, 0f,1f);
				draw(utils.solidTex,200.62498f, 143.33333f, 0f,1f);
				draw(utils.solidTex,262.5f, 80.000015f, 0f,1f);
				draw(utils.solidTex,323.125f, 145.33333f, 0f,1f);
				draw(utils.solidTex,385.625f, 84f, 0f,1f);
				draw(utils.solidTex,448.12497f, 145.33333f, 0f,1f);
				draw(utils.solidTex,511.25f, 83.33333f, 0f,1f);
				draw(utils.solidTex,572.5f, 145.33333f, 0f,1f);

			}
			
    	}
		
		if (timer>=showContinueAfter) {
			drawStringCentered("[#000]Press screen to continue.",30f);
		}
    }
    
	@Override
	public void render(float delta) {
		// Timer keeps counting during fades and gates both the prompt and touch handling.
		timer+=delta;
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
	    Gdx.gl20.glClearColor(0.92f,0.92f,0.92f,1f);
	    
	    batch.begin();
	    camera.update();
	    batch.setProjectionMatrix(camera.combined);
	    handleTutorial();
	    if (game.debug && tutorialDebug) {
	    	for (TutorialGfxDefinition t : tutorialGfx) {
	    		draw(utils.solidTex,t.x,t.y,t.rotation,toolSize);
	    	}
	    }
	    batch.end();
	    
	    // The ghost tile is drawn in a separate batch pass at 55% opacity so it reads as a preview
	    // over the placed tiles.
	    if (game.debug && tutorialDebug) {
	    	batch.begin();
	    	batch.setColor(1f,1f,1f,0.55f);
	    	draw(utils.solidTex,toolWsp.x,toolWsp.y,toolRotation,toolSize);
	    	
	    	batch.setColor(1f,1f,1f,1f);
	    	batch.end();
	    }
	    // Drawn after all sprites so it covers the whole page; blending is enabled only around it
	    // so alpha takes effect.
	    if (animToDark!=0) {
		    Gdx.gl.glEnable(GL20.GL_BLEND);				
		
		    shape.setProjectionMatrix (camera.combined);
		    shape.begin(ShapeType.Filled);
		    shape.setColor(new Color (0f,0f,0f,alpha));
		    shape.rect(0,0,game.targetw,game.targeth);
		    shape.end();
	
		    Gdx.gl.glDisable(GL20.GL_BLEND);
		    
		    // Changes 3 units per second, so a full fade takes about 0.33 s; at 60 fps each frame
		    // adds about 0.05.
		    alpha += animToDark * (3f*delta);
		    
		    // Setting the direction to 0 when a fade ends stops the overlay, and after the fade
		    // into black it makes loadLevel run only once.
		    if (alpha<=0f && animToDark==-1) {
		    	animToDark = 0;
		    } else if (alpha>=1f && animToDark==1) {
		    	loadLevel (); animToDark = 0;
		    }
	    }
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		// Records tutorial status 0, 1 or 2 as true for the page being shown; other levels record
		// nothing.
		if (game.currentEpisode==1 && game.currentLevel==1) {
			game.settings.setTutorialStatus(0,true);
		} else if (game.currentEpisode==1 && game.currentLevel==2) {
			game.settings.setTutorialStatus(1,true);
		} else if (game.currentEpisode==1 && game.currentLevel==3) {
			game.settings.setTutorialStatus(2,true);
		}
		
		Gdx.input.setInputProcessor(this);
		
		// Camera, batch, shape renderer and list are rebuilt on every show, and hide disposes or
		// nulls them, so show and hide must stay paired.
		camera = new OrthographicCamera ();
 		camera.setToOrtho (false,game.targetw,game.targeth);
 		
 		batch = new SpriteBatch ();
    	shape = new ShapeRenderer ();
    	tutorialGfx = new ArrayList<TutorialGfxDefinition> ();
	}

	@Override
	public void hide() {
		camera = null;
 		batch.dispose();
    	shape.dispose();
    	tutorialGfx = null;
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
		// In debug mode a left click stores a tile at the ghost position and prints the whole
		// list, and a right click prints the position. Otherwise touches before three seconds are
		// ignored and later ones start the fade to black.
		if (game.debug && tutorialDebug) {
			if (button==Input.Buttons.LEFT) {
				tutorialGfx.add(new TutorialGfxDefinition (toolWsp.x,toolWsp.y,toolRotation));
				save();
			} else if (button==Input.Buttons.RIGHT) {
				System.out.println(toolWsp.x+", "+toolWsp.y);
			}
		} else {
			if (timer>=showContinueAfter) animToDark = 1;
		}
			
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
		if (game.debug && tutorialDebug) {
			// Unproject converts window pixels, whose y runs downward, into the camera's 800x480
			// world coordinates.
			Vector3 wsp = new Vector3 (screenX,screenY,0);
			camera.unproject(wsp);
			toolWsp = wsp.cpy();
		}
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		// Rotates the ghost tile by 10 degrees per wheel step in either direction, even when the
		// debug tool is off.
		if (amount>0) {
			toolRotation+=10;
		} else if (amount<0) {
			toolRotation-=10;
		}
		return false;
	}
	
	// prints the placed debug tiles as draw calls
	private void save () {
		System.out.println("----------");
    	for(TutorialGfxDefinition t : tutorialGfx) {
    		// Locale.US forces a dot as the decimal separator so the printed lines are valid Java
    		// float literals; each line uses the current toolSize.
    		String s = String.format(Locale.US,"draw(utils.solidTex, %ff, %ff, %ff, %ff);",t.x,t.y,t.rotation,toolSize);
			System.out.println(s);
    	}
    }
	
	private void loadLevel () {
		System.out.println ("loading level from tutorial screen");
		// Detaches input before switching so further touches cannot restart the fade; the level is
		// loaded before the game screen is shown.
		Gdx.input.setInputProcessor (null);
		game.gameScreen.loadLevel(true);
		game.setScreen(game.gameScreen);
		
	}

}
