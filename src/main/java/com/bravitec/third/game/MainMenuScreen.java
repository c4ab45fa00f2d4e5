/*
 * Builds the main menu: getSkin registers four image-button styles in the atlas skin, and populate
 * lays out three menu buttons, a corner achievements button and two logo images on the stage. Each
 * menu button's click hands the current gradAnim to its target screen and then switches to that
 * screen. The achievements button only forwards to game.PSH.getAchievementsGPGS().
 */
package com.bravitec.third.game;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class MainMenuScreen extends MyScreen {

	MainMenuScreen(ThirdGame tGame) {
		// Passes null as the second argument, where OptionsScreen passes the main menu screen.
		super(tGame, null);
	}

	@Override
	Skin getSkin() {
		Skin skin = getSkinAtlas();
		// The three menu styles differ only in their icon: all share the button background, a
		// pressed background at 0.34 alpha and a pressed icon at 0.5 alpha.
		ImageButton.ImageButtonStyle ibs = new ImageButton.ImageButtonStyle();
		ibs.up = skin.getDrawable("button");
		ibs.down = skin.newDrawable("button", 1.f, 1.f, 1.f, 0.34f);
		// Equal pressed and unpressed offsets keep the icon 20 units right in both states, so
		// pressing fades the button instead of shifting its icon.
		ibs.pressedOffsetX = 20f;
		ibs.unpressedOffsetX = 20f;
		ibs.imageUp = skin.getDrawable("selectLevel");
		ibs.imageDown = skin.newDrawable("selectLevel", 1.f, 1.f, 1.f, 0.5f);
		skin.add("button1", ibs);
		
		ImageButton.ImageButtonStyle ibs1 = new ImageButton.ImageButtonStyle();
		ibs1.up = skin.getDrawable("button");
		ibs1.down = skin.newDrawable("button", 1.f, 1.f, 1.f, 0.34f);
		ibs1.pressedOffsetX = 20f;
		ibs1.unpressedOffsetX = 20f;
		ibs1.imageUp = skin.getDrawable("options");
		ibs1.imageDown = skin.newDrawable("options", 1.f, 1.f, 1.f, 0.5f);
		skin.add("button2", ibs1);
		
		ImageButton.ImageButtonStyle ibs2 = new ImageButton.ImageButtonStyle();
		ibs2.up = skin.getDrawable("button");
		ibs2.down = skin.newDrawable("button", 1.f, 1.f, 1.f, 0.34f);
		ibs2.pressedOffsetX = 20f;
		ibs2.unpressedOffsetX = 20f;
		ibs2.imageUp = skin.getDrawable("about");
		ibs2.imageDown = skin.newDrawable("about", 1.f, 1.f, 1.f, 0.5f);
		skin.add("button3", ibs2);
		
		ImageButton.ImageButtonStyle gpsButtonStyle = new ImageButton.ImageButtonStyle();
		// Only an up drawable is set, so the badge shows no pressed look.
		gpsButtonStyle.up = skin.getDrawable("ic_play_games_badge_green");
		skin.add("gps", gpsButtonStyle);
		return skin;
	}

	@Override
	void populate() {
		// The styles must be registered before the buttons below look them up by name.
		Skin skin = getSkin();
		
		ImageButton ib = new ImageButton(skin, "button1");		
		// y counts up from the bottom of a 480-high layout: 480 - 240 = 240, then 120 for options
		// and 0 for about.
		ib.setPosition(210f, game.targeth - 240f);		
		ib.getImage().setScale(0.9f);
		// ImageButton starts at its preferred size, so this shrinks each button to 40% of that,
		// while the 0.9 image scale shrinks the icon inside.
		ib.setSize(ib.getWidth()*0.4f, ib.getHeight()*0.4f);		
		ib.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The animation is handed over before setScreen, so the target already holds it
				// when it becomes active.
				game.selectScreen.setGradientAnim(gradAnim);
				game.setScreen(game.selectScreen);
				return;
			}
		});
		stage.addActor(ib);
		
		ImageButton ib1 = new ImageButton(skin, "button2");		
		ib1.setPosition(210f, game.targeth - 360f);		
		ib1.getImage().setScale(0.9f);		
		ib1.setSize(ib1.getWidth()*0.4f, ib1.getHeight()*0.4f);				
		ib1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.optionsScreen.setGradientAnim(gradAnim);
				game.setScreen(game.optionsScreen);
				return;
			}
		});
		stage.addActor(ib1);
		
		ImageButton ib2 = new ImageButton(skin, "button3");		
		ib2.setPosition(210f, game.targeth - 480f);		
		ib2.getImage().setScale(0.9f);		
		ib2.setSize(ib2.getWidth()*0.4f, ib2.getHeight()*0.4f);		
		stage.addActor(ib2);	
		ib2.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.aboutScreen.setGradientAnim(gradAnim);
				game.setScreen(game.aboutScreen);
				return;
			}
		});		
		
		ImageButton ib3 = new ImageButton(skin, "gps");		
		// With an 80x80 size, x = targetw - 80 and y = targeth - 80 put the button's right and top
		// edges on the layout's corner.
		ib3.setPosition(game.targetw - 80f, game.targeth - 80f );
		ib3.setSize(80f, 80f);
		ib3.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				game.PSH.getAchievementsGPGS();
				return;
			}
		});		
		
		stage.addActor(ib3);		
		
		Image logo = new Image(skin.getDrawable("logoGry1"));
		logo.setSize(logo.getWidth()*0.6f, logo.getHeight()*0.6f);
		// Both logos share y = targeth - 120, at x 75 and 415, scaled to 60%.
		logo.setPosition(75f, game.targeth - 120f );
	    stage.addActor(logo);	
	    
		Image logo1 = new Image(skin.getDrawable("logoGry2"));
		logo1.setSize(logo1.getWidth()*0.6f, logo1.getHeight()*0.6f);
		logo1.setPosition(415f, game.targeth - 120f );
	    stage.addActor(logo1);
	}
}
