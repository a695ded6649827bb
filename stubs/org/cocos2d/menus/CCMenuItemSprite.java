// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

/** An item shown by its normal sprite, the selected one standing by; its size is the normal one's. */
public class CCMenuItemSprite extends CCMenuItem {
    private final CCSprite normalImage;

    protected CCMenuItemSprite(CCSprite normal, CCSprite selected, Object target, String selector) {
        super(target, selector);
        normalImage = normal;
        contentSize = normal.getContentSize();
        for (CCSprite image : new CCSprite[] { normal, selected }) {
            image.setAnchorPoint(0, 0);
            addChild(image);
        }
        selected.setVisible(false);
    }

    public static CCMenuItemSprite item(CCSprite normal, CCSprite selected, Object target, String selector) {
        return new CCMenuItemSprite(normal, selected, target, selector);
    }

    public CCSprite getNormalImage() {
        return normalImage;
    }
}
