// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleBy extends CCScaleTo {
    protected CCScaleBy(float duration, float scaleX, float scaleY) {
        super(duration, scaleX, scaleY);
    }

    public static CCScaleBy action(float duration, float scaleX, float scaleY) {
        return new CCScaleBy(duration, scaleX, scaleY);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        endX = fromX * scaleX;
        endY = fromY * scaleY;
    }

    @Override
    public CCScaleBy reverse() {
        return action(duration, 1 / scaleX, 1 / scaleY);
    }
}
