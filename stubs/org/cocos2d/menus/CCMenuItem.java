// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/** A tappable node: activate() calls target.selector(this). */
public class CCMenuItem extends CCNode {
    private final Object target;
    private final String selector;
    private boolean enabled = true;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
        setAnchorPoint(0.5f, 0.5f);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void activate() {
        if (!enabled || target == null)
            return;
        try {
            CCDirector.invoke(target, target.getClass().getMethod(selector, Object.class), this);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(selector, e);
        }
    }
}
