package com.MelnoLio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.MelnoLio.Common.Global;

import java.time.Duration;
import java.util.Arrays;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        controller.pause().stop().destroy();
    }

    /** Lets the game run for that many seconds, frame by frame. */
    void advance(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The layer the running scene shows. */
    CCNode layer() {
        return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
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

    /** From the title menu through the level select into the chosen level, ready to aim. */
    PlayScene openLevel(int level) {
        Global.gnLevelUnLockNum = Math.max(Global.gnLevelUnLockNum, level);
        advance(2.1);
        tap(135.5f, 120);
        advance(0.6);
        PlayMenu menu = (PlayMenu) layer();
        tap(menu.rtLevel1.origin.x + 30 + 84 * ((level - 1) % 3) - ((level - 1) % 3 == 2 ? 5 : 0), 225.5f - 70 * ((level - 1) / 3));
        tap(200, 110);
        advance(0.6);
        PlayScene scene = (PlayScene) layer();
        advance(1.1);
        if (level == 1)
            tap(345, 55);
        advance(2.1);
        return scene;
    }
}
