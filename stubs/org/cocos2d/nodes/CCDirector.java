// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
// The shared director: it runs one scene at a time, advances actions and schedules of the running
// scene's nodes in a frame loop on the main looper, and hands the view's touches to the scene.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final long FRAME_MS = 16;
    private static CCDirector sharedDirector;

    private Activity activity;
    private Handler handler;
    private CCScene runningScene;
    private boolean paused;
    private long lastFrame;
    private CCMenu touchedMenu;
    private CCMenuItem touchedItem;
    private final Runnable frame = new Runnable() {
        public void run() {
            drawScene();
        }
    };

    public static CCDirector sharedDirector() {
        if (sharedDirector == null)
            sharedDirector = new CCDirector();
        return sharedDirector;
    }

    /** Attaches to a new activity's view; a scene left from an earlier activity is dropped. */
    public void attachInView(CCGLSurfaceView view) {
        if (handler != null)
            handler.removeCallbacks(frame);
        activity = (Activity) view.getContext();
        handler = new Handler(Looper.getMainLooper());
        runningScene = null;
        paused = false;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Nothing is drawn, so there is no frame rate to show. */
    public void setDisplayFPS(boolean show) {
    }

    /** The display's size in pixels: the view may not be laid out yet. */
    public CGSize winSize() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return CGSize.make(dm.widthPixels, dm.heightPixels);
    }

    /** View coordinates (y down) to GL coordinates (y up). */
    public CGPoint convertToGL(CGPoint p) {
        return CGPoint.make(p.x, winSize().height - p.y);
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
        resume();
    }

    public void replaceScene(CCScene scene) {
        if (runningScene != null) {
            runningScene.onExit();
            runningScene.cleanup();
        }
        runningScene = scene;
        touchedMenu = null;
        scene.onEnter();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(frame);
    }

    public void resume() {
        paused = false;
        lastFrame = SystemClock.uptimeMillis();
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_MS);
    }

    private void drawScene() {
        long now = SystemClock.uptimeMillis();
        float dt = (now - lastFrame) / 1000f;
        lastFrame = now;
        ArrayList<CCNode> nodes = new ArrayList<CCNode>();
        if (runningScene != null)
            ((CCNode) runningScene).collect(nodes);
        for (CCNode node : nodes)
            if (node.isRunning && !paused)
                node.tick(dt);
        if (!paused)
            handler.postDelayed(frame, FRAME_MS);
    }

    /** A touch on the view: a menu item under it takes the whole gesture, else the touch layers get it. */
    public boolean onTouchEvent(MotionEvent event) {
        if (runningScene == null)
            return false;
        CGPoint p = convertToGL(CGPoint.make(event.getX(), event.getY()));
        ArrayList<CCNode> nodes = new ArrayList<CCNode>();
        ((CCNode) runningScene).collect(nodes);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchedMenu = null;
            ArrayList<CCNode> topFirst = new ArrayList<CCNode>(nodes);
            Collections.reverse(topFirst);
            for (CCNode node : topFirst) {
                if (node instanceof CCMenu && (touchedItem = ((CCMenu) node).itemForTouch(p)) != null) {
                    touchedMenu = (CCMenu) node;
                    return true;
                }
            }
        }
        if (touchedMenu != null) {
            if (action == MotionEvent.ACTION_UP && touchedMenu.itemForTouch(p) == touchedItem)
                touchedItem.activate();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                touchedMenu = null;
            return true;
        }
        for (CCNode node : nodes) {
            if (!(node instanceof CCLayer) || node instanceof CCMenu || !((CCLayer) node).isTouchEnabled() || !node.isRunning)
                continue;
            CCLayer layer = (CCLayer) node;
            if (action == MotionEvent.ACTION_DOWN)
                layer.ccTouchesBegan(event);
            else if (action == MotionEvent.ACTION_MOVE)
                layer.ccTouchesMoved(event);
            else if (action == MotionEvent.ACTION_UP)
                layer.ccTouchesEnded(event);
        }
        return true;
    }

    /** Calls a selector of the game's by reflection, as the engine's callbacks do. */
    public static void invoke(Object target, Method method, Object... args) {
        try {
            method.invoke(target, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }
}
