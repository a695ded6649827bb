// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;

/** An image placed by its anchor, the centre unless set; its size is its texture's. */
public class CCSprite extends CCNode {
    private CCTexture2D texture;

    public CCSprite(CCTexture2D texture) {
        setAnchorPoint(0.5f, 0.5f);
        setTexture(texture);
    }

    public static CCSprite sprite(String name) {
        return new CCSprite(CCTextureCache.sharedTextureCache().addImage(name));
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public void setTexture(CCTexture2D texture) {
        this.texture = texture;
        contentSize = texture.getContentSize();
    }

    /** Nothing is drawn, so the mirror image is not kept. */
    public void setFlipX(boolean flip) {
    }
}
