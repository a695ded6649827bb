/*
 * Drives the title menu and the level select with GameTest's taps, then checks the running layer,
 * the effects recorded in the sound pool and the progress held in Global. A test that needs stored
 * progress sets Global fields, writes them with PlayScene.save_info into the "sticky_sheep"
 * preferences, and only then opens the level select. The assertions show that opening it reads
 * those values back into Global, even after a new activity. Coordinates are screen points with y
 * up, and the 0.6 second waits cover the fade between layers.
 */
package com.MelnoLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.MelnoLio.Common.Global;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;

/** The title menu and the level select, by touch, and the progress they show. */
public class MenuTest extends GameTest {
    /**
     * Waits the same 2.1 seconds that openLevelSelect waits before its first tap; the cast fails
     * if some other layer is running by then.
     */
    MenuScene title() {
        advance(2.1);
        return (MenuScene) layer();
    }

    /**
     * Reads the texture name of the normal image of whichever item the toggle has selected, so the
     * test can see which of the toggle's two states is showing.
     */
    String musicImage(MenuScene menu) {
        return ((CCMenuItemSprite) menu.music_item.selectedItem()).getNormalImage().getTexture().getName();
    }

    @Test
    public void playClicksAndOpensTheLevelSelectAfterTheFade() {
        title();
        tap(135.5f, 120);
        assertTrue(effects().wasResourcePlayed(R.raw.select));
        advance(0.6);
        assertTrue(layer() instanceof PlayMenu);
    }

    @Test
    public void crystalAndArcadeOnlyClick() {
        // Crystal is tapped at (407, 293), but arcade is called directly with a null sender.
        // clearPlayed between them makes the second check see only the arcade click. After a full
        // second the same MenuScene still runs, so neither one switches layer.
        MenuScene menu = title();
        tap(407, 293);
        assertTrue(effects().wasResourcePlayed(R.raw.select));
        effects().clearPlayed();
        menu.actionArcade(null);
        assertTrue(effects().wasResourcePlayed(R.raw.select));
        advance(1);
        assertSame(menu, layer());
    }

    @Test
    public void musicToggleFlipsSoundAndClicksOnlyWhenSoundWasOn() {
        // The toggle at (456, 293) flips Global.gfSoundFX and its image together. The click is
        // expected on the first tap, made while sound was still on, and not on the second, made
        // while it was off.
        MenuScene menu = title();
        assertEquals("MusicOn.png", musicImage(menu));
        tap(456, 293);
        assertFalse(Global.gfSoundFX);
        assertEquals("MusicOff.png", musicImage(menu));
        assertTrue(effects().wasResourcePlayed(R.raw.select));
        effects().clearPlayed();
        tap(456, 293);
        assertTrue(Global.gfSoundFX);
        assertEquals("MusicOn.png", musicImage(menu));
        assertFalse(effects().wasResourcePlayed(R.raw.select));
    }

    @Test
    public void toggleStartsOnTheCurrentSetting() {
        // Sound is turned off before the title menu is built, so the toggle has to open on its off
        // image.
        Global.gfSoundFX = false;
        assertEquals("MusicOff.png", musicImage(title()));
    }

    @Test
    public void tilesShowUnlockedLevelsAndMedalsAndTheTotals() {
        // The medal values 1 and 2 for levels two and three should show as LevelDone02 and
        // LevelDone03, level one with no medal as LevelOpen, and level four as locked. The
        // preferences are cleared first so that only what save_info writes gets loaded.
        Global.gnLevelUnLockNum = 3;
        Global.gnLevelGoldSilver[1] = 1;
        Global.gnLevelGoldSilver[2] = 2;
        Global.gnTotalScore = 4321;
        Global.gnCollectablesNum = 7;
        activity.getSharedPreferences("sticky_sheep", 0).edit().clear().commit();
        new PlayScene().save_info();
        PlayMenu menu = openLevelSelect();
        String[] images = { "LevelOpen.png", "LevelDone02.png", "LevelDone03.png", "LevelLocked.png" };
        CCSprite[] tiles = new CCSprite[4];
        for (int i = 0; i < 4; i++)
            assertNotNull(tiles[i] = sprite(menu, images[i], TILE_X[i % 3], TILE_Y[i / 3]));
        // After a second the open tile has grown past scale 1 while the locked one stays at
        // exactly 1, and the collectables label counts out of 200.
        advance(1);
        assertTrue(tiles[0].getScaleX() > 1.01f);
        assertEquals(1, tiles[3].getScaleX(), 0);
        assertEquals("4321", menu.lblBestScore.getString());
        assertEquals("7/200", menu.lblCollectablesNum.getString());
    }

