// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;

/** The root of what the director runs. */
public class CCScene extends CCNode {
    public CCScene() {
        fillWindow();
    }

    public static CCScene node() {
        return new CCScene();
    }
}
