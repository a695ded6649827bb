/*
 * Checks the opening sequence: the layer starts as StickySheep.StartView, is not yet a MenuScene
 * after advance(1.5), and is one after a further advance(0.6).
 */
package com.MelnoLio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTest {
    @Test
    public void splashThenTitleMenu() {
        assertTrue(layer() instanceof StickySheep.StartView);
        System.out.println("showing: splash (" + layer().getClass().getSimpleName() + ")");
        advance(1.5);
        assertFalse(layer() instanceof MenuScene);
        advance(0.6);
        assertTrue(layer() instanceof MenuScene);
        System.out.println("showing: title menu (" + layer().getClass().getSimpleName() + ")");
    }
}
