// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/**
 * Unlike cocos2d's CCRepeatForever, this stub has no reverse().
 */
public class CCRepeatForever extends CCAction {
    private final CCFiniteTimeAction inner;

    protected CCRepeatForever(CCFiniteTimeAction action) {
        inner = action;
    }

    public static CCRepeatForever action(CCFiniteTimeAction action) {
        return new CCRepeatForever(action);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        inner.start(node);
    }

    @Override
    public void step(float dt) {
        inner.step(dt);
        while (inner.isDone() && inner.getDuration() > 0) {
            float rest = inner.overrun();
            inner.start(target);
            inner.step(rest);
        }
    }

    @Override
    public boolean isDone() {
        return false;
    }
}
