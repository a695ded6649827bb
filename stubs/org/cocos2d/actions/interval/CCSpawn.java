// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Runs its actions together; it ends with the longest. */
public class CCSpawn extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;

    protected CCSpawn(CCFiniteTimeAction[] actions) {
        super(longest(actions));
        this.actions = actions;
    }

    private static float longest(CCFiniteTimeAction[] actions) {
        float max = 0;
        for (CCFiniteTimeAction action : actions)
            max = Math.max(max, action.getDuration());
        return max;
    }

    public static CCSpawn actions(CCFiniteTimeAction... actions) {
        return new CCSpawn(actions);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        for (CCFiniteTimeAction action : actions)
            action.start(node);
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        for (CCFiniteTimeAction action : actions)
            if (!action.isDone())
                action.step(dt);
    }
}
