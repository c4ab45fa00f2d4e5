/*
 * Plays one randomly chosen track at a time: randomTrack loads a new Music from data/music, and
 * loop, when called repeatedly, starts another track once the current one stops, unless paused or
 * the music volume setting is zero.
 */
package com.bravitec.third.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;

public class MusicHandler {
	private Music music;
	private String[] musicFileNames = {"Early Riser.mp3", "Pure Attitude.mp3", "Son Of A Rocket.mp3",  "Long Time Coming.mp3"};
	private String currentTrackName = "";
	boolean isPaused = false;
	
	private UserSettings settings;
	
	public MusicHandler(UserSettings settings) {
		this.settings = settings;
		
		randomTrack();
	}
	
	public void randomTrack() {
		String newTrackName;
		do {
			newTrackName = musicFileNames[MathUtils.random(musicFileNames.length - 1)]; 
		} while (newTrackName == currentTrackName);
		currentTrackName = newTrackName;
		if (music != null) {
			music.dispose();
			music = null;
		}
		try {
			music = Gdx.audio.newMusic(Gdx.files.internal("data/music/" + currentTrackName));
		}
		catch(Exception ex) {
			System.out.println("problem playing music:" + currentTrackName);
			currentTrackName = "";
		}
	}

	public void loop() {
		if (music != null) 
			if (settings.getMusicVolume() != 0.f) {
				if (!music.isPlaying()) {
					if (isPaused == false) {
						randomTrack();
						play();
					}
				}
			}
	}
	
	public void updateVolume(float volume) {
		if (music == null)
			return;
		music.setVolume(volume);
	}
	
	public void play() {
		if (music == null)
			return;
		if (settings.getMusicVolume() != 0.f) {
			isPaused = false;
			// Looping is off so isPlaying turns false at the track's end, which is what lets loop
			// switch tracks.
			music.setLooping(false);
			music.play();
			music.setVolume(settings.getMusicVolume());
		}
	}
	
	public void pause() {
		if (music == null)
			return;
		if (settings.getMusicVolume() != 0.f) {
			isPaused = true;
			music.pause();
		}
	}

	public void stop() {
		if (music == null)
			return;
		if (settings.getMusicVolume() != 0.f) {
			music.stop();
		}
	}
}
