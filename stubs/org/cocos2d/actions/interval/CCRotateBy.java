// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCRotateBy extends CCIntervalAction {
    private final float angle;
    private float from;

    protected CCRotateBy(float duration, float angle) {
        super(duration);
        this.angle = angle;
    }

    public static CCRotateBy action(float duration, float angle) {
        return new CCRotateBy(duration, angle);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        from = node.getRotation();
    }

    @Override
    public void update(float t) {
        target.setRotation(from + angle * t);
    }
}
