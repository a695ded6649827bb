/*
 * Exercises PlayScene's pause, level cleared and level failed panels. Each test forces a result by
 * writing the scene's public fields (sheep positions, mnShots, mnCoinRate, mnGameState) and lets
 * the next frame settle the turn. It then waits through the panel's timed steps and taps its
 * buttons. shows and label scan direct children for a texture or a label text. tapSavesAndOpens
 * checks that a button saves progress at the moment of the tap, before its fade starts.
 */
package com.MelnoLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.MelnoLio.Common.Global;

import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.particlesystem.CCParticleExplosion;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

/** The pause, level cleared and level failed panels, their buttons and the progress they keep. */
public class PanelTest extends GameTest {
    /** Sinks every sheep 20 px from a target, with coins collected: the level is cleared. */
    PlayScene clear(PlayScene scene, int coins) {
        // Sheep i is placed at target i mod the target count, shifted by -20 + 40i px: sheep 0 at
        // -20, sheep 1 at +20, sheep 2 at +60. place also moves the body in metres.
        for (int i = 0; i < scene.sheepSpriteArray.size(); i++) {
            CGPoint target = scene.targetSpriteArray.get(i % scene.targetSpriteArray.size()).getPosition();
            PlayTest.place(scene.sheepBody[i], CGPoint.ccp(target.x - 20 + 40 * i, target.y));
        }
        scene.mnCoinRate = coins;
        // State 2 makes the next frame judge the turn. One 0.05 s step must be enough to reach
        // state 3, the cleared state.
        scene.mnGameState = 2;
        advance(0.05);
        assertEquals(3, scene.mnGameState);
        return scene;
    }

    /**
     * Looks only at direct children of parent, not at nested nodes.
     */
    boolean shows(CCNode parent, String image) {
        for (CCNode node : parent.getChildren())
            if (node instanceof CCSprite && ((CCSprite) node).getTexture().getName().equals(image))
                return true;
        return false;
    }

    boolean label(CCNode parent, String text) {
        for (CCNode node : parent.getChildren())
            if (node instanceof CCLabelAtlas && ((CCLabelAtlas) node).getString().equals(text))
                return true;
        return false;
    }

    /**
     * The default of -1 tells a missing key apart from a saved 0.
     */
    int saved(String key) {
        return activity.getSharedPreferences("sticky_sheep", 0).getInt(key, -1);
    }

    /** Taps a button that must save progress first, then open a layer of that type after the fade. */
    void tapSavesAndOpens(float x, float y, Class<?> type) {
        // Stamps the total with a value unique to this button: (80, 135) gives 80135. It is read
        // back right after the tap and before any time passes, so the save has to happen when the
        // button is tapped.
        Global.gnTotalScore = (int) (x * 1000 + y);
        tap(x, y);
        assertEquals(Global.gnTotalScore, saved("TotalScore"));
        advance(0.6);
        assertTrue(type.isInstance(layer()));
    }

    @Test
    public void pauseFreezesPlayAndResumeGoesOn() {
        PlayScene scene = openLevel(1);
        // The shot and 0.1 s put the dog in flight. The pause button is at (27, 294), and 0.2 s
        // lets the panel slide to x 0.
        shoot(150, 0);
        advance(0.1);
        tap(27, 294);
        advance(0.2);
        assertFalse(scene.pause_item.getVisible());
        assertEquals(0, scene.pauseLayer.getPosition().x, 0);
        float x = scene.spDog.getPosition().x;
        // For two seconds the dog does not move and the state stays at 2. Resume at (200, 90)
        // slides the panel back to -480, and play goes on.
        advance(2);
        assertEquals(x, scene.spDog.getPosition().x, 0);
        assertEquals(2, scene.mnGameState);
        tap(200, 90);
        advance(0.2);
        assertTrue(scene.pause_item.getVisible());
        assertEquals(-480, scene.pauseLayer.getPosition().x, 0);
        advance(0.2);
        assertTrue(scene.spDog.getPosition().x > x);
    }

    @Test
    public void pausePanelButtons() {
        PlayScene scene = openLevel(1);
        tap(27, 294);
        advance(0.2);
        // The pause panel's sound toggle uses the same point as the title menu's. Restart at (80,
        // 135) builds a new PlayScene of the same level, and startLevel waits for it to be ready
        // before the panel is opened again for (80, 60).
        tap(456, 293);
        assertFalse(Global.gfSoundFX);
        tapSavesAndOpens(80, 135, PlayScene.class);
        assertNotSame(scene, layer());
        assertEquals(1, Global.gnPlayLevelNum);
        startLevel();
        tap(27, 294);
        advance(0.2);
        tapSavesAndOpens(80, 60, PlayMenu.class);
    }

