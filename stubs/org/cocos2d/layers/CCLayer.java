// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

/** A full-window node that may take touches. */
public class CCLayer extends CCNode {
    private boolean touchEnabled;

    public CCLayer() {
        fillWindow();
    }

    public static CCLayer node() {
        return new CCLayer();
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public void setIsTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** There is no accelerometer here, and no layer of the game reads it. */
    public void setIsAccelerometerEnabled(boolean enabled) {
    }

    public boolean ccTouchesBegan(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return false;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return false;
    }
}
