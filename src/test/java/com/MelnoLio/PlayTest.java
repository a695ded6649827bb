/*
 * Plays levels by touch with the real physics. Where one frame matters, it calls play_proc
 * directly. Many tests move bodies with place and set mnGameState to 2, so that the next frame
 * scores or settles the turn. The states as these tests use them: 0 while the hint or loading
 * shows, 1 aiming, 2 in flight, 3 cleared, 4 failed. insideWalls rebuilds the level's wall outline
 * in gameLayer pixels so that start positions can be checked against it.
 */
package com.MelnoLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.MelnoLio.Common.Global;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;
import org.junit.Test;

/** The levels, played by touch with the real Box2D world, and the rules of a turn. */
public class PlayTest extends GameTest {
    /**
     * Steps 0.5 s at a time while the turn is in flight, at most 60 steps (30 s), so a turn that
     * never settles ends the loop instead of hanging it.
     */
    static void playOut(PlayTest test, PlayScene scene) {
        for (int i = 0; i < 60 && scene.mnGameState == 2; i++)
            test.advance(0.5);
    }

    /** Puts a body and its sprite at rest at a gameLayer point, px. */
    static void place(Body body, CGPoint p) {
        // Divides by 32 px per metre and zeroes the angle and the linear velocity. The sprite is
        // moved too, so the node matches the body before the next frame.
        body.setTransform(p.x / 32, p.y / 32, 0);
        body.setLinearVelocity(0, 0);
        ((CCNode) body.getUserData()).setPosition(p);
    }

    static boolean has(CCNode parent, Class<?> type) {
        for (CCNode node : parent.getChildren())
            if (type.isInstance(node))
                return true;
        return false;
    }

    /** Ray casting against the level's wall polyline, turned into gameLayer px as init_level does. */
    static boolean insideWalls(PlayScene scene, CGPoint p) {
        // Even-odd ray cast: each edge that a horizontal ray from p to the right crosses flips
        // inside. Edges join consecutive points i and i + 1 only. Each point is shifted by -272 in
        // x, and its y is flipped against the background height and then lowered by 224.
        boolean inside = false;
        float h = scene.spBg.getContentSize().height;
        for (int i = 0; i < scene.mnSegNum - 1; i++) {
            float x1 = scene.mnPntSeg[i].x - 272, y1 = h - scene.mnPntSeg[i].y - 224;
            float x2 = scene.mnPntSeg[i + 1].x - 272, y2 = h - scene.mnPntSeg[i + 1].y - 224;
            // The first test keeps only edges that straddle p's height; the second compares p.x
            // with the edge's x at that height. For example, edge (0,0)-(0,100) and p (-10, 50):
            // it straddles, the crossing is at x 0, and -10 < 0 flips inside.
            if ((y1 > p.y) != (y2 > p.y) && p.x < x1 + (p.y - y1) * (x2 - x1) / (y2 - y1))
                inside = !inside;
        }
        return inside;
    }

    @Test
    public void levelOnePlaysByTouchToAResult() {
        PlayScene scene = openLevel(1);
        CCSprite sheep = scene.sheepSpriteArray.get(0);
        // shoot(150, 0) touches down at (235, 160) and pulls left to (90, 160). The turn starts at
        // once and the shots label drops to 1, so level 1 allows two shots.
        shoot(150, 0);
        assertEquals(2, scene.mnGameState);
        assertEquals("1", scene.lblShots.getString());
        advance(0.1);
        assertTrue(scene.spDog.getTexture().getName().startsWith("dr-"));
        playOut(this, scene);
        assertTrue(scene.spDog.getPosition().x > 150);
        assertTrue(sheep.getPosition().x > 280);
        assertEquals(1, scene.mnGameState);
        // 1.6 s lets the camera settle back for aiming. After the second shot, the level has to
        // end as cleared (spClear built) or as failed (score label hidden).
        advance(1.6);
        shoot(150, 0);
        playOut(this, scene);
        advance(1.1);
        assertTrue(scene.mnGameState == 3 || scene.mnGameState == 4);
        assertTrue(scene.mnGameState == 3 ? scene.spClear != null : !scene.lblScore.getVisible());
    }

    @Test
    public void everyLevelOpensInsideItsWallsAndCanBeShot() {
        // Every level after the first gets a new activity, so openLevel starts from a fresh title
        // menu.
        for (int level = 1; level <= 9; level++) {
            if (level > 1) {
                closeGame();
                startGame();
            }
            PlayScene scene = openLevel(level);
            assertEquals(1, scene.mnGameState);
            assertTrue("dog of level " + level, insideWalls(scene, scene.spDog.getPosition()));
            for (CCSprite sheep : scene.sheepSpriteArray)
                assertTrue("sheep of level " + level, insideWalls(scene, sheep.getPosition()));
            CGPoint start = scene.spDog.getPosition();
            // The touch goes down at (240, 165) and is dragged up to (240, 310), which launches
            // the dog downward. Full power is 0.7, so the speed has to be grForce x 0.7 / 32 m/s,
            // twice that on level 9.
            shoot(0, -150);
            Vector2 v = scene.dogBody.getLinearVelocity();
            assertEquals(Global.grForce * 0.7f * (level == 9 ? 2 : 1) / 32, v.len(), 0.01f);
            advance(0.3);
            // The dog has to move more than 1 px in 0.3 s.
            assertNotEquals("level " + level, start.y, scene.spDog.getPosition().y, 1);
        }
    }

