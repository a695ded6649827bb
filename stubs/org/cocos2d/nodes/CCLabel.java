// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.nodes;

import org.cocos2d.types.ccColor3B;

/** Text in a system font; with nothing drawn, its text and colour are kept. */
public class CCLabel extends CCNode {
    private final String string;
    private ccColor3B color = new ccColor3B(255, 255, 255);

    protected CCLabel(String string) {
        this.string = string;
        setAnchorPoint(0.5f, 0.5f);
    }

    public static CCLabel makeLabel(String string, String fontName, float fontSize) {
        return new CCLabel(string);
    }

    public String getString() {
        return string;
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }
}
