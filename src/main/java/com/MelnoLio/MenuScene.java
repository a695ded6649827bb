/*
 * Builds the title screen layer: a tinted backdrop, a half-transparent image that turns forever, a
 * pulsing logo and a menu of three buttons. Each button names its callback method by a string, and
 * the menu calls that public method on this layer when the button is tapped. Play fades to
 * PlayMenu, and the music toggle flips Global.gfSoundFX. Every callback plays the select sound
 * only while that flag is on. The touch handlers pass each event on to CCLayer.
 */
package com.MelnoLio;

import android.view.MotionEvent;

import com.MelnoLio.Common.Global;
import com.MelnoLio.Common.Macros;
import com.MelnoLio.Common.SoundManager;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCRotateBy;
import org.cocos2d.actions.interval.CCScaleBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class MenuScene extends CCLayer 
{
	CCSprite spGreen;
	CCSprite spRotate;
	CCSprite spBg;
	CCSprite spLogo;
	CCMenuItemToggle music_item;
	
    public MenuScene()
	{		
		// enable events
		this.setIsTouchEnabled(true);
		this.setIsAccelerometerEnabled(true);
		
		//GREEN
		spGreen = CCSprite.sprite("LevelBuffer.png");
		Macros.LOCATE_NODE_CENTER(this,spGreen);
		
		//RUN THE BACKGOUND
		spRotate = CCSprite.sprite("ModeSelectBG.png");
		Macros.LOCATE_NODE_CENTER(this,spRotate);
		spRotate.setOpacity(100);
		// One full turn of -360 degrees takes 30 seconds and repeats without end, and the negative
		// angle makes it turn counterclockwise.
		CCAction rotate = CCRepeatForever.action(CCRotateBy.action(30, -360));
		spRotate.runAction(rotate);
		
		spBg = CCSprite.sprite("ModeSelectFore.png");
		Macros.LOCATE_NODE_CENTER(this,spBg);
		
		//LOGO
		spLogo = CCSprite.sprite("FrontendLogo.png");
		Macros.LOCATE_NODE(this,spLogo,135.5f, 251.0f);
		// The logo grows by 1.05 over 2 seconds, then the reversed action shrinks it back, so the
		// repeated sequence pulses once every 4 seconds.
		CCFiniteTimeAction actionScale_logo = CCScaleBy.action(2.0f, 1.05f, 1.05f);
		CCAction pulse_logo = CCRepeatForever.action(CCSequence.actions(actionScale_logo, actionScale_logo.reverse()));
		spLogo.runAction(pulse_logo);
		
		CCSprite normalSprite=CCSprite.sprite("FrontendOptionPlay.png");
		CCSprite selectedSprite= CCSprite.sprite("FrontendOptionPlay.png");
		// The callback is found by its name "actionPlay", so renaming that method breaks the
		// button without any compile error.
		CCMenuItem play_item = CCMenuItemSprite.item(normalSprite, selectedSprite, this, "actionPlay");
		Macros.LOCATE_NODE(play_item, 135.5f, 120.0f);
		
		normalSprite=CCSprite.sprite("FrontendCrystalLogo.png");
		selectedSprite= CCSprite.sprite("FrontendCrystalLogo.png");
		CCMenuItem crystal_item = CCMenuItemSprite.item(normalSprite, selectedSprite, this, "actionCrystal");
		Macros.LOCATE_NODE(crystal_item, 407, 293.0f);
		
		// The first sub-item is the one shown at start, so the image matches the current sound
		// state. Each tap steps to the other image while actionMusic flips the flag, which keeps
		// the two in step.
		if(Global.gfSoundFX)
			music_item = CCMenuItemToggle.item(this,"actionMusic", 
					CCMenuItemImage.item("MusicOn.png", "MusicOn.png"),
					CCMenuItemImage.item("MusicOff.png", "MusicOff.png"));
		else
			music_item = CCMenuItemToggle.item(this,"actionMusic",
					CCMenuItemImage.item("MusicOff.png", "MusicOff.png"),
					CCMenuItemImage.item("MusicOn.png", "MusicOn.png"));
		Macros.LOCATE_NODE(music_item, 456, 293.0f);
		
		// create menu with some items
		CCMenu main_menu = CCMenu.menu(play_item, crystal_item, music_item);
		// At (0,0) the item positions given above act as plain layer coordinates, not as offsets
		// from the menu's default centred position.
		main_menu.setPosition(0,0);
		this.addChild(main_menu,1);			
	}
    
    //Menu Call BackFunction
	public void actionPlay(Object sender)
	{
		if(Global.gfSoundFX)
			SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
		// PlayMenu is built here, so its constructor reloads saved progress each time the player
		// enters the level screen.
		Macros.REPLACE_LAYER_WITH_FADE(this,new PlayMenu(),0.5f,ccColor3B.ccBLACK);		
	}
	
	//Menu Call BackFunction
	public void actionArcade(Object sender)
	{
		if(Global.gfSoundFX)
			SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
	}
	
	//Menu Call BackFunction
	public void actionCrystal(Object sender)
	{
		if(Global.gfSoundFX)
			SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
	}
	
	public void actionMusic(Object sender)
	{
		if(Global.gfSoundFX)
			SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
		// The sound check comes before the flip, so the click is heard when sound is switched off
		// and not when it is switched on.
		Global.gfSoundFX = !Global.gfSoundFX;
	}
	
	//Touch Screen Event Function 
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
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