    @Test
    public void levelOneWaitsForATapInTheHintBox() {
        Global.gnLevelUnLockNum = 1;
        openLevelSelect();
        tap(TILE_X[0], TILE_Y[0]);
        advance(0.2);
        tap(200, 110);
        advance(0.6);
        PlayScene scene = (PlayScene) layer();
        // The background shows loading.png at first. After 1.1 s the game layer is at half scale
        // and the drag hint exists.
        assertEquals("loading.png", scene.spBg.getTexture().getName());
        advance(1.1);
        assertEquals(0.5f, scene.gameLayer.getScaleX(), 0);
        assertNotNull(scene.spDrag);
        // A tap at (240, 200), outside the hint box, is ignored for 3 s. Only (345, 55) clears
        // mfLoading, and aiming then begins between 1.9 and 2.1 s later.
        tap(240, 200);
        advance(3);
        assertTrue(scene.mfLoading);
        assertEquals(0, scene.mnGameState);
        tap(345, 55);
        assertFalse(scene.mfLoading);
        advance(1.9);
        assertEquals(0, scene.mnGameState);
        advance(0.2);
        assertEquals(1, scene.mnGameState);
        assertEquals(1, scene.gameLayer.getScaleX(), 0);
        // At full scale the layer is shifted by 240 minus the dog's x, which puts the dog at the
        // screen's centre.
        assertEquals(240 - scene.spDog.getPosition().x, scene.gameLayer.getPosition().x, 0.01f);
        assertFalse(scene.getChildren().contains(scene.spGo));
    }

    @Test
    public void otherLevelsStartWithoutTheHint() {
        PlayScene scene = openLevel(2);
        assertNull(scene.spDrag);
        assertEquals(1, scene.mnGameState);
    }

    @Test
    public void dragSetsArrowAndPowerAndATapLaunchesNothing() {
        PlayScene scene = openLevel(1);
        // The touch goes down 10 px left of the centre, and power starts at its floor, 0.2. 60 px
        // above the centre gives 0.4 with the arrow at 90 degrees, 340 px above is held at 0.7,
        // and about 5 px away returns to 0.2.
        touch(MotionEvent.ACTION_DOWN, 230, 160);
        assertTrue(scene.spArrow.getVisible());
        assertEquals(0.2f, scene.mrForceRate, 0);
        touch(MotionEvent.ACTION_MOVE, 240, 220);
        assertEquals(0.4f, scene.mrForceRate, 0.001f);
        assertEquals(90, scene.spArrow.getRotation(), 0.01f);
        touch(MotionEvent.ACTION_MOVE, 240, 500);
        assertEquals(0.7f, scene.mrForceRate, 0);
        touch(MotionEvent.ACTION_MOVE, 235, 162);
        assertEquals(0.2f, scene.mrForceRate, 0);
        // Released that close, nothing launches: the state stays at aiming, both shots remain and
        // the dog has no velocity.
        touch(MotionEvent.ACTION_UP, 235, 162);
        assertFalse(scene.spArrow.getVisible());
        assertEquals(1, scene.mnGameState);
        assertEquals(2, scene.mnShots);
        assertEquals(0, scene.dogBody.getLinearVelocity().len(), 0);
    }

    @Test
    public void restingSheepNearATargetSinksForABonus() {
        PlayScene scene = openLevel(1);
        CCSprite target = scene.targetSpriteArray.get(0);
        // 20 px left of the target and at rest, the sheep sinks within one frame and scores 728.
        // Its body is set to null, a label is added to the game layer and particles to the scene.
        // Sinking sheep 0 alone clears level 1.
        place(scene.sheepBody[0], CGPoint.ccp(target.getPosition().x - 20, target.getPosition().y));
        scene.mnGameState = 2;
        advance(0.05);
        assertEquals(728, scene.mnScore);
        assertNull(scene.sheepBody[0]);
        assertFalse(scene.sheepSpriteArray.get(0).getVisible());
        assertTrue(has(scene.gameLayer, CCLabel.class));
        assertTrue(has(scene, CCParticleSystem.class));
        assertEquals(3, scene.mnGameState);
        advance(1.1);
        assertNotNull(scene.spClear);
        // Two more seconds after the clear sign shows, the particles are gone from the scene.
        advance(2);
        assertFalse(has(scene, CCParticleSystem.class));
    }

    @Test
    public void farSinkingGivesNoGreat() {
        PlayScene scene = openLevel(1);
        CCSprite target = scene.targetSpriteArray.get(0);
        // 50 px above the target the sheep still sinks, but scores 322 and adds no label.
        place(scene.sheepBody[0], CGPoint.ccp(target.getPosition().x, target.getPosition().y + 50));
        scene.mnGameState = 2;
        advance(0.05);
        assertEquals(322, scene.mnScore);
        assertFalse(has(scene.gameLayer, CCLabel.class));
    }

