// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

/** A layer of menu items; the director gives it a touch before the touch layers. */
public class CCMenu extends CCLayer {
    protected CCMenu(CCMenuItem[] items) {
        for (CCMenuItem item : items)
            addChild(item);
    }

    public static CCMenu menu(CCMenuItem... items) {
        return new CCMenu(items);
    }

    /** The visible, enabled item under a point of the screen, if the menu is visible. */
    public CCMenuItem itemForTouch(CGPoint screen) {
        if (!getVisible())
            return null;
        for (CCNode child : getChildren()) {
            CCMenuItem item = (CCMenuItem) child;
            CGPoint local = item.convertToNodeSpace(screen);
            CGRect rect = CGRect.make(0, 0, item.getContentSize().width, item.getContentSize().height);
            if (item.getVisible() && item.isEnabled() && CGRect.containsPoint(rect, local))
                return item;
        }
        return null;
    }
}
