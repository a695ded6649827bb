/*
 * Shows the level select screen: saved progress is loaded into Global, a 3 by 3 grid of level
 * tiles is drawn, and each tile's screen rectangle is kept for hit testing. A touch inside an
 * unlocked tile's rectangle records the level in Global.gnPlayLevelNum and opens a confirmation
 * panel on movingLayer. mfSelect then blocks further tile touches until the panel closes. The
 * panel's tick button fades to PlayScene, and its quit button removes the panel and restores the
 * back button, which fades to MenuScene. Total score and collectables count are shown along the
 * bottom.
 */
package com.MelnoLio;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.MelnoLio.Common.Global;
import com.MelnoLio.Common.Macros;
import com.MelnoLio.Common.SoundManager;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class PlayMenu extends CCLayer 
{
	public CCSprite spLevel1;
	public CCSprite spLevel2;
	public CCSprite spLevel3;
	public CCSprite spLevel4;
	public CCSprite spLevel5;
	public CCSprite spLevel6;
	public CCSprite spLevel7;
	public CCSprite spLevel8;
	public CCSprite spLevel9;
	/**
	 * These are hit rectangles in GL coordinates, one per tile as drawn, and ccTouchesBegan
	 * compares the converted touch points against them.
	 */
	public CGRect rtLevel1;
	public CGRect rtLevel2;
	public CGRect rtLevel3;
	public CGRect rtLevel4;
	public CGRect rtLevel5;
	public CGRect rtLevel6;
	public CGRect rtLevel7;
	public CGRect rtLevel8;
	public CGRect rtLevel9;
	public CCMenuItem back_item;
	
	/**
	 * Holds the confirmation panel, which exists only between addMovingLayer and actionQuit.
	 */
	public CCLayer movingLayer;
	public CCMenuItem tick_item;
	public CCMenuItem quit_item;
	
	public CCLabelAtlas lblBestScore;
	public CCLabelAtlas lblCollectablesNum;
	
	/**
	 * True while the panel is open. Every tile branch in ccTouchesBegan needs it to be false, so a
	 * second panel cannot stack on the first.
	 */
	public boolean mfSelect;
	
    public PlayMenu()
	{		
		// enable events
		this.setIsTouchEnabled(true);
		this.setIsAccelerometerEnabled(true);
		
		load_info();
		// There are nine tiles and nine-entry arrays, so the unlock count is capped at 9 in Global
		// before any tile is drawn.
		if(Global.gnLevelUnLockNum > 9)
			Global.gnLevelUnLockNum = 9;
		
		mfSelect = false;
		
		//BACK GROUND
		CCSprite spTmp = CCSprite.sprite("PlayMenuBG.png");
		Macros.LOCATE_NODE_CENTER(this,spTmp);	
		
		// Columns sit at x 154, 238 and 317, and rows at y 225.5, 154.5 and 84.5. Since y grows
		// upward, level 1 is top left and level 9 is bottom right.
		rtLevel1 = addLevelSprite(spLevel1,1, 154, 225.5f);
		rtLevel2 = addLevelSprite(spLevel2,2, 238, 225.5f);
		rtLevel3 = addLevelSprite(spLevel3,3, 317, 225.5f);
		rtLevel4 = addLevelSprite(spLevel4,4, 154, 154.5f);
		rtLevel5 = addLevelSprite(spLevel5,5, 238, 154.5f);
		rtLevel6 = addLevelSprite(spLevel6,6, 317, 154.5f);
		rtLevel7 = addLevelSprite(spLevel7,7, 154, 84.5f);
		rtLevel8 = addLevelSprite(spLevel8,8, 238, 84.5f);
		rtLevel9 = addLevelSprite(spLevel9,9, 317, 84.5f);
		
		CCSprite normalSprite=CCSprite.sprite("LevelSelectExit.png");
		CCSprite selectedSprite= CCSprite.sprite("LevelSelectExit.png");
		back_item = CCMenuItemSprite.item(normalSprite, selectedSprite, this, "actionBack");
		Macros.LOCATE_NODE(back_item, 42.5f, 284.0f);
		
		// create menu with some items
		CCMenu main_menu = CCMenu.menu(back_item);
		main_menu.setPosition(0,0);
		this.addChild(main_menu,1);		
		
		String str = String.format("%d", Global.gnTotalScore);
		// CCLabelAtlas cuts num.png into 27 by 29 cells with '/' as the first character, so the
		// glyphs follow ASCII order from '/' through the digits.
		lblBestScore = CCLabelAtlas.label(str,"num.png",27,29,'/');
		lblBestScore.setScaleX(Macros.m_szScale.width * 0.7f);
		lblBestScore.setScaleY(Macros.m_szScale.height * 0.7f);
		lblBestScore.setPosition(90.0f * Macros.m_szScale.width, 10.0f * Macros.m_szScale.height);
		// Anchoring at the left edge keeps the label's start fixed as the score gains digits.
		lblBestScore.setAnchorPoint(0.0f, 0.5f);
		this.addChild(lblBestScore, 2);		
		
		// For example, 37 collectables gives "37/200", where the slash uses the atlas's first
		// cell.
		str = String.format("%d/200", Global.gnCollectablesNum);
		lblCollectablesNum = CCLabelAtlas.label(str,"num.png",27,29,'/');
		lblCollectablesNum.setScaleX(Macros.m_szScale.width * 0.7f);
		lblCollectablesNum.setScaleY(Macros.m_szScale.height * 0.7f);
		lblCollectablesNum.setPosition(297.0f * Macros.m_szScale.width, 10.0f * Macros.m_szScale.height);
		lblCollectablesNum.setAnchorPoint(0.0f, 0.5f);
		this.addChild(lblCollectablesNum, 2);			
	}
    
    public void load_info()
    {
    	// Mode 0 opens the "sticky_sheep" preferences file as private to the app.
    	SharedPreferences sp = CCDirector.sharedDirector().getActivity().getSharedPreferences("sticky_sheep", 0);
		SharedPreferences.Editor et = sp.edit();
		int i;
		if(sp != null) 
		{ 
			// the saved values replace the ones in Global
			Global.gnLevelUnLockNum = sp.getInt("LevelUnLockNum", 1);
			Global.gnTotalScore = sp.getInt("TotalScore", 0);
			Global.gnCollectablesNum = sp.getInt("CollectablesNum", 0);
			// Per-level keys take a 0-based suffix, so level 3 is stored as "LevelGoldSilver2" and
			// "LevelHightScore2".
			for(i=0;i<9;i++)
			{
				Global.gnLevelGoldSilver[i] = sp.getInt("LevelGoldSilver" + i, 0);
				Global.gnLevelHightScore[i] = sp.getInt("LevelHightScore" + i, 0);
			}			
		} 
		else
		{
			et.putInt("LevelUnLockNum", Global.gnLevelUnLockNum);
			et.putInt("TotalScore", Global.gnTotalScore);
			et.putInt("CollectablesNum", Global.gnCollectablesNum);
			for(i=0;i<9;i++)
			{
				et.putInt("LevelGoldSilver" + i, Global.gnLevelGoldSilver[i]);
				et.putInt("LevelHightScore" + i, Global.gnLevelHightScore[i]);
			}
		}
    }
    
    /**
     * The sprite argument is only a starting local value. The method creates its own sprite, adds
     * it at (x, y) on this layer with its number label, and returns the sprite's bounds for hit
     * testing. n is the 1-based level number.
     */
    public CGRect addLevelSprite(CCSprite spTmp, int n, float x, float y)
    {
    	// Level n is open when n is at most the unlock count. Its medal value then picks the
    	// image: 0 gives LevelOpen, 1 gives LevelDone02 and 2 gives LevelDone03.
    	if(Global.gnLevelUnLockNum >= n)
    	{
    		if(Global.gnLevelGoldSilver[n - 1] == 0)
    			spTmp = CCSprite.sprite("LevelOpen.png");
    		else if(Global.gnLevelGoldSilver[n - 1] == 1)
    			spTmp = CCSprite.sprite("LevelDone02.png");
    		else if(Global.gnLevelGoldSilver[n - 1] == 2)
    			spTmp = CCSprite.sprite("LevelDone03.png");
    		Macros.LOCATE_NODE(spTmp, x, y);    			
    		this.addChild(spTmp, 1);
    		// Only open tiles pulse, growing to 1.1 over 2 seconds and back, while locked tiles
    		// stay still.
    		CCFiniteTimeAction actionScale_tile = CCScaleBy.action(2, 1.1f, 1.1f);
			CCAction pulse_tile = CCRepeatForever.action(CCSequence.actions(actionScale_tile, actionScale_tile.reverse()));
			spTmp.runAction(pulse_tile);
    	} 
    	else
    	{
    		spTmp = CCSprite.sprite("LevelLocked.png");
    		Macros.LOCATE_NODE(spTmp, x, y);
    		this.addChild(spTmp, 1);
    	}
    	
    	String str = String.format("%d", n);
		CCLabelAtlas lblLevelNum = CCLabelAtlas.label(str,"num.png",27,29,'/');
		Macros.LOCATE_NODE(lblLevelNum, x - 35, y + 8.0f);
		// An anchor of (1.3, -0.3) puts the label's whole width left of its position and lifts it
		// 0.3 of its height above, so the number lands up and left of the tile centre.
		lblLevelNum.setAnchorPoint(1.3f, -0.3f);
		this.addChild(lblLevelNum, 2);			
		
    	return spriteRectMake(spTmp);
    }
    
    public CGRect spriteRectMake(CCSprite spTmp)
    {
    	float width = spTmp.getContentSize().width;
    	float height = spTmp.getContentSize().height;
    	
    	// Content size is unscaled, so it is multiplied by Macros.m_szScale and halved around the
    	// position. This matches the drawn sprite only while the sprite is centred and scaled that
    	// way. For a 60 by 60 tile at (154, 225.5) with scale 1, the rect starts at (124, 195.5)
    	// and is 60 by 60.
    	return CGRect.make(spTmp.getPosition().x - width / 2 * Macros.m_szScale.width, spTmp.getPosition().y - height / 2 * Macros.m_szScale.height, width * Macros.m_szScale.width, height * Macros.m_szScale.height);
    }
    
    public void addMovingLayer()
    {
    	// gnPlayLevelNum is 1-based and must be set before this call, as ccTouchesBegan does, so
    	// level 4 reads index 3.
    	Global.gnBestScore = Global.gnLevelHightScore[Global.gnPlayLevelNum - 1];
    	// The back button is hidden and disabled so the screen cannot be left while the panel is
    	// open.
    	back_item.setIsEnabled(false);
		back_item.setVisible(false);
		
		movingLayer = CCLayer.node();
		// Z order 4 puts the panel above the tiles at 1 and the labels at 2.
		this.addChild(movingLayer, 4);
		
		//PANEL
		CCSprite spTmp = CCSprite.sprite("LevelPanel.png");
		spTmp.setScaleX(Macros.m_szScale.width * 1.1f);
		spTmp.setScaleY(Macros.m_szScale.height * 1.1f);
		spTmp.setPosition(Macros.m_szWindow.width / 2, Macros.m_szWindow.height / 2);
		movingLayer.addChild(spTmp);
		
		String str = String.format("%d", Global.gnBestScore);
		CCLabelAtlas lblBest = CCLabelAtlas.label(str,"num.png",27,29,'/');
		lblBest.setScaleX(Macros.m_szScale.width);
		lblBest.setScaleY(Macros.m_szScale.height);
		// At scale 1 this puts the best score at (210, 190).
		lblBest.setPosition(240.0f * Macros.m_szScale.width - 30, 210.0f * Macros.m_szScale.height - 20);
		lblBest.setAnchorPoint(0.5f, 0.5f);
		movingLayer.addChild(lblBest, 1);		
		
		CCSprite normalSprite=CCSprite.sprite("UIOptionTick.png");
		CCSprite selectedSprite= CCSprite.sprite("UIOptionTick.png");
		tick_item = CCMenuItemSprite.item(normalSprite, selectedSprite, this, "actionTick");
		tick_item.setPosition(200.0f * Macros.m_szScale.width, 110.0f * Macros.m_szScale.height);
		tick_item.setScaleX(Macros.m_szScale.width);
		tick_item.setScaleY(Macros.m_szScale.height);
		
		normalSprite=CCSprite.sprite("UIOptionQuit.png");
		selectedSprite= CCSprite.sprite("UIOptionQuit.png");
		quit_item = CCMenuItemSprite.item(normalSprite, selectedSprite, this, "actionQuit");
		quit_item.setPosition(280.0f * Macros.m_szScale.width, 110.0f * Macros.m_szScale.height);
		quit_item.setScaleX(Macros.m_szScale.width);
		quit_item.setScaleY(Macros.m_szScale.height);
		
		CCMenu main_menu = CCMenu.menu(tick_item, quit_item);
		main_menu.setPosition(0,0);
		movingLayer.addChild(main_menu,1);			
		
		// The panel starts at half size and grows to 1.1 within 0.1 seconds, and its children keep
		// their own scale beneath that.
		movingLayer.setScale(0.5f);					
		CCFiniteTimeAction scale = CCScaleTo.action(0.1f, 1.1f, 1.1f);
		movingLayer.runAction(scale);
    }
    
	public void actionTick(Object object)
	{
		if(Global.gfSoundFX)
			SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
		// Global.gnPlayLevelNum and gnBestScore keep the values set when the tile was chosen.
		Macros.REPLACE_LAYER_WITH_FADE(this,new PlayScene(),0.5f,ccColor3B.ccBLACK);
	}
	
	public void actionQuit(Object object)
	{
		if(Global.gfSoundFX)
			SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
		// Clearing mfSelect lets the tiles respond again, and removing the panel with cleanup also
		// stops its running scale action.
		mfSelect = false;
		this.removeChild(movingLayer, true);
		back_item.setIsEnabled(true);
		back_item.setVisible(true);
	}
	
	public void actionBack(Object sender)
	{
		if(Global.gfSoundFX)
			SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
		Macros.REPLACE_LAYER_WITH_FADE(this,new MenuScene(),0.5f,ccColor3B.ccBLACK);		
	}
	
	//Touch Screen Event Function 
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CGPoint p;
		// Touch coordinates have their origin at the top left, and conversion to GL moves it to
		// the bottom left to match the rtLevel rectangles.
		p = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		
		// The first rectangle that contains the point wins, but only if that level is unlocked and
		// no panel is open. With 3 levels unlocked, a touch on tile 5 does nothing.
		if(CGRect.containsPoint(rtLevel1, p) && Global.gnLevelUnLockNum >= 1 && mfSelect == false)
		{
			Global.gnPlayLevelNum = 1;
			mfSelect = true;
			if(Global.gfSoundFX)
				SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
			addMovingLayer();				
		}
		else if(CGRect.containsPoint(rtLevel2, p) && Global.gnLevelUnLockNum >= 2 && mfSelect == false)
		{
			Global.gnPlayLevelNum = 2;
			mfSelect = true;			
			if(Global.gfSoundFX)
				SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
			addMovingLayer();				
		}
		else if(CGRect.containsPoint(rtLevel3, p) && Global.gnLevelUnLockNum >= 3 && mfSelect == false)
		{
			Global.gnPlayLevelNum = 3;
			mfSelect = true;			
			if(Global.gfSoundFX)
				SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
			addMovingLayer();
		}
		else if(CGRect.containsPoint(rtLevel4, p) && Global.gnLevelUnLockNum >= 4 && mfSelect == false)
		{
			Global.gnPlayLevelNum = 4;
			mfSelect = true;
			if(Global.gfSoundFX)
				SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
			addMovingLayer();	
		}
		else if(CGRect.containsPoint(rtLevel5, p) && Global.gnLevelUnLockNum >= 5 && mfSelect == false)
		{
			Global.gnPlayLevelNum = 5;
			mfSelect = true;			
			if(Global.gfSoundFX)
				SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
			addMovingLayer();			
		}
		else if(CGRect.containsPoint(rtLevel6, p) && Global.gnLevelUnLockNum >= 6 && mfSelect == false)
		{
			Global.gnPlayLevelNum = 6;
			mfSelect = true;			
			if(Global.gfSoundFX)
				SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
			addMovingLayer();			
		}
		else if(CGRect.containsPoint(rtLevel7, p) && Global.gnLevelUnLockNum >= 7 && mfSelect == false)
		{
			Global.gnPlayLevelNum = 7;
			mfSelect = true;			
			if(Global.gfSoundFX)
				SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);			
			addMovingLayer();	
		}
		else if(CGRect.containsPoint(rtLevel8, p) && Global.gnLevelUnLockNum >= 8 && mfSelect == false)
		{
			Global.gnPlayLevelNum = 8;
			mfSelect = true;			
			if(Global.gfSoundFX)
				SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);			
			addMovingLayer();	
		}
		else if(CGRect.containsPoint(rtLevel9, p) && Global.gnLevelUnLockNum >= 9 && mfSelect == false)
		{
			Global.gnPlayLevelNum = 9;
			mfSelect = true;
			if(Global.gfSoundFX)
				SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
			addMovingLayer();	
		}
		
		// Every touch, hit or not, also goes on to CCLayer's default handling.
		return super.ccTouchesBegan(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		return super.ccTouchesEnded(event);
	}


	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
		return super.ccTouchesMoved(event);
	}
}
