// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCIntervalAction {
    protected final float scaleX, scaleY;
    protected float fromX, fromY, endX, endY;

    protected CCScaleTo(float duration, float scaleX, float scaleY) {
        super(duration);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public static CCScaleTo action(float duration, float scaleX, float scaleY) {
        return new CCScaleTo(duration, scaleX, scaleY);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        fromX = node.getScaleX();
        fromY = node.getScaleY();
        endX = scaleX;
        endY = scaleY;
    }

    @Override
    public void update(float t) {
        target.setScaleX(fromX + (endX - fromX) * t);
        target.setScaleY(fromY + (endY - fromY) * t);
    }
}