    @Test
    public void unlockCountIsHeldToNine() {
        // 12 is saved, but after the level select loads it, Global holds 9.
        Global.gnLevelUnLockNum = 12;
        new PlayScene().save_info();
        openLevelSelect();
        assertEquals(9, Global.gnLevelUnLockNum);
    }

    @Test
    public void lockedTileIgnoresTaps() {
        // After GameTest's reset only level 1 is unlocked, so the tile in column 1 of row 0 (level
        // 2) is locked. Tapping it creates no panel and leaves mfSelect false.
        PlayMenu menu = openLevelSelect();
        tap(TILE_X[1], TILE_Y[0]);
        assertNull(menu.movingLayer);
        assertFalse(menu.mfSelect);
    }

    @Test
    public void unlockedTileOpensThePanelWhichBlocksOtherTiles() {
        Global.gnLevelUnLockNum = 2;
        Global.gnLevelHightScore[1] = 1500;
        new PlayScene().save_info();
        PlayMenu menu = openLevelSelect();
        // Selecting level 2 copies gnLevelHightScore[1] into gnBestScore and hides the back
        // button. The later tap on level 1's tile leaves gnPlayLevelNum at 2, which shows the open
        // panel keeps the tiles from answering.
        tap(TILE_X[1], TILE_Y[0]);
        assertEquals(2, Global.gnPlayLevelNum);
        assertEquals(1500, Global.gnBestScore);
        assertNotNull(menu.movingLayer);
        assertFalse(menu.back_item.getVisible());
        tap(TILE_X[0], TILE_Y[0]);
        assertEquals(2, Global.gnPlayLevelNum);
    }

    @Test
    public void okOpensTheLevel() {
        openLevelSelect();
        tap(TILE_X[0], TILE_Y[0]);
        advance(0.2);
        // After 0.2 s for the panel, (200, 110) is the same OK point that openLevel taps.
        tap(200, 110);
        advance(0.6);
        assertTrue(layer() instanceof PlayScene);
    }

    @Test
    public void quitClosesThePanelAndTilesAnswerAgain() {
        PlayMenu menu = openLevelSelect();
        tap(TILE_X[0], TILE_Y[0]);
        advance(0.2);
        // Quit at (280, 110) acts at once, with no wait: the panel is detached, mfSelect is
        // cleared and back shows again.
        tap(280, 110);
        assertFalse(menu.mfSelect);
        assertFalse(menu.getChildren().contains(menu.movingLayer));
        assertTrue(menu.back_item.getVisible());
        tap(TILE_X[0], TILE_Y[0]);
        assertTrue(menu.mfSelect);
    }

    @Test
    public void backReturnsToTheTitleMenu() {
        openLevelSelect();
        tap(42.5f, 284);
        advance(0.6);
        assertTrue(layer() instanceof MenuScene);
    }

    @Test
    public void progressOfSeveralLevelsSurvivesANewActivity() {
        // These values are saved, then closeGame and startGame build a new activity and reset
        // Global, so only the preferences can bring them back. Index 1, which was never set, must
        // stay 0.
        Global.gnLevelUnLockNum = 4;
        Global.gnTotalScore = 9000;
        Global.gnCollectablesNum = 5;
        Global.gnLevelGoldSilver[0] = 2;
        Global.gnLevelGoldSilver[2] = 1;
        Global.gnLevelHightScore[0] = 3000;
        Global.gnLevelHightScore[2] = 1200;
        new PlayScene().save_info();
        closeGame();
        startGame();
        openLevelSelect();
        assertEquals(4, Global.gnLevelUnLockNum);
        assertEquals(9000, Global.gnTotalScore);
        assertEquals(5, Global.gnCollectablesNum);
        assertEquals(2, Global.gnLevelGoldSilver[0]);
        assertEquals(1, Global.gnLevelGoldSilver[2]);
        assertEquals(3000, Global.gnLevelHightScore[0]);
        assertEquals(1200, Global.gnLevelHightScore[2]);
        assertEquals(0, Global.gnLevelHightScore[1]);
    }
}
