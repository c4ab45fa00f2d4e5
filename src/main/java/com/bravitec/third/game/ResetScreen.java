/*
 * Shows a screen with two reset actions, each needing two taps. The activeButton field records
 * which action is armed. Tapping an unarmed button arms it, tapping the other one disarms, and
 * tapping the armed button runs the reset, saves settings and returns to the options screen. Each
 * state change clears the stage and rebuilds it through populate, so the armed button shows the
 * confirm icon.
 */
package com.bravitec.third.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ResetScreen extends MyScreen{
 
	// 0 = nothing selected, 1 = tutorials reset awaiting confirmation, 2 = progress reset awaiting confirmation
	int activeButton = 0;
	/**
	 * The superclass gets whatever game.optionsScreen holds at construction time; a later
	 * reassignment of that field is not seen here.
	 */
	ResetScreen(ThirdGame game) {
		super(game, game.optionsScreen);
	}

	@Override
	Skin getSkin() {
		// Registers four styles, button1 to button4, that share one background and differ only in
		// icon; button4 carries the confirm icon used for whichever action is armed. Pressed
		// states tint the background to alpha 0.34 and the icon to 0.5.
		Skin skin = getSkinAtlas();
		
		ImageButton.ImageButtonStyle imgBtnStyle1 = new ImageButton.ImageButtonStyle();
		imgBtnStyle1.up = skin.getDrawable("button");
		imgBtnStyle1.down = skin.newDrawable("button",1,1,1,0.34f);
		imgBtnStyle1.pressedOffsetX = 20;
		imgBtnStyle1.unpressedOffsetX = 20;
		
		imgBtnStyle1.imageUp = skin.getDrawable("back");
		imgBtnStyle1.imageDown = skin.newDrawable("back",1,1,1,0.5f);
		skin.add("button1", imgBtnStyle1);
		
		ImageButton.ImageButtonStyle imgBtnStyle2 = new ImageButton.ImageButtonStyle();
		imgBtnStyle2.up = skin.getDrawable("button");
		imgBtnStyle2.down = skin.newDrawable("button",1,1,1,0.34f);
		imgBtnStyle2.pressedOffsetX = 20;
		imgBtnStyle2.unpressedOffsetX = 20;
		
		imgBtnStyle2.imageUp = skin.getDrawable("tutorials");
		imgBtnStyle2.imageDown = skin.newDrawable("tutorials",1,1,1,0.5f);
		skin.add("button2", imgBtnStyle2);
		
		ImageButton.ImageButtonStyle imgBtnStyle3 = new ImageButton.ImageButtonStyle();
		imgBtnStyle3.up = skin.getDrawable("button");
		imgBtnStyle3.down = skin.newDrawable("button",1,1,1,0.34f);
		imgBtnStyle3.pressedOffsetX = 20;
		imgBtnStyle3.unpressedOffsetX = 20;
		
		imgBtnStyle3.imageUp = skin.getDrawable("progress");
		imgBtnStyle3.imageDown = skin.newDrawable("progress",1,1,1,0.5f);
		skin.add("button3", imgBtnStyle3);
		
		ImageButton.ImageButtonStyle imgBtnStyle4 = new ImageButton.ImageButtonStyle();
		imgBtnStyle4.up = skin.getDrawable("button");
		imgBtnStyle4.down = skin.newDrawable("button",1,1,1,0.34f);
		imgBtnStyle4.pressedOffsetX = 20;
		imgBtnStyle4.unpressedOffsetX = 20;
		
		imgBtnStyle4.imageUp = skin.getDrawable("confirm");
		imgBtnStyle4.imageDown = skin.newDrawable("confirm",1,1,1,0.5f);
		skin.add("button4", imgBtnStyle4);
		return skin;
	}

	@Override
	void populate() {
		Skin skin = getSkin();
		
		Image logo = new Image(skin.getDrawable("reset"));
		logo.setSize(logo.getWidth()*.5f, logo.getHeight()*.5f);
		logo.setPosition(275, game.targeth-100);
		stage.addActor(logo);
		
		ImageButton tutorials;
		// The armed action swaps its icon for confirm, so state 1 shows confirm here and tutorials
		// otherwise.
		if(activeButton==1) {
			tutorials = new ImageButton(skin, "button4");
		}else {
			tutorials = new ImageButton(skin, "button2");
		}
		// Placed at targeth-260; the progress button sits 120 units lower at targeth-380.
		tutorials.setPosition(210, game.targeth-360+100);
		tutorials.getImage().setScale(0.9f);
		// Shrinks to 40% of the size the style gives it.
		tutorials.setSize(tutorials.getWidth()*.4f, tutorials.getHeight()*.4f);
		tutorials.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Example: from 0 a tap arms tutorials (1), and a second tap here resets them; if
				// progress is armed (2), a tap here only disarms it.
				if(activeButton==0) {
					activeButton = 1;
					// Clearing first removes the old buttons and their listeners, otherwise each
					// rebuild would stack a new set on top.
					stage.clear();
					populate();
				}else if(activeButton==2){
					activeButton = 0;
					stage.clear();
					populate();
				}else {
					activeButton = 0;
					game.settings.resetTutorials();
					game.settings.save();
					// Hands the current gradient animation to the options screen before switching
					// to it.
					game.optionsScreen.setGradientAnim(gradAnim);
					game.setScreen(game.optionsScreen);
				}
			}
		});
		stage.addActor(tutorials);
		
		ImageButton progress;
		if(activeButton==2) {
			progress = new ImageButton(skin, "button4");
		}else {
			progress = new ImageButton(skin, "button3");
		}
		
		progress.setPosition(210, game.targeth-480+100);
		progress.getImage().setScale(0.9f);
		progress.setSize(progress.getWidth()*.4f, progress.getHeight()*.4f);
		progress.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(activeButton==0) {
					activeButton = 2;
					stage.clear();
					populate();
				}else if(activeButton==1){
					activeButton = 0;
					stage.clear();
					populate();
				}else {
					activeButton = 0;
					game.settings.resetProgress();
					game.settings.save();
					game.optionsScreen.setGradientAnim(gradAnim);
					game.setScreen(game.optionsScreen);
				}
				
			}
		});
		stage.addActor(progress);
		
		ImageButton back = new ImageButton(skin,"button1");
		// Anchored 220 units from the right edge, near the bottom.
		back.setPosition(game.targetw-220, 5);
		back.getImage().setScale(0.9f);
		back.setSize(back.getWidth()*.22f, back.getHeight()*.22f);
		back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Leaving by this button drops any armed action without resetting anything.
				activeButton = 0;
				game.optionsScreen.setGradientAnim(gradAnim);
				game.setScreen(game.optionsScreen);
			}
		});
		stage.addActor(back);
	}
	
	@Override
	public void show() {
		super.show();
		// Resetting before the rebuild makes the screen always open with nothing armed, even if it
		// was left while armed.
		activeButton = 0;
		stage.clear();
		populate();
	}
}
