// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.types;

public class ccColor3B {
    public static final ccColor3B ccBLACK = new ccColor3B(0, 0, 0);
    public static final ccColor3B ccRED = new ccColor3B(255, 0, 0);

    public int r, g, b;

    public ccColor3B(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
