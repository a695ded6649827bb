// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** Something that changes a node over the frames the director runs. */
public abstract class CCAction {
    protected CCNode target;

    public void start(CCNode node) {
        target = node;
    }

    public abstract void step(float dt);

    public abstract boolean isDone();
}
