// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItemSprite {
    protected CCMenuItemImage(String normal, String selected) {
        super(CCSprite.sprite(normal), CCSprite.sprite(selected), null, null);
    }

    public static CCMenuItemImage item(String normal, String selected) {
        return new CCMenuItemImage(normal, selected);
    }
}
