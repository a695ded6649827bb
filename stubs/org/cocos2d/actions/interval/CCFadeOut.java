// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.actions.interval;

public class CCFadeOut extends CCIntervalAction {
    protected CCFadeOut(float duration) {
        super(duration);
    }

    public static CCFadeOut action(float duration) {
        return new CCFadeOut(duration);
    }

    @Override
    public void update(float t) {
        target.setOpacity((int) (255 * (1 - t)));
    }
}
