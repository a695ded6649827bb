/*
 * Checks SoundManager, the engine's SoundPool and the activity's lifecycle through Robolectric
 * shadows and reflection. Music tests have to install a media info provider before playMusic, so
 * that the shadow player can be prepared. A create listener stores each new MediaPlayer in music
 * for the later checks. The lifecycle tests use the texture cache handing back a new object for
 * blood.png as their sign that cached textures were released.
 */
package com.MelnoLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.MelnoLio.Common.Global;
import com.MelnoLio.Common.SoundManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The effects and music as the game plays them, and the activity's lifecycle. */
public class SoundTest extends GameTest {
    /**
     * Set only by the create listener, so it stays null in tests that do not install one.
     */
    MediaPlayer music;

    /**
     * Walks every R.raw id by reflection, so an effect added to the resources is covered without
     * changing the test.
     */
    boolean anyEffectPlayed() throws IllegalAccessException {
        for (Field id : R.raw.class.getFields())
            if (effects().wasResourcePlayed(id.getInt(null)))
                return true;
        return false;
    }

    @Test
    public void startAndResumePreloadEveryEffect() throws ReflectiveOperationException {
        // The private loaded map holds 21 entries after start and still 21 after a pause and
        // resume, so resuming does not add entries.
        Field loaded = SoundEngine.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        assertEquals(21, ((Map<?, ?>) loaded.get(SoundEngine.sharedEngine())).size());
        controller.pause().resume();
        assertEquals(21, ((Map<?, ?>) loaded.get(SoundEngine.sharedEngine())).size());
    }

    @Test
    public void withSoundOffNoEffectPlaysInPlay() throws IllegalAccessException {
        Global.gfSoundFX = false;
        // A positive score proves the shot played out, yet no R.raw resource may be recorded as
        // played.
        PlayScene scene = openLevel(1);
        shoot(150, 0);
        advance(3);
        assertTrue(scene.mnScore > 0);
        assertFalse(anyEffectPlayed());
    }

    @Test
    public void releasedEffectsLoadAgainWhenPlayed() {
        // After release, the volume set next still applies to the click, which is loaded again
        // when played.
        SoundManager.release();
        SoundManager.sharedSoundManager().setSoundEffectVolume(0.5f);
        SoundManager.sharedSoundManager().playSoundEffect(R.raw.click);
        assertEquals(0.5f, effects().getResourcePlaybacks(R.raw.click).get(0).leftVolume, 0);
    }

    @Test
    public void musicLoopsAndSoundSettingMutesAndUnmutes() {
        // 1000 ms of media info lets the shadow prepare the player. The music starts looping at
        // volume 1.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
        SoundManager sound = SoundManager.sharedSoundManager();
        sound.playMusic(R.raw.play_stickysheep);
        assertTrue(music.isLooping() && music.isPlaying());
        assertEquals(1, shadowOf(music).getLeftVolume(), 0);
        // Turning sound off mutes the music to 0 and blocks effects. Turning it on restores volume
        // 1, and stopMusic only pauses.
        sound.setSound(false);
        assertFalse(sound.sound());
        assertEquals(0, shadowOf(music).getLeftVolume(), 0);
        sound.playSoundEffect(R.raw.click);
        assertFalse(effects().wasResourcePlayed(R.raw.click));
        sound.setSound(true);
        assertEquals(1, shadowOf(music).getLeftVolume(), 0);
        sound.stopMusic();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music).getState());
        // With _sharedSoundManager null, release leaves the player paused. With the instance put
        // back, release ends it.
        SoundManager._sharedSoundManager = null;
        SoundManager.release();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(music).getState());
        SoundManager._sharedSoundManager = sound;
        SoundManager.release();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @Test
    public void pauseFreezesALevelInFlightAndResumeGoesOn() {
        PlayScene scene = openLevel(1);
        shoot(150, 0);
        advance(0.1);
        // The texture is cached while the level is in flight. Pausing then stops the music,
        // freezes the dog for 2 s and drops the texture from the cache; resume lets the turn go on
        // in state 2.
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("blood.png");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music = player);
        SoundManager.sharedSoundManager().playMusic(R.raw.play_stickysheep);
        controller.pause();
        assertFalse(music.isPlaying());
        float x = scene.spDog.getPosition().x;
        advance(2);
        assertEquals(x, scene.spDog.getPosition().x, 0);
        assertNotSame(texture, CCTextureCache.sharedTextureCache().addImage("blood.png"));
        controller.resume();
        advance(0.2);
        assertTrue(scene.spDog.getPosition().x > x);
        assertEquals(2, scene.mnGameState);
    }

    @Test
    public void destroyReleasesSoundsAndTextures() {
        controller.pause();
        // The click plays after the pause. The cache returns the same texture object while it
        // holds it.
        SoundManager.sharedSoundManager().playSoundEffect(R.raw.click);
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("blood.png");
        assertSame(texture, CCTextureCache.sharedTextureCache().addImage("blood.png"));
        // After destroy, blood.png loads as a new object. The pool that effects() now reads has no
        // record of the click played before, though select can still be played.
        controller.stop().destroy();
        assertNotSame(texture, CCTextureCache.sharedTextureCache().addImage("blood.png"));
        SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
        assertFalse(effects().wasResourcePlayed(R.raw.click));
    }
}
