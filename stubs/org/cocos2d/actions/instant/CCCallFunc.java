// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/** Calls the target's public method of that name, with no arguments, once. */
public class CCCallFunc extends CCFiniteTimeAction {
    private final Object receiver;
    private final String selector;
    private boolean called;

    protected CCCallFunc(Object target, String selector) {
        super(0);
        receiver = target;
        this.selector = selector;
    }

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        called = false;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        if (called)
            return;
        called = true;
        try {
            CCDirector.invoke(receiver, receiver.getClass().getMethod(selector));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(selector, e);
        }
    }
}
