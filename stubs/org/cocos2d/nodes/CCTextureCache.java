// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.nodes;

import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
    private static CCTextureCache sharedCache;
    private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

    public static CCTextureCache sharedTextureCache() {
        if (sharedCache == null)
            sharedCache = new CCTextureCache();
        return sharedCache;
    }

    public CCTexture2D addImage(String name) {
        CCTexture2D texture = textures.get(name);
        if (texture == null) {
            // Only the image's size is read; the engine's cache loads whole pictures to draw.
            texture = new CCTexture2D(name);
            textures.put(name, texture);
        }
        return texture;
    }

    public void removeTexture(CCTexture2D texture) {
        textures.values().remove(texture);
    }

    public void removeAllTextures() {
        textures.clear();
    }
}
