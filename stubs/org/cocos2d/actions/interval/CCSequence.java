// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

/** Runs its actions one after another; time left over by one goes to the next. */
public class CCSequence extends CCIntervalAction {
    private final CCFiniteTimeAction[] actions;
    private int current;

    protected CCSequence(CCFiniteTimeAction[] actions) {
        super(total(actions));
        this.actions = actions;
    }

    private static float total(CCFiniteTimeAction[] actions) {
        float sum = 0;
        for (CCFiniteTimeAction action : actions)
            sum += action.getDuration();
        return sum;
    }

    /**
     * Unlike cocos2d's CCSequence, a sequence built here has no reverse() of its own, so calling
     * it throws UnsupportedOperationException.
     */
    public static CCSequence actions(CCFiniteTimeAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public void start(CCNode node) {
        super.start(node);
        current = 0;
        actions[0].start(node);
    }

    @Override
    public void step(float dt) {
        elapsed += dt;
        while (current < actions.length) {
            CCFiniteTimeAction action = actions[current];
            action.step(dt);
            if (!action.isDone())
                return;
            dt = action.overrun();
            if (++current < actions.length)
                actions[current].start(target);
        }
    }

    @Override
    public boolean isDone() {
        return current >= actions.length;
    }

    @Override
    public float overrun() {
        return actions[actions.length - 1].overrun();
    }
}
