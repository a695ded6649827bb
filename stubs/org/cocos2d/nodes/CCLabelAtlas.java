// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

/** Text drawn from an image of equal cells, the first one showing startChar. */
public class CCLabelAtlas extends CCNode {
    private final int itemWidth, itemHeight;
    private String string;

    protected CCLabelAtlas(String string, String charMap, int itemWidth, int itemHeight) {
        CCTextureCache.sharedTextureCache().addImage(charMap);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        setString(string);
    }

    public static CCLabelAtlas label(String string, String charMap, int itemWidth, int itemHeight, char startChar) {
        return new CCLabelAtlas(string, charMap, itemWidth, itemHeight);
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
        contentSize = CGSize.make(string.length() * itemWidth, itemHeight);
    }
}
