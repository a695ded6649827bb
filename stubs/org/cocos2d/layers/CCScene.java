// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/** The root of what the director runs: full-window, placed by its lower-left corner. */
public class CCScene extends CCNode {
    public CCScene() {
        relativeAnchorPoint = false;
        setAnchorPoint(0.5f, 0.5f);
        contentSize = CCDirector.sharedDirector().winSize();
    }

    public static CCScene node() {
        return new CCScene();
    }
}
