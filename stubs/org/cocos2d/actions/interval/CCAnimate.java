// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;

/** Shows the animation's frames on the sprite in turn, evenly over the duration. */
public class CCAnimate extends CCIntervalAction {
    private final CCAnimation animation;

    protected CCAnimate(float duration, CCAnimation animation) {
        super(duration);
        this.animation = animation;
    }

    public static CCAnimate action(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
        return new CCAnimate(duration, animation);
    }

    @Override
    public void update(float t) {
        int n = animation.frames().size();
        ((CCSprite) target).setTexture(animation.frames().get(Math.min(n - 1, (int) (t * n))));
    }
}