    @Test
    public void levelClearedShowsBonusResultsAndKeepsProgress() {
        // Timeline with no coins: at 1.1 s LevelClear shows and pause is hidden, at 1.35 s the
        // shots bonus text and "2000" show, and by 3.15 s the panel shows "0/2", "728", a bronze
        // star and a new record. By then Global has the high score, the total and the next unlock.
        PlayScene scene = clear(openLevel(1), 0);
        advance(1.1);
        assertFalse(scene.pause_item.getVisible());
        assertTrue(shows(scene, "LevelClear.png"));
        assertFalse(shows(scene, "ShotsBonusText.png"));
        advance(0.25);
        assertTrue(shows(scene, "ShotsBonusText.png") && label(scene, "2000"));
        assertFalse(shows(scene, "Panel.png"));
        advance(1.8);
        assertTrue(shows(scene, "Panel.png") && label(scene, "0/2") && label(scene, "728"));
        assertTrue(shows(scene, "BronzeStar.png") && shows(scene, "NewRecord.png"));
        assertEquals(728, Global.gnLevelHightScore[0]);
        assertEquals(728, Global.gnTotalScore);
        assertEquals(0, Global.gnLevelGoldSilver[0]);
        assertEquals(2, Global.gnLevelUnLockNum);
        effects().clearPlayed();
        // (384, 48) only clicks. (264, 64) goes to the next level and saves the unlock and the
        // high score before its fade.
        tap(384, 48);
        assertTrue(effects().wasResourcePlayed(R.raw.select));
        tap(264, 64);
        assertEquals(2, Global.gnPlayLevelNum);
        assertEquals(2, saved("LevelUnLockNum"));
        assertEquals(728, saved("LevelHightScore0"));
        advance(0.6);
        assertTrue(layer() instanceof PlayScene);
    }

    @Test
    public void medalFollowsTheCoinsAndALowerScoreKeepsTheRecord() {
        // A saved record of 5000 is above what this clear scores, so no new record is expected.
        // The medal follows the coins: 1 coin gives silver (1) and 2 coins give gold (2).
        Global.gnLevelHightScore[0] = 5000;
        new PlayScene().save_info();
        PlayScene scene = clear(openLevel(1), 1);
        advance(3.1);
        assertTrue(shows(scene, "SilverStar.png"));
        assertFalse(shows(scene, "NewRecord.png"));
        assertEquals(1, Global.gnLevelGoldSilver[0]);
        assertEquals(5000, Global.gnLevelHightScore[0]);
        assertEquals(1, Global.gnCollectablesNum);
        // (192, 64) replays the same level, which opens straight into play, so startLevel is used
        // instead of openLevel. (120, 64) leaves for the level select and saves the gold medal.
        tap(192, 64);
        advance(0.6);
        assertTrue(layer() instanceof PlayScene);
        assertEquals(1, Global.gnPlayLevelNum);
        scene = clear(startLevel(), 2);
        advance(3.1);
        assertTrue(shows(scene, "GoldStar.png"));
        assertEquals(2, Global.gnLevelGoldSilver[0]);
        tap(120, 64);
        advance(0.6);
        assertTrue(layer() instanceof PlayMenu);
        assertEquals(2, saved("LevelGoldSilver0"));
    }

    @Test
    public void onlyTheNewestLevelUnlocksAndNineIsTheLast() {
        // With 3 levels unlocked, clearing level 1 leaves the count at 3. openLevel(9) raises the
        // stored count to 9, clearing level 9 keeps it there, and next stays on level 9.
        Global.gnLevelUnLockNum = 3;
        new PlayScene().save_info();
        clear(openLevel(1), 0);
        advance(3.1);
        assertEquals(3, Global.gnLevelUnLockNum);
        closeGame();
        startGame();
        clear(openLevel(9), 0);
        advance(3.1);
        assertEquals(9, Global.gnLevelUnLockNum);
        tap(264, 64);
        assertEquals(9, Global.gnPlayLevelNum);
    }

    @Test
    public void levelFailedPanelRestartsOrQuits() {
        PlayScene scene = openLevel(1);
        // With no shots left, state 2 ends the turn as failed. By 1.2 s the score and shots
        // displays are hidden and the failed panel shows; restart is at (200, 130) and quit at
        // (280, 130).
        scene.mnShots = 0;
        scene.mnGameState = 2;
        advance(1.2);
        assertFalse(scene.lblScore.getVisible() || scene.lblShots.getVisible() || scene.spScoreText.getVisible());
        assertTrue(shows(scene, "LevelFailedPanel.png"));
        tapSavesAndOpens(200, 130, PlayScene.class);
        assertNotSame(scene, layer());
        scene = startLevel();
        scene.mnShots = 0;
        scene.mnGameState = 2;
        advance(1.2);
        tapSavesAndOpens(280, 130, PlayMenu.class);
    }

    @Test
    public void hideParticleRemovesTheEmitterAndItsTexture() {
        // Uses whatever layer is running, here the title menu. Afterwards the cache hands back a
        // different texture object for blood.png, which shows the emitter's texture was dropped
        // from the cache.
        CCNode parent = layer();
        CCParticleSystem emitter = CCParticleExplosion.node();
        parent.addChild(emitter);
        CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("blood.png");
        emitter.setTexture(texture);
        PlayScene.hideParticle(emitter);
        assertFalse(emitter.getVisible());
        assertFalse(parent.getChildren().contains(emitter));
        assertNotSame(texture, CCTextureCache.sharedTextureCache().addImage("blood.png"));
    }
}
