/*
 * Holds the game's sound effects and single background track as static state: load creates every
 * effect, playMusic and continueMusic start or resume the track, and the musicActivate and
 * soundActivate switches gate all playback.
 */
package com.pridalix.tetraBlock.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class Audio {
	public static Sound turn, fail, gameOver, generateBlock, pieceBlast, clickPiece, clickBtn;
	private static Music music;
	public static boolean musicActivate=true, soundActivate=true;
	public static boolean finishLoad = false;
	public boolean isPlaying = false;
	
	public static void load(){
		turn = Gdx.audio.newSound(Gdx.files.internal("data/audio/sfx/turn01.wav"));
		fail = Gdx.audio.newSound(Gdx.files.internal("data/audio/sfx/fail03.wav"));
		gameOver = Gdx.audio.newSound(Gdx.files.internal("data/audio/sfx/gameOver.wav"));
		generateBlock = Gdx.audio.newSound(Gdx.files.internal("data/audio/sfx/generate.wav"));
		pieceBlast = Gdx.audio.newSound(Gdx.files.internal("data/audio/sfx/blast01.wav"));
		clickPiece = Gdx.audio.newSound(Gdx.files.internal("data/audio/sfx/click02.wav"));
		clickBtn = Gdx.audio.newSound(Gdx.files.internal("data/audio/sfx/clik.wav"));
		
		finishLoad = true;
	}
	
	public static void playMusic(String s, boolean loop){
		if(musicActivate){
			// Only one Music exists at a time: the old track is disposed before the new file is
			// opened. With music off nothing happens here, so a track already playing is not
			// stopped.
			if(music!=null) music.dispose();
			music = Gdx.audio.newMusic(Gdx.files.internal("data/audio/soundtracks/"+s+".mp3"));
			music.setVolume(0.5f);
			music.setLooping(loop);
			music.play();
		}
	}
	
	public static void continueMusic(String s, boolean loop){
		if(musicActivate){
			
			// Resumes the existing track even if s names another one; s and loop are used only
			// when no track has been created yet.
			if(music!=null) music.play();
			else playMusic(s,loop);
		
		}
	}
	
	public static void stopMusic(){
		// Pauses rather than stops, so continueMusic resumes from the same position.
		if(music!=null) music.pause();
	}
	
	public static void playSound(Sound s, float volume){
		if(soundActivate){
			s.play(volume);
		}
	}
	
	public static void stopSound(Sound s){
		if(soundActivate){
			s.stop();
		}
	}
	
	public static void dispose(){
	}
	
	public static boolean getFinishLoad(){return finishLoad;}

}
