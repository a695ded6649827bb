// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo {
    private final CGPoint by;

    protected CCMoveBy(float duration, CGPoint by) {
        super(duration, by);
        this.by = by;
    }

    public static CCMoveBy action(float duration, CGPoint by) {
        return new CCMoveBy(duration, CGPoint.make(by.x, by.y));
    }

    @Override
    protected CGPoint delta() {
        return by;
    }

    @Override
    public CCMoveBy reverse() {
        return action(duration, CGPoint.make(-by.x, -by.y));
    }
}
