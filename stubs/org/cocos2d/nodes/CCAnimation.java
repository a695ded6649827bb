// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.opengl.CCTexture2D;

public class CCAnimation {
    private final ArrayList<CCTexture2D> frames = new ArrayList<CCTexture2D>();

    public static CCAnimation animation(String name) {
        return new CCAnimation();
    }

    public void addFrame(String image) {
        frames.add(CCTextureCache.sharedTextureCache().addImage(image));
    }

    public List<CCTexture2D> frames() {
        return frames;
    }
}
