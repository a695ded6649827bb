// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

/** Effects through a SoundPool, music through a MediaPlayer, from the app's raw resources. */
public class SoundEngine {
    private static SoundEngine sharedEngine;
    private SoundPool effects;
    private final HashMap<Integer, Integer> loaded = new HashMap<Integer, Integer>();
    private MediaPlayer music;
    private boolean muted;
    private float effectsVolume = 1;

    public static SoundEngine sharedEngine() {
        if (sharedEngine == null)
            sharedEngine = new SoundEngine();
        return sharedEngine;
    }

    public void preloadEffect(Context context, int resId) {
        if (effects == null)
            effects = new SoundPool.Builder().setMaxStreams(8).build();
        if (!loaded.containsKey(resId))
            loaded.put(resId, effects.load(context, resId, 1));
    }

    /** Loads the effect again if it was released. */
    public void playEffect(Context context, int resId) {
        preloadEffect(context, resId);
        if (!muted)
            effects.play(loaded.get(resId), effectsVolume, effectsVolume, 1, 0, 1);
    }

    /**
     * In this stub the volume applies only to effects, and music plays at full volume unless
     * muted; cocos2d-android's setSoundVolume sets the music's volume.
     */
    public void setSoundVolume(float volume) {
        effectsVolume = volume;
    }

    public void playSound(Context context, int resId, boolean loop) {
        stopSound();
        music = MediaPlayer.create(context, resId);
        music.setLooping(loop);
        applyVolume();
        music.start();
    }

    public void pauseSound() {
        if (music != null && music.isPlaying())
            music.pause();
    }

    public void stopSound() {
        if (music == null)
            return;
        music.stop();
        music.release();
        music = null;
    }

    public void realesAllSounds() {
        if (effects != null)
            effects.release();
        effects = null;
        loaded.clear();
    }

    public void mute() {
        muted = true;
        applyVolume();
    }

    public void unmute() {
        muted = false;
        applyVolume();
    }

    private void applyVolume() {
        if (music != null)
            music.setVolume(muted ? 0 : 1, muted ? 0 : 1);
    }
}
