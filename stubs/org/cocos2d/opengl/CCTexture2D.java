// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.opengl;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;

/** An image of the app's assets; only its name and size are kept, as nothing is drawn. */
public class CCTexture2D {
    private final String name;
    private final CGSize size;

    /** Reads the size from the PNG's header (width and height follow the signature and IHDR tag). */
    public CCTexture2D(String name) {
        this.name = name;
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(name)) {
            DataInputStream data = new DataInputStream(in);
            data.skipBytes(16);
            size = CGSize.make(data.readInt(), data.readInt());
        } catch (IOException e) {
            throw new IllegalArgumentException("no image " + name, e);
        }
    }

    public String getName() {
        return name;
    }

    public CGSize getContentSize() {
        return CGSize.make(size.width, size.height);
    }
}
