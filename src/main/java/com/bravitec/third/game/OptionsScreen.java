/*
 * Builds the options screen with sound and music volume sliders, a Back button and a Reset button.
 * The music slider changes playback volume live, the sound slider stores its value and plays a
 * sample sound on release, and Back writes both slider values plus the touch-control flag to
 * settings, saves them and returns to the main menu. Reset only switches to the reset screen,
 * passing the gradient animation along.
 */
package com.bravitec.third.game;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class OptionsScreen extends MyScreen {

	Slider musicSlider, soundSlider;
	ImageButton touchControls;
	
	OptionsScreen(ThirdGame tGame) {
		super(tGame, tGame.mainMenuScreen);
	}
	
	@Override
	Skin getSkin() {
		Skin skin = getSkinAtlas();	
		Slider.SliderStyle ss = new Slider.SliderStyle();
		ss.background = skin.getDrawable("slider");
		ss.knob = skin.getDrawable("sliderKnob");
		// Slider's skin constructor with vertical set to false looks up the style named
		// default-horizontal, so this name must stay.
		skin.add("default-horizontal", ss);
		
		ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
		ibs.up = skin.getDrawable("button");
		ibs.down = skin.newDrawable("button", 1.f, 1.f, 1.f, 0.34f);
		ibs.pressedOffsetX = 20f;
		ibs.unpressedOffsetX = 20f;
		ibs.imageUp = skin.getDrawable("back");
		ibs.imageDown = skin.newDrawable("back", 1.f, 1.f, 1.f, 0.5f);
		skin.add("button1", ibs);			

		ImageButton.ImageButtonStyle ch = new ImageButton.ImageButtonStyle();		
		ch.up = skin.getDrawable("contrTilt");
		// checked swaps the tilt image for the touch image when a button with this style is
		// toggled on.
		ch.checked = skin.getDrawable("contrTouch");
		skin.add("contr", ch);

		ImageButton.ImageButtonStyle ibs2 = new ImageButton.ImageButtonStyle();
		ibs2.up = skin.getDrawable("button");
		ibs2.down = skin.newDrawable("button", 1.f, 1.f, 1.f, 0.34f);
		ibs2.pressedOffsetX = 20f;
		ibs2.unpressedOffsetX = 20f;
		ibs2.imageUp = skin.getDrawable("reset");
		ibs2.imageDown = skin.newDrawable("reset", 1.f, 1.f, 1.f, 0.5f);
		skin.add("buttonReset", ibs2);
		return skin;
	}

	@Override
	public void render(float delta) {
		super.render(delta);
	}

	@Override
	void populate() {
		Skin skin = getSkin();
				
		// Range 0 to 1 in steps of 0.05 gives 21 positions, and the knob starts at the volume read
		// from settings.
		soundSlider = new Slider(0,1,0.05f, false, skin);
		soundSlider.setWidth(550f);
		soundSlider.setValue(game.settings.getSoundVolume());
		soundSlider.setPosition(175f, game.targeth - 120f);
		soundSlider.addListener(new ClickListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button){
					game.settings.setSoundVolume(soundSlider.getValue());
					game.gameScreen.utils.playSound(game.gameScreen.utils.pointSnd);
			}
		});		
		
	    stage.addActor(soundSlider);
	    
	    Image img = new Image(skin.getDrawable("sound"));
		img.setSize(img.getWidth()*0.4f, img.getHeight()*0.4f);
		img.setPosition(75f, game.targeth - 130f);
	    stage.addActor(img);
	    
	    musicSlider = new Slider(0,1,0.05f, false, skin);
	    musicSlider.setWidth(550f);
	    musicSlider.setValue(game.settings.getMusicVolume());
	    musicSlider.setPosition(175f, game.targeth - 120f - 120f);
	    
		// Only the playing Music is updated here; settings keep the old music volume until Back,
		// so MusicHandler checks against settings still see the old value.
		musicSlider.addListener(new ChangeListener(){
			public void changed(ChangeEvent event, Actor actor){
					if (actor == musicSlider) {
						game.music.updateVolume(musicSlider.getValue());
					}
			}
		});

	    stage.addActor(musicSlider);
	    
	    img = new Image(skin.getDrawable("music"));
		img.setSize(img.getWidth()*0.4f, img.getHeight()*0.4f);
		img.setPosition(75.f, game.targeth - 130.f - 120.f);
	    stage.addActor(img);	
	    
	    ImageButton ib = new ImageButton(skin, "button1");		
		// Back sits at targetw - 220 and Reset 300 units further left, both 5 units above the
		// bottom edge.
		ib.setPosition(game.targetw - 220f, 5f);		
		ib.getImage().setScale(0.9f);
		ib.setSize(ib.getWidth()*0.22f, ib.getHeight()*0.22f);
		ib.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Both slider values are written before save, so the music volume reaches settings
				// only at this point.
				game.settings.setMusicVolume(musicSlider.getValue());
				game.settings.setSoundVolume(soundSlider.getValue());
				game.settings.setTouchControls(true);
				game.settings.save();
				game.mainMenuScreen.setGradientAnim(gradAnim);
				game.setScreen(game.mainMenuScreen);
				return;
			}
		});
		stage.addActor(ib);		
		
		ImageButton ib2 = new ImageButton(skin, "buttonReset");		
		ib2.setPosition(game.targetw - 520f, 5f);		
		ib2.getImage().setScale(0.8f);
		ib2.setSize(ib2.getWidth()*0.22f, ib2.getHeight()*0.22f);
		stage.addActor(ib2);
		ib2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.resetScreen.setGradientAnim(gradAnim);
				game.setScreen(game.resetScreen);				
				return;
			}
		});		
	}
}