    @Test
    public void movingSheepNearATargetScoresEachTick() {
        PlayScene scene = openLevel(1);
        CGPoint target = scene.targetSpriteArray.get(0).getPosition();
        // 80 px above the target and moving up at 5 m/s, the sheep does not sink. Each direct
        // play_proc call adds 1 point, giving 2 after two calls.
        place(scene.sheepBody[0], CGPoint.ccp(target.x, target.y + 80));
        scene.sheepBody[0].setLinearVelocity(0, 5);
        scene.mnGameState = 2;
        scene.play_proc(0.016f);
        scene.play_proc(0.016f);
        assertEquals(2, scene.mnScore);
    }

    @Test
    public void dogAndSheepPickUpCoinsWithinTheirReach() {
        PlayScene scene = openLevel(1);
        CGPoint coin1 = scene.coinSpriteArray.get(0).getPosition(), coin2 = scene.coinSpriteArray.get(1).getPosition();
        // At 45 px above a coin the dog takes nothing while the sheep takes its coin for 1000. At
        // 35 px the dog takes its coin too, so the dog's reach lies between 35 and 45 px.
        // mnCoinRate counts both coins.
        place(scene.dogBody, CGPoint.ccp(coin1.x, coin1.y + 45));
        place(scene.sheepBody[0], CGPoint.ccp(coin2.x, coin2.y + 45));
        scene.mnGameState = 2;
        advance(0.05);
        assertTrue(scene.coinSpriteArray.get(0).getVisible());
        assertFalse(scene.coinSpriteArray.get(1).getVisible());
        assertEquals(1000, scene.mnScore);
        place(scene.dogBody, CGPoint.ccp(coin1.x, coin1.y + 35));
        scene.mnGameState = 2;
        advance(0.05);
        assertFalse(scene.coinSpriteArray.get(0).getVisible());
        assertEquals(2000, scene.mnScore);
        assertEquals(2, scene.mnCoinRate);
    }

    @Test
    public void turnEndsWithAnotherShotOrFailure() {
        PlayScene scene = openLevel(1);
        // With a shot left, the finished turn returns to aiming and plays retry_popup. With none
        // left, it goes to failed, and the score stays visible for about a second.
        scene.mnShots = 1;
        scene.mnGameState = 2;
        advance(0.05);
        assertEquals(1, scene.mnGameState);
        assertTrue(effects().wasResourcePlayed(R.raw.retry_popup));
        scene.mnShots = 0;
        scene.mnGameState = 2;
        advance(0.05);
        assertEquals(4, scene.mnGameState);
        assertTrue(scene.lblScore.getVisible());
        advance(1.1);
        assertFalse(scene.lblScore.getVisible());
    }

    @Test
    public void slowZonesDampHarderThanTheTable() {
        // Level 4 has a slow zone, spAnti. One frame at its centre keeps 0.97 of the speed: 10
        // becomes 9.7. 150 px to its right the table's grDogSpeedRate applies instead.
        PlayScene scene = openLevel(4);
        scene.mnGameState = 2;
        place(scene.dogBody, scene.spAnti.getPosition());
        scene.dogBody.setLinearVelocity(10, 0);
        scene.play_proc(0.016f);
        assertEquals(9.7f, scene.dogBody.getLinearVelocity().x, 0.0001f);
        place(scene.dogBody, CGPoint.ccp(scene.spAnti.getPosition().x + 150, scene.spAnti.getPosition().y));
        scene.dogBody.setLinearVelocity(10, 0);
        scene.play_proc(0.016f);
        assertEquals(10 * Global.grDogSpeedRate, scene.dogBody.getLinearVelocity().x, 0.0001f);
    }

    @Test
    public void levelNineBumperPatrolsAndStartsPlayOnContact() {
        PlayScene scene = openLevel(9);
        float min = 1000, max = -1000;
        // Sampling every 0.1 s for 4 s, the bumper's x has to swing from about 185-200 to about
        // 405-421. Meanwhile nothing starts play.
        for (int i = 0; i < 40; i++) {
            advance(0.1);
            min = Math.min(min, scene.spBumper1.getPosition().x);
            max = Math.max(max, scene.spBumper1.getPosition().x);
        }
        assertTrue(min > 185 && min < 200 && max > 405 && max < 421);
        assertEquals(1, scene.mnGameState);
        // A sheep 61 px above the bumper starts the turn within 0.02 s.
        place(scene.sheepBody[0], CGPoint.ccp(scene.spBumper1.getPosition().x, scene.spBumper1.getPosition().y + 61));
        advance(0.02);
        assertEquals(2, scene.mnGameState);
        CGPoint bumper = scene.spBumper1.getPosition();
        place(scene.dogBody, CGPoint.ccp(bumper.x, bumper.y - 45));
        place(scene.sheepBody[0], CGPoint.ccp(bumper.x, bumper.y + 100));
        // With the dog 45 px below the bumper and the sheep 100 px above it, one play_proc call
        // adds exactly 10 points.
        int score = scene.mnScore;
        scene.play_proc(0.016f);
        assertEquals(score + 10, scene.mnScore);
    }
}
