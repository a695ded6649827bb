// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

/** An action of a given duration: update(t) sees the part done, 0 to 1. */
public class CCFiniteTimeAction extends CCAction {
    protected float duration, elapsed;

    protected CCFiniteTimeAction(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    /** Time run past the end, for the action that follows. */
    public float overrun() {
        return elapsed - duration;
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        elapsed = 0;
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
    }

    @Override
    public boolean isDone() {
        return elapsed >= duration;
    }

    public void update(float t) {
    }

    public CCFiniteTimeAction reverse() {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no reverse");
    }
}
