// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCIntervalAction {
    private final CGPoint end;
    protected CGPoint from;

    protected CCMoveTo(float duration, CGPoint end) {
        super(duration);
        this.end = end;
    }

    public static CCMoveTo action(float duration, CGPoint position) {
        return new CCMoveTo(duration, CGPoint.make(position.x, position.y));
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        from = node.getPosition();
    }

    protected CGPoint delta() {
        return CGPoint.ccpSub(end, from);
    }

    @Override
    public void update(float t) {
        CGPoint d = delta();
        target.setPosition(from.x + d.x * t, from.y + d.y * t);
    }
}
