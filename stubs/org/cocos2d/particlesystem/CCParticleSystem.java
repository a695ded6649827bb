// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.ccColor4F;

/**
 * An emitter that draws nothing: it emits for its duration, its last particles live for their life,
 * and then it is finished; asked to, it then leaves its parent.
 */
public class CCParticleSystem extends CCNode {
    private CCTexture2D texture;
    private float duration = -1, life = 1, age;
    private boolean autoRemoveOnFinish;

    protected CCParticleSystem() {
        setAnchorPoint(0.5f, 0.5f);
        schedule("update");
    }

    public void update(float dt) {
        age += dt;
        if (autoRemoveOnFinish && isFinished())
            removeFromParentAndCleanup(true);
    }

    /** An emitter of duration -1 emits for ever. */
    public boolean isFinished() {
        return duration >= 0 && age >= duration + life;
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public void setTexture(CCTexture2D texture) {
        this.texture = texture;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setLife(float life) {
        this.life = life;
    }

    public void setAutoRemoveOnFinish(boolean remove) {
        autoRemoveOnFinish = remove;
    }

    // How particles look and move: nothing is drawn, so these are not kept.
    public void setSpeed(float speed) {
    }

    public void setStartColor(ccColor4F color) {
    }

    public void setEndColor(ccColor4F color) {
    }

    public void setStartColorVar(ccColor4F color) {
    }

    public void setEndColorVar(ccColor4F color) {
    }

    public void setStartSize(float size) {
    }

    public void setStartSizeVar(float size) {
    }

    public void setEndSize(float size) {
    }

    public void setBlendAdditive(boolean additive) {
    }
}
