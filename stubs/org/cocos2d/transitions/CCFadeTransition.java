// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.transitions;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.ccColor3B;

/** Runs in place of the new scene for the fade's time (through the colour), then shows it. */
public class CCFadeTransition extends CCScene {
    private final CCScene inScene;

    public CCFadeTransition(float duration, CCScene scene) {
        inScene = scene;
        runAction(CCSequence.actions(CCDelayTime.action(duration), CCCallFunc.action(this, "finish")));
    }

    public static CCFadeTransition transition(float duration, CCScene scene, ccColor3B color) {
        return new CCFadeTransition(duration, scene);
    }

    public void finish() {
        CCDirector.sharedDirector().replaceScene(inScene);
    }
}
