// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.particlesystem;

public class CCParticleExplosion extends CCParticleSystem {
    public static CCParticleExplosion node() {
        return new CCParticleExplosion();
    }
}
