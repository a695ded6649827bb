package com.MelnoLio;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.MelnoLio.Common.Global;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/** Starts StickySheep as a player would, on the 480x320 screen of robolectric.properties. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    ActivityController<StickySheep> controller;
    StickySheep activity;

    @Before
    public void startGame() {
        Global.gfSoundFX = true;
        Global.gnLevelUnLockNum = 1;
        Global.gnBestScore = 0;
        Global.gnTotalScore = 0;
        Global.gnCollectablesNum = 0;
        Global.gnPlayLevelNum = 1;
        Arrays.fill(Global.gnLevelHightScore, 0);
        Arrays.fill(Global.gnLevelGoldSilver, 0);
        controller = Robolectric.buildActivity(StickySheep.class).setup();
        activity = controller.get();
    }

    @After
    public void closeGame() {
        if (!activity.isDestroyed())
            controller.pause().stop().destroy();
    }

    /** Lets the game run for that many seconds, frame by frame. */
    void advance(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The layer the running scene shows; none while a fade runs. */
    CCNode layer() {
        List<CCNode> children = CCDirector.sharedDirector().getRunningScene().getChildren();
        return children.isEmpty() ? null : children.get(0);
    }

    /** The child of parent placed at (x, y) that shows that image, or null. */
    static CCSprite sprite(CCNode parent, String image, float x, float y) {
        for (CCNode node : parent.getChildren())
            if (node instanceof CCSprite && ((CCSprite) node).getTexture().getName().equals(image)
                    && Math.abs(node.getPosition().x - x) < 1 && Math.abs(node.getPosition().y - y) < 1)
                return (CCSprite) node;
        return null;
    }

    /** The engine's SoundPool, where effects play. */
    static ShadowSoundPool effects() {
        try {
            Field pool = SoundEngine.class.getDeclaredField("effects");
            pool.setAccessible(true);
            return shadowOf((SoundPool) pool.get(SoundEngine.sharedEngine()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Touches the view at screen point (x, y), y up as in the game. */
    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 320 - y, 0);
        activity.m_glSurfaceView.dispatchTouchEvent(event);
        event.recycle();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Screen centres of the level select's tiles, levels 1-3 on the top row. */
    static final float[] TILE_X = { 154, 238, 317 }, TILE_Y = { 225.5f, 154.5f, 84.5f };

    /** From the title menu to the level select. */
    PlayMenu openLevelSelect() {
        advance(2.1);
        tap(135.5f, 120);
        advance(0.6);
        return (PlayMenu) layer();
    }

    /** Through the title menu and the level select into the level, ready to aim. */
    PlayScene openLevel(int level) {
        SharedPreferences progress = activity.getSharedPreferences("sticky_sheep", 0);
        progress.edit().putInt("LevelUnLockNum", Math.max(level, progress.getInt("LevelUnLockNum", 1))).commit();
        openLevelSelect();
        tap(TILE_X[(level - 1) % 3], TILE_Y[(level - 1) / 3]);
        advance(0.2);
        tap(200, 110);
        advance(0.6);
        return startLevel();
    }

    /** Waits for the level that just opened to be ready to aim, passing level 1's hint. */
    PlayScene startLevel() {
        PlayScene scene = (PlayScene) layer();
        advance(1.1);
        if (Global.gnPlayLevelNum == 1)
            tap(345, 55);
        advance(2.1);
        return scene;
    }

    /** Touches down beside the dog (the screen's centre while aiming) and pulls back by (dx, dy). */
    void shoot(float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, 240 - Math.signum(dx) * 5, 160 - Math.signum(dy) * 5);
        touch(MotionEvent.ACTION_MOVE, 240 - dx, 160 - dy);
        touch(MotionEvent.ACTION_UP, 240 - dx, 160 - dy);
    }
}
