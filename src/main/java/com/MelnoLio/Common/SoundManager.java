/*
 * Wraps the cocos2d SoundEngine singleton in a lazily created manager for music, effects and
 * muting. Creating the manager stores the engine in a static field, and initialize then uses that
 * field to preload a fixed set of raw effect resources against the director's activity, so
 * sharedSoundManager must run before initialize. release stops and frees all sounds, and a later
 * initialize loads them again. The mute flag lives in the manager instance.
 */
package com.MelnoLio.Common;

import com.MelnoLio.R;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class SoundManager {

	/**
	 * Created on the first call to sharedSoundManager and not reset by release.
	 */
	public static SoundManager _sharedSoundManager = null;
	/**
	 * Set by the constructor, so it stays null until the first manager exists; initialize
	 * dereferences it.
	 */
	public static SoundEngine _sharedSoundEngine = null; 
	 
	/**
	 * Tracks the mute state chosen through setSound; true means unmuted.
	 */
	boolean m_bSound = true;

	public static SoundManager sharedSoundManager() {
		if (_sharedSoundManager == null) {
			_sharedSoundManager = new SoundManager();
		}
		return _sharedSoundManager;
	}
	public static void initialize() {
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.select);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.bumper);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.collect_1);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.collect_2);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.collect_3);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.collect_4);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.collect_5);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.crowdcheer);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.dogbark_01);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.dogbark_02);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.dogbark_03);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.dogbark_04);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.explode);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.play_stickysheep);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.retry_popup);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.scoretotalled);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.sheep_normal_01);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.sheep_normal_02);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.sheep_normal_03);		
		_sharedSoundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.sheepstartled01);		
	}

	public static void release() {
		// Skips when no manager was ever created; otherwise stops the current sound and frees all
		// loaded sounds through the engine singleton.
		if(_sharedSoundManager == null)
			return;
		SoundEngine.sharedEngine().stopSound();
		SoundEngine.sharedEngine().realesAllSounds();		
	}
	
    public SoundManager() {
        _sharedSoundEngine = SoundEngine.sharedEngine();
    }
	
	public void playMusic(int nResID) {
		// The true argument loops the track; unmuting afterwards means starting music clears any
		// earlier mute.
		_sharedSoundEngine.playSound(CCDirector.sharedDirector().getActivity(), nResID, true);		
		_sharedSoundEngine.unmute();
	}
    
    public void stopMusic() {
    	// Pauses the music rather than stopping it.
    	_sharedSoundEngine.pauseSound();
    }

    public void playSoundEffect(int nResID) {    	
    	_sharedSoundEngine.playEffect(CCDirector.sharedDirector().getActivity(), nResID);
    }
    
    public void setSoundEffectVolume(float fVolume) {
    	_sharedSoundEngine.setSoundVolume(fVolume);
    }

    public boolean sound() {
    	return m_bSound;
    }
    
    public void setSound(boolean sound)
    {
    	// Calls the engine only when the value changes, so repeated calls with the same value do
    	// nothing.
    	if (m_bSound != sound) {
    		m_bSound = sound;
    		
			if (sound){
				_sharedSoundEngine.unmute();
			} else {
				_sharedSoundEngine.mute();
			}
    	}	    	               
    }
}
