/*
 * Root game object that owns the state shared by all screens: settings, music, the screen
 * instances and the current episode and level. create loads settings, calls unlockEpisodes and
 * saves before showing the splash screen, which fills in the other screen fields. It also provides
 * time formatting and level advancement for the screens.
 */
package com.bravitec.third.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

public class ThirdGame extends Game{
	final int targetw = 800;
	final int targeth = 480;

	UserSettings settings;
	SplashScreen splashScreen;
	MusicHandler music;
	boolean editMode = false;
	boolean debug = false;
	GameScreen gameScreen;
	MainMenuScreen mainMenuScreen;
	OptionsScreen optionsScreen;
	SelectScreen selectScreen;
	ResetScreen resetScreen;
	AboutScreen aboutScreen;
	TutorialScreen tutorialScreen;
	final int maxEpisode = 5;
	final int maxLevel = 7;
	int currentLevel = 1;
	int currentEpisode = 1;
	
	PlatformSpecificHandler PSH;
	
	Texture gpgLogo;
	public ThirdGame(PlatformSpecificHandler PSH) {
		super();
		this.PSH = PSH;
	}
	
	@Override
	public void create() {
		// Edit mode always turns on debug output.
		if (editMode) debug = true;
		gpgLogo = new Texture(Gdx.files.internal("data/ic_play_games_badge_green.png"));
		
		System.out.println("---- started ---- ");
		
		settings = new UserSettings (this);
		// Load, then unlockEpisodes, then save, so the unlock step works on stored values and its
		// result is written back.
		settings.load();
		settings.unlockEpisodes();
		settings.save();
		
		

		splashScreen = new SplashScreen(this);
		this.setScreen(splashScreen);
	}
	
	public static String getFormatedTime (float time) { return getFormatedTime (time,false); }
	
	/**
	 * Minutes are not capped and both fields are padded to two digits; 125.5 s with secParts gives
	 * "02:05.50". Adding 100 and dropping the first digit pads the hundredths, so 0.05 becomes
	 * "105" and then "05".
	 */
	public static String getFormatedTime (float time,boolean secParts) {
		int sec = (int)(time % 60f);
        int min = (int)Math.floor(time / 60f);
        String s_sec = String.valueOf(sec);
        String s_min = String.valueOf(min);
        String s_part = "";
        
        if (sec <= 9) s_sec = "0"+s_sec;
        if (min <= 9) s_min = "0"+s_min;
        if (secParts) {
	        float part = time - MathUtils.floor(time);
	        s_part = "." + String.valueOf(100 + (int)(part * 100f)).substring(1);
        }
        return s_min+":"+s_sec+s_part;
	}
	
	/**
	 * Returns false and leaves currentLevel unchanged when the next level is past maxLevel or
	 * still locked; level 7 gives c = 8 > 7, so the result is false.
	 */
	public boolean nextLevel () {
		int c = currentLevel+1;
		if (c > maxLevel || !settings.getLevelUnlocked(currentEpisode, c)) return false; 
		currentLevel = c;
		// selectScreen is null until the splash screen's preload has run, hence the guards.
		if (selectScreen!=null) selectScreen.changeMode(SelectScreen.MODE_LEVEL);
		if (selectScreen!=null) selectScreen.selectedEpisode = currentEpisode;
		if (selectScreen!=null) selectScreen.selectedLevel = currentLevel;
		if (selectScreen!=null) selectScreen.current = currentLevel;
		return true;
	}
}
