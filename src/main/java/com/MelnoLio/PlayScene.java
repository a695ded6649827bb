/*
 * Runs one level of a top-down slingshot game, drawing sprites with cocos2d and moving them with a
 * zero-gravity Box2D world. The constructor shows a loading image, then firstProc builds the
 * level's sprites (init_object) before their bodies (init_level), because bodies are placed at
 * sprite positions. secondProc and goProc add the HUD and schedule play_proc and step. Touches aim
 * and launch the dog, step advances physics and copies body positions onto sprites, and play_proc
 * scores and ends each shot. mnGameState gates both, and results go to Global fields, saved by
 * save_info before every scene change.
 */
package com.MelnoLio;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.MelnoLio.Common.Global;
import com.MelnoLio.Common.Macros;
import com.MelnoLio.Common.SoundManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleExplosion;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4F;

/**
 * The layer owns three parts: gameLayer, the playfield that is zoomed and panned; the HUD and
 * pause layer, which stay fixed on screen; and the physics world, whose dynamic bodies carry their
 * sprites as user data.
 */
public class PlayScene extends CCLayer {

	/**
	 * Holds the loading image until firstProc removes it, then the level background inside
	 * gameLayer. init_level reads this sprite's content height to flip the wall coordinates, so it
	 * must already be the level background when init_level runs.
	 */
	CCSprite spBg;//背景sprite
	/**
	 * Playfield layer holding the background, dog, sheep, coins, targets and arrow. It sits at
	 * scale 0.5 while loading, at 1.0 centred on the dog while aiming, and at 0.7 at the origin
	 * during a shot. Aiming only happens at scale 1.0, so the touch handlers can add this layer's
	 * position to a child's position to get screen coordinates.
	 */
	CCLayer gameLayer;
	
	/**
	 * HUD counters drawn from the num.png glyph atlas, updated with setString whenever mnScore or
	 * mnShots changes.
	 */
	CCLabelAtlas lblScore,lblShots;
	
	/**
	 * spDrag is the level-1 popup that must be tapped before play, spArrow is the aiming indicator
	 * shown while a finger is down, and spClear is the level-cleared banner.
	 */
	CCSprite spDrag,spDog,spArrow,spClear;
	CCSprite spScoreText,spShotsText,spGo;
	/**
	 * Level 8 regions. While the dog or a sheep overlaps either one, play_proc multiplies its
	 * velocity by 0.97 each frame instead of by the usual Global rate.
	 */
	CCSprite[] spAnti8=new CCSprite[2];
	/**
	 * The four level-5 regions, which play_proc treats the same way as the level-8 ones.
	 */
	CCSprite[] spAnti5=new CCSprite[4];
	/**
	 * Single region used by level 4 (anti.png) and by level 7 (anti7.png). It is only read when
	 * gnPlayLevelNum is 4 or 7.
	 */
	CCSprite spAnti;
	/**
	 * Level-9 bumper images. spBumper1 is attached to bumperBody, and spBumper2 is moved onto it
	 * every step and shown instead of it while something is close.
	 */
	CCSprite spBumper1,spBumper2;
	/**
	 * Pause button. It is disabled and hidden while the pause layer is shown or after the level is
	 * cleared.
	 */
	CCMenuItem pause_item;
	
	/**
	 * Per-sheep animation state (Global.SHEEP_*): STOP resting, LEFT moving −x (drawn mirrored),
	 * RIGHT moving +x.
	 */
	int[] mnSheepState=new int[2];
	
	/**
	 * True from construction until the level is ready to play: for level 1 that is when the popup
	 * is tapped inside rtCheck, for other levels the end of firstProc. While it is true,
	 * ccTouchesBegan only checks rtCheck, and no aim or launch is handled.
	 */
	boolean mfLoading=false;
	
	/**
	 * Wall outline in design coordinates, scaled by Macros.m_szScale. Each consecutive pair of
	 * points becomes one edge fixture, so mnSegNum points give mnSegNum-1 edges. The array holds
	 * at most 100 points.
	 */
	CGPoint[] mnPntSeg=new CGPoint[100];
	int mnSegNum;
	
	/**
	 * Pause menu layer. It is parked one window width to the left and slid to x=0 to show it.
	 */
	CCLayer pauseLayer;
	
	/**
	 * gameLayer offset that puts the dog in the middle of the window, recomputed before each
	 * zoom-in. Example: a 480x320 window with the dog at (131,161) gives pos=(240-131,
	 * 160-161)=(109,-1).
	 */
	CGPoint pos=CGPoint.zero();
	/**
	 * Touch-down point in GL coordinates. ccTouchesEnded compares the release point with it to
	 * tell a tap from a drag.
	 */
	CGPoint prevPoint=CGPoint.zero();
	
	/**
	 * Horizontal bumper speed in physics units per second. step sets +4 or -4 depending on which
	 * end of its track the bumper has reached.
	 */
	float bumperVelX=4.0f;
	
	/**
	 * Set true once secondProc starts the first zoom and never reset here. From then on, a touch
	 * that ends within 10 points of where it began only hides the arrow and launches nothing.
	 */
	boolean bZoom;
	
	/**
	 * Points per physics unit. Sprite positions and launch velocities are divided by it on the way
	 * into Box2D, and step multiplies body positions by it on the way back.
	 */
	final float PTM_RATIO=32.0f;
	World world;
	Body staticBody;
	Body dogBody;
	Shape dogShape;
	Body bumperBody;
	Shape bumperShape;
	/**
	 * At most two sheep per level, indexed the same as sheepSpriteArray and mnSheepState. An entry
	 * is set to null when its sheep is scored and destroyed, and every later loop skips null
	 * entries.
	 */
	Body[] sheepBody=new Body[2];
	Shape[] sheepShape=new Shape[2];
	
	/**
	 * Hit area of the level-1 popup. Only a touch inside it starts play on level 1.
	 */
	CGRect rtCheck;
	CGPoint powerPnt;
	/**
	 * Launch strength multiplier in the range 0.2 to 0.7. It is reset to 0.2 on touch-down and set
	 * from the drag length on each move.
	 */
	float mrForceRate;
	int mnScore;
	/**
	 * Shots left. init_level sets it per level, and each launch subtracts one, never going below
	 * 0. When it is 0 after a shot and not every sheep has scored, the level is lost.
	 */
	int mnShots;
	/**
	 * Count of sheep that have stopped on a target and been removed. The level succeeds when it
	 * equals sheepSpriteArray.size().
	 */
	int mnGoalNum;
	/**
	 * Coins collected by the dog or a sheep. success compares it with coinSpriteArray.size() to
	 * choose the star and medal.
	 */
	int mnCoinRate;
	
	/**
	 * Animation durations in seconds. The idle dog loop runs four times this, coin loops run 1.0x,
	 * 1.1x or 1.2x so neighbouring coins drift out of phase, and sheep loops likewise.
	 */
	float mnDogAnimateTime;
	float mnSheepAnimateTime;
	float mnCoinAnimateTime;
	
	/**
	 * Selects the dog animation (Global.DOG_*): STOP idle, LEFT moving −x, RIGHT moving +x, TOP
	 * moving +y, BOTTOM moving −y.
	 */
	int mnDogState;
	/**
	 * Game state: Global.READY intro and loading, DRAG aiming, 2 shot in progress (the only state
	 * in which play_proc applies its rules), GAME_SUCCESS level cleared, GAME_OVER level failed.
	 */
	int mnGameState;
	
	/**
	 * Level sprites kept so that play_proc can test distances between them. A sheep's index here
	 * is the same index used in sheepBody and mnSheepState.
	 */
	ArrayList<CCSprite> coinSpriteArray;
	ArrayList<CCSprite> sheepSpriteArray;
	ArrayList<CCSprite> targetSpriteArray;
	
    public PlayScene() {
        super();
        
        // Touch input drives aiming and launching through the ccTouches* overrides below.
        setIsTouchEnabled(true);
        setIsAccelerometerEnabled(true);
        
        bZoom=false;
        
        // Popup hit box with origin (320,30) and size 55x50 in design units, scaled to the screen.
        rtCheck=CGRect.make(320*Macros.m_szScale.width,30*Macros.m_szScale.height,55*Macros.m_szScale.width,50*Macros.m_szScale.height);
              
        powerPnt=CGPoint.zero();
        mrForceRate=1.0f;
        mnScore=0;
        mnShots=0;
        mrAngle=0;
        mnGoalNum=0;
        mnCoinRate=0;
    
        // Both sheep slots start at rest, so the first movement in play_proc switches them to a
        // walking animation.
        mnSheepState[0]=Global.SHEEP_STOP;
        mnSheepState[1]=Global.SHEEP_STOP;
        
        mnDogAnimateTime=0.5f;
        mnSheepAnimateTime=4.0f;
        mnCoinAnimateTime=1.0f;
        
        mnDogState=Global.DOG_STOP;
        
        gameLayer=CCLayer.node();
        addChild(gameLayer,1);
        
        // The loading image is shown on this layer, not in gameLayer, so firstProc can remove it
        // before building the level.
        spBg=CCSprite.sprite("loading.png");//加入背景sprite
        Macros.LOCATE_NODE_CENTER(this,spBg);
        mfLoading=true;
        
        // In READY, play_proc returns at once, and the touch handlers ignore aiming until goProc
        // switches to DRAG.
        mnGameState=Global.READY;
        
        // init_level fills these slots. Levels with only one sheep leave slot 1 null, and the
        // end-of-shot check counts a null slot as stopped.
        sheepBody[0]=null;
        sheepBody[1]=null;
        
        coinSpriteArray=new ArrayList<CCSprite>();
        sheepSpriteArray=new ArrayList<CCSprite>();
        targetSpriteArray=new ArrayList<CCSprite>();
        
        // The pause layer is built now but kept off-screen, so actionPause only has to slide it
        // in.
        init_pause_layer();
              
        // Keeps the loading image up for one second before firstProc builds the level.
        runAction(CCSequence.actions(CCDelayTime.action(1.0f),CCCallFunc.action(this,"firstProc")));
        
        if(Global.gfSoundFX==true)
    	    SoundManager.sharedSoundManager().playSoundEffect(R.raw.sheepstartled01);
    }
    
    /**
     * Second stage of loading. It swaps the loading image for the level and, on level 1, waits for
     * the popup tap; on other levels it goes straight on to secondProc.
     */
    public void firstProc()
    {
    	if(Global.gfSoundFX==true)
            SoundManager.sharedSoundManager().playSoundEffect(R.raw.dogbark_01);
    	
    	// Removed before init_object reassigns spBg, or the field would lose the reference to the
    	// loading image.
    	removeChild(spBg,true);
        init_object();
        
        // Starts the playfield at half size so the whole level shows before secondProc zooms in on
        // the dog.
        gameLayer.setScaleX(0.5f);
        gameLayer.setScaleY(0.5f);
        
        // Must follow init_object, because every body is created at its sprite's position, and the
        // wall transform reads spBg's size.
        init_level();
        
        // Computed after init_level, while spDog still sits at its starting point. secondProc then
        // moves gameLayer here to centre the dog.
        pos.x=Macros.m_szWindow.width/2-spDog.getPosition().x;
        pos.y=Macros.m_szWindow.height/2-spDog.getPosition().y;
        
        // Level 1 stays in the loading state with the popup shown; ccTouchesBegan removes it and
        // calls secondProc once the popup is tapped.
        if(Global.gnPlayLevelNum==1){
        	spDrag=CCSprite.sprite("Popup01.png");
            Macros.LOCATE_NODE_CENTER(spDrag);
            addChild(spDrag,2);
        }
        else{
        	mfLoading=false;
        	secondProc();
        }
    }
	
	/**
	 * Final stage of setup: it zooms onto the dog, builds the HUD, flashes "Go", and arranges for
	 * goProc to start play.
	 */
	public void secondProc()
	{
        // Waits one second, then scales to 1.0 and pans to pos together over half a second.
        gameLayer.runAction(CCSequence.actions(CCDelayTime.action(1.0f),CCSpawn.actions(CCScaleTo.action(0.5f,1.0f,1.0f),CCMoveTo.action(0.5f,pos))));
        bZoom=true;
        
        //Pause menu
        CCSprite item1,item2;
        
        item1=CCSprite.sprite("PauseButton.png");
        item2=CCSprite.sprite("PauseButton.png");
        
        // Both states use the same image, and a press calls actionPause.
        pause_item=CCMenuItemSprite.item(item1,item2,this,"actionPause");
        Macros.LOCATE_NODE(pause_item,27f,294f);        
       
        CCMenu main_menu=CCMenu.menu(pause_item);
        main_menu.setPosition(0,0);
        addChild(main_menu,2);
        
        spScoreText=CCSprite.sprite("ScoreText.png");
        // Aligned horizontally with the pause button's width and vertically with half of its own
        // height, so it sits on the bottom edge.
        Macros.LOCATE_NODE(spScoreText,item1.getContentSize().width,spScoreText.getContentSize().height/2);
        addChild(spScoreText,2);
        
        spShotsText=CCSprite.sprite("ShotsText.png");
        Macros.LOCATE_NODE(spShotsText,390f,spShotsText.getContentSize().height/2);
        addChild(spShotsText,2);
        
        //Score&Shots Atlas
        lblScore=CCLabelAtlas.label(String.format("%d",mnScore),"num.png",27,29,'/');
        // The atlas has 27x29 cells, with '/' as the first glyph, so each character of the string
        // picks a cell by its offset from '/'.
        Macros.LOCATE_NODE(lblScore,103f,8f);
        addChild(lblScore,2);
        
        lblShots=CCLabelAtlas.label(String.format("%d",mnShots),"num.png",27,29,'/');
        Macros.LOCATE_NODE(lblShots,433f,8f);
        addChild(lblShots,2);
             
        // Fades over 1.9 s and is removed by goProc at 2 s, so it is gone just before aiming
        // starts.
        spGo=CCSprite.sprite("Go.png");
        Macros.LOCATE_NODE_CENTER(spGo);
        addChild(spGo,2);
        spGo.runAction(CCFadeOut.action(1.9f));
        
        // Play cannot begin until this call fires two seconds later, because until then the state
        // stays READY and nothing is scheduled.
        runAction(CCSequence.actions(CCDelayTime.action(2.0f),CCCallFunc.action(this,"goProc")));
        
        // The arrow is scaled down and anchored at 0.4 across its width, so it pivots near the dog
        // when rotated. It stays hidden until a finger goes down in DRAG.
        spArrow=CCSprite.sprite("arrow.png");
        spArrow.setScaleX(Macros.m_szScale.width/5);
        spArrow.setScaleY(Macros.m_szScale.height/2);
        spArrow.setPosition(spDog.getPosition().x,spDog.getPosition().y);
        spArrow.setAnchorPoint(0.4f,0.5f);
        gameLayer.addChild(spArrow,5);
        spArrow.setVisible(false);
	} 
	
	//Pause menu
	public void init_pause_layer()
	{
		// At z 30, this layer draws above the HUD (z 2) and the end-of-level panels (z 20 and 21).
		pauseLayer=CCLayer.node();
        addChild(pauseLayer,30);
        
        CCSprite spPauseBg=CCSprite.sprite("PausePanel.png");//加入背景sprite
        spPauseBg.setScaleX(Macros.m_szScale.width);
        spPauseBg.setScaleY(Macros.m_szScale.height);
        // Centres the panel horizontally on its own scaled width, so it covers the left part of
        // the screen.
        spPauseBg.setPosition(spPauseBg.getContentSize().width/2*Macros.m_szScale.width,Macros.m_szWindow.height/2);
        pauseLayer.addChild(spPauseBg);

        // Shows Global.gnBestScore as it was when the scene was built. This label is not refreshed
        // while playing.
        CCLabelAtlas lblTmp=CCLabelAtlas.label(String.format("%d",Global.gnBestScore),"num.png",27,29,'/');//分数原子标签
        Macros.LOCATE_NODE(lblTmp,spPauseBg.getContentSize().width/2,Macros.m_szWindow.height*0.65f);
        lblTmp.setAnchorPoint(0.5f,0.5f);
        pauseLayer.addChild(lblTmp,1);
              
        CCSprite item1,item2;
              
        item1=CCSprite.sprite("UIOptionLevelSelect.png");
        item2=CCSprite.sprite("UIOptionLevelSelect.png");
        
        CCMenuItem level_item=CCMenuItemSprite.item(item1,item2,this,"actionBack");
        level_item.setPosition(spPauseBg.getContentSize().width/2*Macros.m_szScale.width,Macros.m_szWindow.height*0.2f);
        level_item.setScaleX(Macros.m_szScale.width);
        level_item.setScaleY(Macros.m_szScale.height);
       
        item1=CCSprite.sprite("UIOptionRestart.png");
        item2=CCSprite.sprite("UIOptionRestart.png");
        
        CCMenuItem restart_item=CCMenuItemSprite.item(item1,item2,this,"actionRestart");
        restart_item.setPosition(spPauseBg.getContentSize().width/2*Macros.m_szScale.width,Macros.m_szWindow.height*0.4f);
        restart_item.setScaleX(Macros.m_szScale.width);
        restart_item.setScaleY(Macros.m_szScale.height);
               
        item1=CCSprite.sprite("UIOptionResume.png");
        item2=CCSprite.sprite("UIOptionResume.png");
        
        CCMenuItem resume_item=CCMenuItemSprite.item(item1,item2,this,"actionResume");
        resume_item.setPosition(spPauseBg.getContentSize().width*0.85f*Macros.m_szScale.width,Macros.m_szWindow.height*0.3f);
        resume_item.setScaleX(Macros.m_szScale.width);
        resume_item.setScaleY(Macros.m_szScale.height);
       
        // The toggle flips its image on each press and calls actionMusic. Its first state is
        // MusicOn, whatever the current value of gfSoundFX.
        CCMenuItemToggle music_item=CCMenuItemToggle.item(this,"actionMusic",CCMenuItemImage.item("MusicOn.png","MusicOn.png"),CCMenuItemImage.item("MusicOff.png","MusicOff.png"));
        Macros.LOCATE_NODE(music_item,456f,293f);
        
        CCMenu main_menu=CCMenu.menu(level_item,restart_item,resume_item,music_item);
        main_menu.setPosition(0,0);
        pauseLayer.addChild(main_menu,21);
        
        // Parked exactly one window width to the left. actionPause slides it to (0,0), and
        // actionResume slides it back here.
        pauseLayer.setPosition(-Macros.m_szWindow.width,0);
	}
	
	/**
	 * The select sound plays before the flag is flipped, so it is heard only when sound is being
	 * turned off.
	 */
	public void actionMusic(Object sender){
		if(Global.gfSoundFX==true)
        	SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
        
        Global.gfSoundFX=!Global.gfSoundFX;   
	}
	
	/**
	 * Reverses actionPause: it shows the pause button again, reschedules both per-frame callbacks
	 * and slides the menu away in 0.1 s.
	 */
	public void actionResume(Object sender)
	{
		if(Global.gfSoundFX==true)
        	SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
        
		pause_item.setIsEnabled(true);
		pause_item.setVisible(true);
		// play_proc and step must both run again, otherwise the world would not move or shot rules
		// would not apply.
		schedule("play_proc");
		schedule("step");
		
		pauseLayer.runAction(CCMoveTo.action(0.1f, CGPoint.ccp(-Macros.m_szWindow.width,0)));
	}
	
	/**
	 * Freezes the game by unscheduling the physics step and the rules pass, then slides the menu
	 * on screen. The button is disabled so it cannot be pressed twice.
	 */
	public void actionPause(Object sender)
	{
		if(Global.gfSoundFX==true)
        	SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
        
		pause_item.setIsEnabled(false);
		pause_item.setVisible(false);
		unschedule("play_proc");
		unschedule("step");
		
		pauseLayer.runAction(CCMoveTo.action(0.1f, CGPoint.ccp(0,0)));
	}
	
	/**
	 * Runs two seconds after secondProc. It removes "Go", lets aiming begin and starts the
	 * per-frame callbacks, which stay scheduled until pause or the level ends.
	 */
	public void goProc()
	{
		removeChild(spGo,true);
		
		mnGameState=Global.DRAG;
		schedule("play_proc");
        schedule("step");
        
        if(Global.gfSoundFX==true)
    	    SoundManager.sharedSoundManager().playSoundEffect(R.raw.sheep_normal_01);
	}
	
	/**
	 * Creates the sprites for Global.gnPlayLevelNum, one branch per level from 1 to 9, and records
	 * them in the coin, sheep and target lists. Any other level number builds nothing, so spDog
	 * stays null for the calls that follow.
	 */
	public void init_object()
	{	
		// Level 1 has one sheep, two coins and one target on a single row at y=161, with the dog
		// on the left.
		if(Global.gnPlayLevelNum==1){
			spBg=CCSprite.sprite("LevelBg1.png");//加入背景sprite
            Macros.LOCATE_NODE_CENTER(gameLayer,spBg);
            
            // A static hint image placed in gameLayer. It is not kept in a field.
            CCSprite drag=CCSprite.sprite("drag.png");
            Macros.LOCATE_NODE(gameLayer,drag,42f,160f);
            
            spDog=CCSprite.sprite("dsr-1.png");
            Macros.LOCATE_NODE(spDog,131f,161f);
            gameLayer.addChild(spDog,2);
            
            // Idle loop of six frames played over mnDogAnimateTime*4 = 2 s, the same loop
            // dog_animation rebuilds for DOG_STOP.
            CCAnimation animation=CCAnimation.animation("dsr");
            
            String str;
			for(int i=0;i<6;i++){
				str=String.format("dsr-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spDog.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnDogAnimateTime*4, animation, false))));
			
			// Coins sit below the dog and sheep (z 1 here versus z 2) and animate four frames in a
			// loop.
			CCSprite spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,201f,161f);
            gameLayer.addChild(spCoin1,1);
            
            animation=CCAnimation.animation("coin");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime, animation, false))));
			
			coinSpriteArray.add(spCoin1);
			
			spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,343f,161f);
            gameLayer.addChild(spCoin1,1);
            
            animation=CCAnimation.animation("coin1");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			// The second coin's loop is 10% longer, so the two coins do not flip in unison.
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime*1.1f, animation, false))));
			
			coinSpriteArray.add(spCoin1);            
			
			// Sheep idle loop of four frames over 4 s, the same loop sheep_animation uses for
			// SHEEP_STOP.
			CCSprite spSheep1=CCSprite.sprite("sheep-1.png");
            Macros.LOCATE_NODE(spSheep1,268f,161f);
            gameLayer.addChild(spSheep1,2);
            
            animation=CCAnimation.animation("sheep");
            
			for(int i=0;i<4;i++){
				str=String.format("sheep-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spSheep1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime, animation, false))));
			
			sheepSpriteArray.add(spSheep1); 
			
			// Targets are at z 1 so the sheep (z 2) draw on top when they stop on them.
			CCSprite spTarget=CCSprite.sprite("target1.png");
            Macros.LOCATE_NODE(spTarget,455f,161f);
            gameLayer.addChild(spTarget,1);
            
            targetSpriteArray.add(spTarget);
        }
		else if(Global.gnPlayLevelNum==2){
			// Level 2 uses the same set of objects as level 1 (dog, two coins, one sheep, one
			// target), at different positions.
			spBg=CCSprite.sprite("LevelBg2.png");
            Macros.LOCATE_NODE_CENTER(gameLayer,spBg);
            
            spDog=CCSprite.sprite("dsr-1.png");
            Macros.LOCATE_NODE(spDog,413f,59f);
            gameLayer.addChild(spDog,2);
            
            CCAnimation animation=CCAnimation.animation("dsr");
            
            String str;
			for(int i=0;i<6;i++){
				str=String.format("dsr-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spDog.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnDogAnimateTime*4, animation, false))));
			
			CCSprite spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,323f,194f);
            gameLayer.addChild(spCoin1,1);
            
            animation=CCAnimation.animation("coin");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime, animation, false))));
			
			coinSpriteArray.add(spCoin1);
			
			spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,108f,234f);
            gameLayer.addChild(spCoin1,1);
            
            animation=CCAnimation.animation("coin1");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime*1.1f, animation, false))));
			
			coinSpriteArray.add(spCoin1);            
			
			CCSprite spSheep1=CCSprite.sprite("sheep-1.png");
            Macros.LOCATE_NODE(spSheep1,273f,274f);
            gameLayer.addChild(spSheep1,2);
            
            animation=CCAnimation.animation("sheep");
            
			for(int i=0;i<4;i++){
				str=String.format("sheep-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spSheep1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime, animation, false))));
			
			sheepSpriteArray.add(spSheep1); 
			
			CCSprite spTarget=CCSprite.sprite("target1.png");
            Macros.LOCATE_NODE(spTarget,68f,74f);
            gameLayer.addChild(spTarget,1);
            
            targetSpriteArray.add(spTarget);
		}
		else if(Global.gnPlayLevelNum==3){
			// Level 3 has two sheep and two targets. Each coin sits exactly on a target, at
			// (309,306) and (309,18).
			spBg=CCSprite.sprite("LevelBg3.png");
			Macros.LOCATE_NODE_CENTER(gameLayer,spBg);
			
            spDog=CCSprite.sprite("dsr-1.png");
            Macros.LOCATE_NODE(spDog,58f,161f);
            gameLayer.addChild(spDog,2);
            
            CCAnimation animation=CCAnimation.animation("dsr");
            
            String str;
			for(int i=0;i<6;i++){
				str=String.format("dsr-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spDog.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnDogAnimateTime*4, animation, false))));
			
			CCSprite spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,309f,306f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime, animation, false))));
			
			coinSpriteArray.add(spCoin1);
			
			spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,309f,18f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin1");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime*1.1f, animation, false))));
			
			coinSpriteArray.add(spCoin1);            
			
			CCSprite spSheep1=CCSprite.sprite("sheep-1.png");
			// Unlike the other sheep, these two are placed directly with setPosition, 32 scaled
			// units above and below the dog's row and 197 units across. The vertical offset uses
			// the width scale.
			spSheep1.setScaleX(Macros.m_szScale.width);
			spSheep1.setScaleY(Macros.m_szScale.height);
            spSheep1.setPosition(197*Macros.m_szScale.width,spDog.getPosition().y+32*Macros.m_szScale.width);
            gameLayer.addChild(spSheep1,2);
            
            animation=CCAnimation.animation("sheep");
            
			for(int i=0;i<4;i++){
				str=String.format("sheep-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spSheep1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime, animation, false))));
			
			sheepSpriteArray.add(spSheep1);
			
			spSheep1=CCSprite.sprite("sheep-1.png");
			spSheep1.setScaleX(Macros.m_szScale.width);
			spSheep1.setScaleY(Macros.m_szScale.height);
            spSheep1.setPosition(197*Macros.m_szScale.width,spDog.getPosition().y-32*Macros.m_szScale.width);
            gameLayer.addChild(spSheep1,2);
            
            // The second sheep has its own animation name and a 10% longer loop, so the two sheep
            // drift out of step.
            animation=CCAnimation.animation("sheep1");
            
			for(int i=0;i<4;i++){
				str=String.format("sheep-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spSheep1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime*1.1f, animation, false))));
			
			sheepSpriteArray.add(spSheep1);
			
			CCSprite spTarget=CCSprite.sprite("target1.png");
            Macros.LOCATE_NODE(spTarget,309f,306f);
            gameLayer.addChild(spTarget,1);
            
            targetSpriteArray.add(spTarget);
            
            spTarget=CCSprite.sprite("target1.png");
            Macros.LOCATE_NODE(spTarget,309f,18f);
            gameLayer.addChild(spTarget,1);
            
            targetSpriteArray.add(spTarget);
		}
		else if(Global.gnPlayLevelNum==4){
			// Level 4 adds one slowing region, spAnti, and places the only coin on top of the only
			// target at (16,189).
			spBg=CCSprite.sprite("LevelBg4.png");
			Macros.LOCATE_NODE_CENTER(gameLayer,spBg);
			
			// Placed in gameLayer by this LOCATE_NODE form. play_proc tests it against the dog and
			// sheep bounding boxes only on level 4.
			spAnti=CCSprite.sprite("anti.png");
            Macros.LOCATE_NODE(gameLayer,spAnti,269f,189f);
            
			spDog=CCSprite.sprite("dsr-1.png");
			Macros.LOCATE_NODE(spDog,550f,189f);
            gameLayer.addChild(spDog,2);
            
            CCAnimation animation=CCAnimation.animation("dsr");
            
            String str;
			for(int i=0;i<6;i++){
				str=String.format("dsr-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spDog.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnDogAnimateTime*4, animation, false))));
			
			CCSprite spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,16f,189f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime, animation, false))));
			
			coinSpriteArray.add(spCoin1);
			
			CCSprite spSheep1=CCSprite.sprite("sheep-1.png");
            Macros.LOCATE_NODE(spSheep1,462f,189f);
            gameLayer.addChild(spSheep1,2);
            
            animation=CCAnimation.animation("sheep");
            
			for(int i=0;i<4;i++){
				str=String.format("sheep-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spSheep1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime, animation, false))));
			
			sheepSpriteArray.add(spSheep1); 
			
			CCSprite spTarget=CCSprite.sprite("target1.png");
            Macros.LOCATE_NODE(spTarget,16f,189f);
            gameLayer.addChild(spTarget,1);
            
            targetSpriteArray.add(spTarget);
		}
		else if(Global.gnPlayLevelNum==5){
        	// Level 5 uses four slowing regions. The last two share the anti5_3 image.
        	spBg=CCSprite.sprite("LevelBg5.png");
			Macros.LOCATE_NODE_CENTER(gameLayer,spBg);
			
			spAnti5[0]=CCSprite.sprite("anti5_1.png");
			Macros.LOCATE_NODE(gameLayer,spAnti5[0],12f,272f);
			
			spAnti5[1]=CCSprite.sprite("anti5_2.png");
			Macros.LOCATE_NODE(gameLayer,spAnti5[1],368f,272f);
			
			spAnti5[2]=CCSprite.sprite("anti5_3.png");
			Macros.LOCATE_NODE(gameLayer,spAnti5[2],304f,18f);
			
			spAnti5[3]=CCSprite.sprite("anti5_3.png");
			Macros.LOCATE_NODE(gameLayer,spAnti5[3],497f,18f);
			
			spDog=CCSprite.sprite("dsr-1.png");
			Macros.LOCATE_NODE(spDog,480f,216f);
            gameLayer.addChild(spDog,2);
            
            CCAnimation animation=CCAnimation.animation("dsr");
            
            String str;
			for(int i=0;i<6;i++){
				str=String.format("dsr-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spDog.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnDogAnimateTime*4, animation, false))));
			
			CCSprite spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,416f,9f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime, animation, false))));
			
			coinSpriteArray.add(spCoin1);
			
			spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,211f,284f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin1");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime*1.1f, animation, false))));
			
			coinSpriteArray.add(spCoin1); 
			
			CCSprite spSheep1=CCSprite.sprite("sheep-1.png");
            Macros.LOCATE_NODE(spSheep1,311f,171f);
            gameLayer.addChild(spSheep1,2);
            
            animation=CCAnimation.animation("sheep");
            
			for(int i=0;i<4;i++){
				str=String.format("sheep-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spSheep1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime, animation, false))));
			
			sheepSpriteArray.add(spSheep1); 
			
			CCSprite spTarget=CCSprite.sprite("target1.png");
            Macros.LOCATE_NODE(spTarget,46f,59f);
            gameLayer.addChild(spTarget,1);
            
            targetSpriteArray.add(spTarget);
		}	
		else if(Global.gnPlayLevelNum==6){
			spBg=CCSprite.sprite("LevelBg6.png");
			Macros.LOCATE_NODE_CENTER(gameLayer,spBg);
			
            spDog=CCSprite.sprite("dsr-1.png");
            Macros.LOCATE_NODE(spDog,18f,74f);
            gameLayer.addChild(spDog,2);
            
            CCAnimation animation=CCAnimation.animation("dsr");
            
            String str;
			for(int i=0;i<6;i++){
				str=String.format("dsr-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spDog.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnDogAnimateTime*4, animation, false))));
			
			CCSprite spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,170f,-31f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime, animation, false))));
			
			coinSpriteArray.add(spCoin1);
			
			spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,270f,95f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin1");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime*1.1f, animation, false))));
			
			coinSpriteArray.add(spCoin1);
			
			spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,318f,302f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin2");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime*1.2f, animation, false))));
			
			coinSpriteArray.add(spCoin1);                 
			
			CCSprite spSheep1=CCSprite.sprite("sheep-1.png");
            Macros.LOCATE_NODE(spSheep1,316f,36f);
            gameLayer.addChild(spSheep1,2);
            
            animation=CCAnimation.animation("sheep");
            
			for(int i=0;i<4;i++){
				str=String.format("sheep-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spSheep1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime, animation, false))));
			
			sheepSpriteArray.add(spSheep1); 
			
			spSheep1=CCSprite.sprite("sheep-1.png");
            Macros.LOCATE_NODE(spSheep1,169f,321f);
            gameLayer.addChild(spSheep1,2);
            
            animation=CCAnimation.animation("sheep1");
            
			for(int i=0;i<4;i++){
				str=String.format("sheep-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spSheep1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime*1.1f, animation, false))));
			
			sheepSpriteArray.add(spSheep1);
			
			CCSprite spTarget=CCSprite.sprite("target1.png");
            Macros.LOCATE_NODE(spTarget,23f,309f);
            gameLayer.addChild(spTarget,1);
            
            targetSpriteArray.add(spTarget);
            
            spTarget=CCSprite.sprite("target1.png");
            Macros.LOCATE_NODE(spTarget,445f,34f);
            gameLayer.addChild(spTarget,1);
            
            targetSpriteArray.add(spTarget);
		}
		else if(Global.gnPlayLevelNum==7){
			// Level 7 uses a single region, anti7.png, with two sheep, three coins and two
			// targets. play_proc checks the region only when the level is 7.
			spBg=CCSprite.sprite("LevelBg7.png");
			Macros.LOCATE_NODE_CENTER(gameLayer,spBg);
			
			spAnti=CCSprite.sprite("anti7.png");
            Macros.LOCATE_NODE(gameLayer,spAnti,546f,351f);
            
			spDog=CCSprite.sprite("dsr-1.png");
			Macros.LOCATE_NODE(spDog,13f,274f);
            gameLayer.addChild(spDog,2);
            
            CCAnimation animation=CCAnimation.animation("dsr");
            
            String str;
			for(int i=0;i<6;i++){
				str=String.format("dsr-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spDog.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnDogAnimateTime*4, animation, false))));
			
			CCSprite spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,13f,9f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime, animation, false))));
			
			coinSpriteArray.add(spCoin1);
			
			spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,123f,359f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin1");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime*1.1f, animation, false))));
			
			coinSpriteArray.add(spCoin1);
			
			spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,400f,359f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin2");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime*1.2f, animation, false))));
			
			coinSpriteArray.add(spCoin1);                 
			
			CCSprite spSheep1=CCSprite.sprite("sheep-1.png");
            Macros.LOCATE_NODE(spSheep1,16f,147f);
            gameLayer.addChild(spSheep1,2);
            
            animation=CCAnimation.animation("sheep");
            
			for(int i=0;i<4;i++){
				str=String.format("sheep-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spSheep1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime, animation, false))));
			
			sheepSpriteArray.add(spSheep1); 
			
			spSheep1=CCSprite.sprite("sheep-1.png");
            Macros.LOCATE_NODE(spSheep1,262f,357f);
            gameLayer.addChild(spSheep1,2);
            
            animation=CCAnimation.animation("sheep1");
            
			for(int i=0;i<4;i++){
				str=String.format("sheep-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spSheep1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime*1.1f, animation, false))));
			
			sheepSpriteArray.add(spSheep1);
			
			CCSprite spTarget=CCSprite.sprite("target1.png");
            Macros.LOCATE_NODE(spTarget,14f,10f);
            gameLayer.addChild(spTarget,1);
            
            targetSpriteArray.add(spTarget);
            
            spTarget=CCSprite.sprite("target1.png");
            Macros.LOCATE_NODE(spTarget,399f,356f);
            gameLayer.addChild(spTarget,1);
            
            targetSpriteArray.add(spTarget);            
		}
		else if(Global.gnPlayLevelNum==8){
			// Level 8 has two slowing regions and two coins that move up and down.
			spBg=CCSprite.sprite("LevelBg8.png");
			Macros.LOCATE_NODE_CENTER(gameLayer,spBg);		
			
			// This region is added to gameLayer separately at the default z, while the second one
			// uses the parent form of LOCATE_NODE.
			spAnti8[0]=CCSprite.sprite("anti8_1.png");
			Macros.LOCATE_NODE(spAnti8[0],160f,208f);
			gameLayer.addChild(spAnti8[0]);
			
			spAnti8[1]=CCSprite.sprite("anti8_2.png");
			Macros.LOCATE_NODE(gameLayer,spAnti8[1],353f,112f);
			
			spDog=CCSprite.sprite("dsr-1.png");
			Macros.LOCATE_NODE(spDog,487f,165f);
            gameLayer.addChild(spDog,2);
            
            CCAnimation animation=CCAnimation.animation("dsr");
            
            String str;
			for(int i=0;i<6;i++){
				str=String.format("dsr-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spDog.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnDogAnimateTime*4, animation, false))));
			
			CCSprite spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,347f,234f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin");
            
			// Sixteen frames cycling through coin images 1 to 4 four times, timed to the 6 s
			// movement below.
			for(int i=0;i<16;i++){
				str=String.format("coin1-%d.png",i%4+1);
				animation.addFrame(str);
			}
			
			// Runs the 6 s animation alongside 3 s down by 120 scaled units and 3 s back up. Both
			// parts last 6 s, so each repeat ends where it started.
			spCoin1.runAction(CCRepeatForever.action(CCSpawn.actions(CCSequence.actions(CCAnimate.action(6,animation,false)),CCSequence.actions(CCMoveBy.action(3,CGPoint.ccp(0,-120*Macros.m_szScale.height)),CCMoveBy.action(3,CGPoint.ccp(0,-120*Macros.m_szScale.height)).reverse()))));
			
			coinSpriteArray.add(spCoin1); 
			
			spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,157f,95f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin1");
            
			for(int i=0;i<16;i++){
				str=String.format("coin1-%d.png",i%4+1);
				animation.addFrame(str);
			}
			
			// The second coin mirrors the first, moving up 120 scaled units and then back down.
			spCoin1.runAction(CCRepeatForever.action(CCSpawn.actions(CCSequence.actions(CCAnimate.action(6,animation,false)),CCSequence.actions(CCMoveBy.action(3,CGPoint.ccp(0,120*Macros.m_szScale.height)),CCMoveBy.action(3,CGPoint.ccp(0,120*Macros.m_szScale.height)).reverse()))));
			
			coinSpriteArray.add(spCoin1);
			
			CCSprite spSheep1=CCSprite.sprite("sheep-1.png");
            Macros.LOCATE_NODE(spSheep1,256f,155f);
            gameLayer.addChild(spSheep1,2);
            
            animation=CCAnimation.animation("sheep");
            
			for(int i=0;i<4;i++){
				str=String.format("sheep-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spSheep1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime, animation, false))));
			
			sheepSpriteArray.add(spSheep1);
			
			CCSprite spTarget=CCSprite.sprite("target1.png");
            Macros.LOCATE_NODE(spTarget,3f,162f);
            gameLayer.addChild(spTarget,1);
            
            targetSpriteArray.add(spTarget);
		}
		else if(Global.gnPlayLevelNum==9){
			// Level 9 has a moving bumper, two sheep, two coins and one target. The target sits at
			// the dog's starting point, (299,364).
			spBg=CCSprite.sprite("LevelBg9.png");
			Macros.LOCATE_NODE_CENTER(gameLayer,spBg);
			
			spDog=CCSprite.sprite("dsr-1.png");
			Macros.LOCATE_NODE(spDog,299f,364f);
            gameLayer.addChild(spDog,2);
            
            CCAnimation animation=CCAnimation.animation("dsr");
            
            String str;
			for(int i=0;i<6;i++){
				str=String.format("dsr-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spDog.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnDogAnimateTime*4, animation, false))));
		
			// Both bumper images start at the same spot. Only Bumper01 gets a physics body, and
			// step keeps Bumper02 on top of it.
			spBumper1=CCSprite.sprite("Bumper01.png");
            Macros.LOCATE_NODE(spBumper1,193f,143f);
            gameLayer.addChild(spBumper1,2);
            
            spBumper2=CCSprite.sprite("Bumper02.png");
            Macros.LOCATE_NODE(spBumper2,193f,143f);
            gameLayer.addChild(spBumper2,2);
            spBumper2.setVisible(false);
            
			CCSprite spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,395f,234f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime, animation, false))));
			
			coinSpriteArray.add(spCoin1);	
			
			spCoin1=CCSprite.sprite("coin1-1.png");
            Macros.LOCATE_NODE(spCoin1,184f,57f);
            gameLayer.addChild(spCoin1,2);
            
            animation=CCAnimation.animation("coin1");
            
			for(int i=0;i<4;i++){
				str=String.format("coin1-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spCoin1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnCoinAnimateTime*1.1f, animation, false))));
			
			coinSpriteArray.add(spCoin1);                 
			
			CCSprite spSheep1=CCSprite.sprite("sheep-1.png");
            Macros.LOCATE_NODE(spSheep1,197f,242f);
            gameLayer.addChild(spSheep1,2);
            
            animation=CCAnimation.animation("sheep");
            
			for(int i=0;i<4;i++){
				str=String.format("sheep-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spSheep1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime, animation, false))));
			
			sheepSpriteArray.add(spSheep1); 
			
			spSheep1=CCSprite.sprite("sheep-1.png");
            Macros.LOCATE_NODE(spSheep1,298f,3f);
            gameLayer.addChild(spSheep1,2);
            
            animation=CCAnimation.animation("sheep1");
            
			for(int i=0;i<4;i++){
				str=String.format("sheep-%d.png",i+1);
				animation.addFrame(str);
			}
			
			spSheep1.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime*1.1f, animation, false))));
			
			sheepSpriteArray.add(spSheep1);
			
			CCSprite spTarget=CCSprite.sprite("target1.png");
            Macros.LOCATE_NODE(spTarget,299f,364f);
            gameLayer.addChild(spTarget,1);
            
            targetSpriteArray.add(spTarget);
		}	
	}
	
	/**
	 * Builds the physics world for Global.gnPlayLevelNum. It creates one static body whose edge
	 * fixtures form the level's walls, a circle body for the dog, one for each sheep, and on level
	 * 9 a moving bumper. It also sets the number of shots. It reads the positions of the sprites
	 * made by init_object.
	 */
	public void init_level()
	{
		//世界的引力和类型设置
		Vector2 gravity=new Vector2();
		// Zero gravity: the table is seen from above, so bodies only slow down through the scaling
		// in play_proc.
		gravity.set(0,0);
		// The second argument lets Box2D put resting bodies to sleep.
		world=new World(gravity,true);
		// Continuous collision keeps a fast dog or sheep from passing through the thin edge walls
		// between steps.
		world.setContinuousPhysics(true);
		
		//销毁物体
		if(world!=null){
			// Destroys every body the world holds before the level's bodies are created.
			Array<Body> bodies=new Array<Body>();
			world.getBodies(bodies);
			Iterator<Body> arrayBody=bodies.iterator();
		  	while(arrayBody.hasNext()){
		   		Body b=arrayBody.next();
		   		world.destroyBody(b);
		  	}
		}
		
		//定义一个“地面”
		BodyDef bodyDef=new BodyDef();
		// A single static body carries every wall edge of the level as a separate fixture.
		bodyDef.type=BodyType.StaticBody;
		staticBody=world.createBody(bodyDef);
		
		if(Global.gnPlayLevelNum==1){
	
			// Level 1 walls form a rectangle from x 217 to 804 and y 288 to 480, in design units.
			mnPntSeg[0]=CGPoint.ccp(217*Macros.m_szScale.width,480*Macros.m_szScale.height);
			mnPntSeg[1]=CGPoint.ccp(804*Macros.m_szScale.width,480*Macros.m_szScale.height);
			mnPntSeg[2]=CGPoint.ccp(804*Macros.m_szScale.width,288*Macros.m_szScale.height);
			mnPntSeg[3]=CGPoint.ccp(217*Macros.m_szScale.width,288*Macros.m_szScale.height);
			mnPntSeg[4]=CGPoint.ccp(217*Macros.m_szScale.width,480*Macros.m_szScale.height);
			
			// Five points that return to the first give four edges, closing the rectangle.
			mnSegNum=5;
			
			for(int i=0;i<mnSegNum-1;i++)//第一个正方形定义
			{
		   		EdgeShape edgeShape=new EdgeShape();
				// Converts each end point from top-down design coordinates to physics units. x is
				// shifted left by 272 scaled units; y is flipped against the background height and
				// shifted by 224. Example at scale 1: x=217 gives (217-272)/32 = -1.71875. y=480
				// gives (bgHeight-480-224)/32.
				edgeShape.set((mnPntSeg[i].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i].y-224*Macros.m_szScale.height)/PTM_RATIO,(mnPntSeg[i+1].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i+1].y-224*Macros.m_szScale.height)/PTM_RATIO);
				
		  		FixtureDef fixtureDef=new FixtureDef();
				fixtureDef.shape=edgeShape;
				// Restitution 1 makes wall bounces fully elastic, and near-zero friction keeps
				// them from slowing anything down.
				fixtureDef.restitution=1.0f;
				fixtureDef.friction=0.001f;
				staticBody.createFixture(fixtureDef);
			}
			
			//dog
			BodyDef dogBodyDef=new BodyDef();
			// The dog body starts at its sprite position divided by PTM_RATIO, so sprite and body
			// agree before the first step.
			dogBodyDef.type=BodyType.DynamicBody;
			dogBodyDef.position.set(spDog.getPosition().x/PTM_RATIO,spDog.getPosition().y/PTM_RATIO);
			dogBody=world.createBody(dogBodyDef);
			// step finds the sprite through this user data, and play_proc reads the body back
			// through spDog.
			dogBody.setUserData(spDog);
		
			dogShape=new CircleShape();
			// Radius of 22 scaled points, which is 0.6875 physics units at scale 1.
			dogShape.setRadius(22*Macros.m_szScale.width/PTM_RATIO);
			
			FixtureDef df=new FixtureDef();
			df.shape=dogShape;
			df.restitution=1.0f;
			df.friction=0.001f;
			df.density=1.0f;
			dogBody.createFixture(df);
			
			//sheep
			for(int i=0;i<sheepSpriteArray.size();i++){
				CCSprite spSheep=sheepSpriteArray.get(i);
				
				BodyDef sheepBodyDef=new BodyDef();
				sheepBodyDef.type=BodyType.DynamicBody;
				sheepBodyDef.position.set(spSheep.getPosition().x/PTM_RATIO,spSheep.getPosition().y/PTM_RATIO);
				sheepBody[i]=world.createBody(sheepBodyDef);
				sheepBody[i].setUserData(spSheep);
		
				sheepShape[i]=new CircleShape();
				// Radius of 32 scaled points, which is exactly 1.0 physics unit at scale 1.
				sheepShape[i].setRadius(32.0f*Macros.m_szScale.width/PTM_RATIO);
			
				FixtureDef fdf=new FixtureDef();
				fdf.shape=sheepShape[i];
				// Sheep bounce a little less than the dog and the walls (0.8 versus 1.0), and are
				// slightly lighter (0.95 versus 1.0).
				fdf.restitution=0.8f;
				fdf.friction=0.001f;
				fdf.density=0.95f;
				sheepBody[i].createFixture(fdf);
			}
				
			// Level 1 allows two launches.
			mnShots=2;
		}
		else if(Global.gnPlayLevelNum==2){
	
			// Level 2's outline has 13 points, which give 12 edges: a box with a notch in the
			// bottom and in the top.
			mnPntSeg[0]=CGPoint.ccp(247*Macros.m_szScale.width,257*Macros.m_szScale.height);
			mnPntSeg[1]=CGPoint.ccp(375*Macros.m_szScale.width,257*Macros.m_szScale.height);
			mnPntSeg[2]=CGPoint.ccp(375*Macros.m_szScale.width,223*Macros.m_szScale.height);
			mnPntSeg[3]=CGPoint.ccp(644*Macros.m_szScale.width,223*Macros.m_szScale.height);
			mnPntSeg[4]=CGPoint.ccp(644*Macros.m_szScale.width,257*Macros.m_szScale.height);
			mnPntSeg[5]=CGPoint.ccp(772*Macros.m_szScale.width,257*Macros.m_szScale.height);
			mnPntSeg[6]=CGPoint.ccp(772*Macros.m_szScale.width,545*Macros.m_szScale.height);
			mnPntSeg[7]=CGPoint.ccp(568*Macros.m_szScale.width,545*Macros.m_szScale.height);
			mnPntSeg[8]=CGPoint.ccp(568*Macros.m_szScale.width,515*Macros.m_szScale.height);
			mnPntSeg[9]=CGPoint.ccp(453*Macros.m_szScale.width,515*Macros.m_szScale.height);
			mnPntSeg[10]=CGPoint.ccp(453*Macros.m_szScale.width,545*Macros.m_szScale.height);
			mnPntSeg[11]=CGPoint.ccp(247*Macros.m_szScale.width,545*Macros.m_szScale.height);
			mnPntSeg[12]=CGPoint.ccp(247*Macros.m_szScale.width,257*Macros.m_szScale.height);
			
			mnSegNum=13;
			
			for(int i=0;i<mnSegNum-1;i++)
			{
		   		EdgeShape edgeShape=new EdgeShape();
				edgeShape.set((mnPntSeg[i].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i].y-224*Macros.m_szScale.height)/PTM_RATIO,(mnPntSeg[i+1].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i+1].y-224*Macros.m_szScale.height)/PTM_RATIO);				
		  	
				FixtureDef fixtureDef=new FixtureDef();
				fixtureDef.shape=edgeShape;
				fixtureDef.restitution=1.0f;
				fixtureDef.friction=0.001f;
				staticBody.createFixture(fixtureDef);
			}
			
			//dog
			BodyDef dogBodyDef=new BodyDef();
			dogBodyDef.type=BodyType.DynamicBody;
			dogBodyDef.position.set(spDog.getPosition().x/PTM_RATIO,spDog.getPosition().y/PTM_RATIO);
			dogBody=world.createBody(dogBodyDef);
			dogBody.setUserData(spDog);
		
			dogShape=new CircleShape();
			dogShape.setRadius(22*Macros.m_szScale.width/PTM_RATIO);
			
			FixtureDef df=new FixtureDef();
			df.shape=dogShape;
			df.restitution=1.0f;
			df.friction=0.001f;
			df.density=1.0f;
			dogBody.createFixture(df);
			
			//sheep
			for(int i=0;i<sheepSpriteArray.size();i++){
				CCSprite spSheep=sheepSpriteArray.get(i);
				
				BodyDef sheepBodyDef=new BodyDef();
				sheepBodyDef.type=BodyType.DynamicBody;
				sheepBodyDef.position.set(spSheep.getPosition().x/PTM_RATIO,spSheep.getPosition().y/PTM_RATIO);
				sheepBody[i]=world.createBody(sheepBodyDef);
				sheepBody[i].setUserData(spSheep);
		
				sheepShape[i]=new CircleShape();
				sheepShape[i].setRadius(32.0f*Macros.m_szScale.width/PTM_RATIO);
			
				FixtureDef fdf=new FixtureDef();
				fdf.shape=sheepShape[i];
				fdf.restitution=0.8f;
				fdf.friction=0.001f;
				fdf.density=0.95f;
				sheepBody[i].createFixture(fdf);
			}
				
			mnShots=2;
		}
		else if(Global.gnPlayLevelNum==3){
	
			// Level 3's outline has 9 points and 8 edges. Its sheep use restitution 0.1, set
			// further down, so they barely bounce.
			mnPntSeg[0]=CGPoint.ccp(282*Macros.m_szScale.width,287*Macros.m_szScale.height);
			mnPntSeg[1]=CGPoint.ccp(441*Macros.m_szScale.width,287*Macros.m_szScale.height);
			mnPntSeg[2]=CGPoint.ccp(441*Macros.m_szScale.width,128*Macros.m_szScale.height);
			mnPntSeg[3]=CGPoint.ccp(708*Macros.m_szScale.width,128*Macros.m_szScale.height);
			mnPntSeg[4]=CGPoint.ccp(708*Macros.m_szScale.width,641*Macros.m_szScale.height);
			mnPntSeg[5]=CGPoint.ccp(441*Macros.m_szScale.width,641*Macros.m_szScale.height);
			mnPntSeg[6]=CGPoint.ccp(441*Macros.m_szScale.width,480*Macros.m_szScale.height);
			mnPntSeg[7]=CGPoint.ccp(282*Macros.m_szScale.width,480*Macros.m_szScale.height);
			mnPntSeg[8]=CGPoint.ccp(282*Macros.m_szScale.width,287*Macros.m_szScale.height);
			
			mnSegNum=9;
			
			for(int i=0;i<mnSegNum-1;i++)
			{
		   		EdgeShape edgeShape=new EdgeShape();
				edgeShape.set((mnPntSeg[i].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i].y-224*Macros.m_szScale.height)/PTM_RATIO,(mnPntSeg[i+1].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i+1].y-224*Macros.m_szScale.height)/PTM_RATIO);				
		  	
				FixtureDef fixtureDef=new FixtureDef();
				fixtureDef.shape=edgeShape;
				fixtureDef.restitution=1.0f;
				fixtureDef.friction=0.001f;
				staticBody.createFixture(fixtureDef);
			}
			
			//dog
			BodyDef dogBodyDef=new BodyDef();
			dogBodyDef.type=BodyType.DynamicBody;
			dogBodyDef.position.set(spDog.getPosition().x/PTM_RATIO,spDog.getPosition().y/PTM_RATIO);
			dogBody=world.createBody(dogBodyDef);
			dogBody.setUserData(spDog);
		
			dogShape=new CircleShape();
			dogShape.setRadius(22*Macros.m_szScale.width/PTM_RATIO);
			
			FixtureDef df=new FixtureDef();
			df.shape=dogShape;
			df.restitution=1.0f;
			df.friction=0.001f;
			df.density=1.0f;
			dogBody.createFixture(df);
			
			//sheep
			for(int i=0;i<sheepSpriteArray.size();i++){
				CCSprite spSheep=sheepSpriteArray.get(i);
				
				BodyDef sheepBodyDef=new BodyDef();
				sheepBodyDef.type=BodyType.DynamicBody;
				sheepBodyDef.position.set(spSheep.getPosition().x/PTM_RATIO,spSheep.getPosition().y/PTM_RATIO);
				sheepBody[i]=world.createBody(sheepBodyDef);
				sheepBody[i].setUserData(spSheep);
		
				sheepShape[i]=new CircleShape();
				sheepShape[i].setRadius(32.0f*Macros.m_szScale.width/PTM_RATIO);
			
				FixtureDef fdf=new FixtureDef();
				fdf.shape=sheepShape[i];
				fdf.restitution=0.1f;
				fdf.friction=0.001f;
				fdf.density=0.95f;
				sheepBody[i].createFixture(fdf);
			}
				
			mnShots=2;
		}
		else if(Global.gnPlayLevelNum==4){
	
			// Level 4's walls form a rectangle. Its sheep are fully elastic (restitution 1.0) and
			// lighter (density 0.85), and the level allows 3 shots.
			mnPntSeg[0]=CGPoint.ccp(221*Macros.m_szScale.width,289*Macros.m_szScale.height);
			mnPntSeg[1]=CGPoint.ccp(868*Macros.m_szScale.width,289*Macros.m_szScale.height);
			mnPntSeg[2]=CGPoint.ccp(868*Macros.m_szScale.width,482*Macros.m_szScale.height);
			mnPntSeg[3]=CGPoint.ccp(221*Macros.m_szScale.width,482*Macros.m_szScale.height);
			mnPntSeg[4]=CGPoint.ccp(221*Macros.m_szScale.width,289*Macros.m_szScale.height);
			       
			mnSegNum=5;
			
			for(int i=0;i<mnSegNum-1;i++)
			{
		   		EdgeShape edgeShape=new EdgeShape();
				edgeShape.set((mnPntSeg[i].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i].y-224*Macros.m_szScale.height)/PTM_RATIO,(mnPntSeg[i+1].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i+1].y-224*Macros.m_szScale.height)/PTM_RATIO);
		  	
				FixtureDef fixtureDef=new FixtureDef();
				fixtureDef.shape=edgeShape;
				fixtureDef.restitution=1.0f;
				fixtureDef.friction=0.001f;
				staticBody.createFixture(fixtureDef);
			}
			
			//dog
			BodyDef dogBodyDef=new BodyDef();
			dogBodyDef.type=BodyType.DynamicBody;
			dogBodyDef.position.set(spDog.getPosition().x/PTM_RATIO,spDog.getPosition().y/PTM_RATIO);
			dogBody=world.createBody(dogBodyDef);
			dogBody.setUserData(spDog);
		
			dogShape=new CircleShape();
			dogShape.setRadius(22*Macros.m_szScale.width/PTM_RATIO);
			
			FixtureDef df=new FixtureDef();
			df.shape=dogShape;
			df.restitution=1.0f;
			df.friction=0.001f;
			df.density=1.0f;
			dogBody.createFixture(df);
			
			//sheep
			for(int i=0;i<sheepSpriteArray.size();i++){
				CCSprite spSheep=sheepSpriteArray.get(i);
				
				BodyDef sheepBodyDef=new BodyDef();
				sheepBodyDef.type=BodyType.DynamicBody;
				sheepBodyDef.position.set(spSheep.getPosition().x/PTM_RATIO,spSheep.getPosition().y/PTM_RATIO);
				sheepBody[i]=world.createBody(sheepBodyDef);
				sheepBody[i].setUserData(spSheep);
		
				sheepShape[i]=new CircleShape();
				sheepShape[i].setRadius(32.0f*Macros.m_szScale.width/PTM_RATIO);
			
				FixtureDef fdf=new FixtureDef();
				fdf.shape=sheepShape[i];
				fdf.restitution=1.0f;
				fdf.friction=0.001f;
				fdf.density=0.85f;
				sheepBody[i].createFixture(fdf);
			}
			
			mnShots=3;	
		}
		else if(Global.gnPlayLevelNum==5){
	
			
			// Level 5 has nine points and eight edges, with a notch between x 420 and 538. The
			// level allows 3 shots.
			mnPntSeg[0]=CGPoint.ccp(219*Macros.m_szScale.width,223*Macros.m_szScale.height);//index[0,8]
			mnPntSeg[1]=CGPoint.ccp(805*Macros.m_szScale.width,223*Macros.m_szScale.height);
			mnPntSeg[2]=CGPoint.ccp(805*Macros.m_szScale.width,576*Macros.m_szScale.height);
			mnPntSeg[3]=CGPoint.ccp(538*Macros.m_szScale.width,576*Macros.m_szScale.height);
			mnPntSeg[4]=CGPoint.ccp(538*Macros.m_szScale.width,418*Macros.m_szScale.height);
			mnPntSeg[5]=CGPoint.ccp(420*Macros.m_szScale.width,418*Macros.m_szScale.height);
			mnPntSeg[6]=CGPoint.ccp(420*Macros.m_szScale.width,576*Macros.m_szScale.height);
			mnPntSeg[7]=CGPoint.ccp(219*Macros.m_szScale.width,576*Macros.m_szScale.height);
			mnPntSeg[8]=CGPoint.ccp(219*Macros.m_szScale.width,223*Macros.m_szScale.height);
			
			mnSegNum=9;
			
			for(int i=0;i<mnSegNum-1;i++)
			{
		   		EdgeShape edgeShape=new EdgeShape();
				edgeShape.set((mnPntSeg[i].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i].y-224*Macros.m_szScale.height)/PTM_RATIO,(mnPntSeg[i+1].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i+1].y-224*Macros.m_szScale.height)/PTM_RATIO);
		  	
				FixtureDef fixtureDef=new FixtureDef();
				fixtureDef.shape=edgeShape;
				fixtureDef.restitution=1.0f;
				fixtureDef.friction=0.001f;
				staticBody.createFixture(fixtureDef);
			}
			
			//dog
			BodyDef dogBodyDef=new BodyDef();
			dogBodyDef.type=BodyType.DynamicBody;
			dogBodyDef.position.set(spDog.getPosition().x/PTM_RATIO,spDog.getPosition().y/PTM_RATIO);
			dogBody=world.createBody(dogBodyDef);
			dogBody.setUserData(spDog);
		
			dogShape=new CircleShape();
			dogShape.setRadius(22*Macros.m_szScale.width/PTM_RATIO);
			
			FixtureDef df=new FixtureDef();
			df.shape=dogShape;
			df.restitution=1.0f;
			df.friction=0.001f;
			df.density=1.0f;
			dogBody.createFixture(df);
			
			//sheep
			for(int i=0;i<sheepSpriteArray.size();i++){
				CCSprite spSheep=sheepSpriteArray.get(i);
				
				BodyDef sheepBodyDef=new BodyDef();
				sheepBodyDef.type=BodyType.DynamicBody;
				sheepBodyDef.position.set(spSheep.getPosition().x/PTM_RATIO,spSheep.getPosition().y/PTM_RATIO);
				sheepBody[i]=world.createBody(sheepBodyDef);
				sheepBody[i].setUserData(spSheep);
		
				sheepShape[i]=new CircleShape();
				sheepShape[i].setRadius(32.0f*Macros.m_szScale.width/PTM_RATIO);
			
				FixtureDef fdf=new FixtureDef();
				fdf.shape=sheepShape[i];
				fdf.restitution=0.8f;
				fdf.friction=0.001f;
				fdf.density=0.95f;
				sheepBody[i].createFixture(fdf);
			}	
			
			mnShots=3;
		}	
		else if(Global.gnPlayLevelNum==6){
			
			// Level 6 has eleven points and ten edges, and allows 4 shots.
			mnPntSeg[0]=CGPoint.ccp(215*Macros.m_szScale.width,609*Macros.m_szScale.height);
			mnPntSeg[1]=CGPoint.ccp(805*Macros.m_szScale.width,609*Macros.m_szScale.height);
			mnPntSeg[2]=CGPoint.ccp(805*Macros.m_szScale.width,417*Macros.m_szScale.height);
			mnPntSeg[3]=CGPoint.ccp(644*Macros.m_szScale.width,417*Macros.m_szScale.height);
			mnPntSeg[4]=CGPoint.ccp(644*Macros.m_szScale.width,161*Macros.m_szScale.height);
			mnPntSeg[5]=CGPoint.ccp(216*Macros.m_szScale.width,161*Macros.m_szScale.height);
			mnPntSeg[6]=CGPoint.ccp(216*Macros.m_szScale.width,353*Macros.m_szScale.height);
			mnPntSeg[7]=CGPoint.ccp(473*Macros.m_szScale.width,353*Macros.m_szScale.height);
			mnPntSeg[8]=CGPoint.ccp(473*Macros.m_szScale.width,416*Macros.m_szScale.height);
			mnPntSeg[9]=CGPoint.ccp(215*Macros.m_szScale.width,416*Macros.m_szScale.height);
			mnPntSeg[10]=CGPoint.ccp(215*Macros.m_szScale.width,609*Macros.m_szScale.height);
			     
			mnSegNum=11;
			
			for(int i=0;i<mnSegNum-1;i++)
			{
		   		EdgeShape edgeShape=new EdgeShape();
				edgeShape.set((mnPntSeg[i].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i].y-224*Macros.m_szScale.height)/PTM_RATIO,(mnPntSeg[i+1].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i+1].y-224*Macros.m_szScale.height)/PTM_RATIO);
		  	
				FixtureDef fixtureDef=new FixtureDef();
				fixtureDef.shape=edgeShape;
				fixtureDef.restitution=1.0f;
				fixtureDef.friction=0.001f;
				staticBody.createFixture(fixtureDef);
			}
			
			//dog
			BodyDef dogBodyDef=new BodyDef();
			dogBodyDef.type=BodyType.DynamicBody;
			dogBodyDef.position.set(spDog.getPosition().x/PTM_RATIO,spDog.getPosition().y/PTM_RATIO);
			dogBody=world.createBody(dogBodyDef);
			dogBody.setUserData(spDog);
		
			dogShape=new CircleShape();
			dogShape.setRadius(22*Macros.m_szScale.width/PTM_RATIO);
			
			FixtureDef df=new FixtureDef();
			df.shape=dogShape;
			df.restitution=1.0f;
			df.friction=0.001f;
			df.density=1.0f;
			dogBody.createFixture(df);
			
			//sheep
			for(int i=0;i<sheepSpriteArray.size();i++){
				CCSprite spSheep=sheepSpriteArray.get(i);
				
				BodyDef sheepBodyDef=new BodyDef();
				sheepBodyDef.type=BodyType.DynamicBody;
				sheepBodyDef.position.set(spSheep.getPosition().x/PTM_RATIO,spSheep.getPosition().y/PTM_RATIO);
				sheepBody[i]=world.createBody(sheepBodyDef);
				sheepBody[i].setUserData(spSheep);
		
				sheepShape[i]=new CircleShape();
				sheepShape[i].setRadius(32.0f*Macros.m_szScale.width/PTM_RATIO);
			
				FixtureDef fdf=new FixtureDef();
				fdf.shape=sheepShape[i];
				fdf.restitution=0.8f;
				fdf.friction=0.001f;
				fdf.density=0.95f;
				sheepBody[i].createFixture(fdf);
			}
				
			mnShots=4;
		}	
		else if(Global.gnPlayLevelNum==7){
	
			// Level 7's outline has seven points and six edges, an L shape, and the level allows 4
			// shots.
			mnPntSeg[0]=CGPoint.ccp(218*Macros.m_szScale.width,607*Macros.m_szScale.height);
			mnPntSeg[1]=CGPoint.ccp(218*Macros.m_szScale.width,128*Macros.m_szScale.height);
			mnPntSeg[2]=CGPoint.ccp(868*Macros.m_szScale.width,128*Macros.m_szScale.height);
			mnPntSeg[3]=CGPoint.ccp(868*Macros.m_szScale.width,255*Macros.m_szScale.height);
			mnPntSeg[4]=CGPoint.ccp(357*Macros.m_szScale.width,255*Macros.m_szScale.height);
			mnPntSeg[5]=CGPoint.ccp(357*Macros.m_szScale.width,607*Macros.m_szScale.height);
			mnPntSeg[6]=CGPoint.ccp(218*Macros.m_szScale.width,607*Macros.m_szScale.height);
			       
			mnSegNum=7;
			
			for(int i=0;i<mnSegNum-1;i++)
			{
		   		EdgeShape edgeShape=new EdgeShape();
				edgeShape.set((mnPntSeg[i].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i].y-224*Macros.m_szScale.height)/PTM_RATIO,(mnPntSeg[i+1].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i+1].y-224*Macros.m_szScale.height)/PTM_RATIO);
		  	
				FixtureDef fixtureDef=new FixtureDef();
				fixtureDef.shape=edgeShape;
				fixtureDef.restitution=1.0f;
				fixtureDef.friction=0.001f;
				staticBody.createFixture(fixtureDef);
			}
			
			//dog
			BodyDef dogBodyDef=new BodyDef();
			dogBodyDef.type=BodyType.DynamicBody;
			dogBodyDef.position.set(spDog.getPosition().x/PTM_RATIO,spDog.getPosition().y/PTM_RATIO);
			dogBody=world.createBody(dogBodyDef);
			dogBody.setUserData(spDog);
		
			dogShape=new CircleShape();
			dogShape.setRadius(22*Macros.m_szScale.width/PTM_RATIO);
			
			FixtureDef df=new FixtureDef();
			df.shape=dogShape;
			df.restitution=1.0f;
			df.friction=0.001f;
			df.density=1.0f;
			dogBody.createFixture(df);
			
			//sheep
			for(int i=0;i<sheepSpriteArray.size();i++){
				CCSprite spSheep=sheepSpriteArray.get(i);
				
				BodyDef sheepBodyDef=new BodyDef();
				sheepBodyDef.type=BodyType.DynamicBody;
				sheepBodyDef.position.set(spSheep.getPosition().x/PTM_RATIO,spSheep.getPosition().y/PTM_RATIO);
				sheepBody[i]=world.createBody(sheepBodyDef);
				sheepBody[i].setUserData(spSheep);
		
				sheepShape[i]=new CircleShape();
				sheepShape[i].setRadius(32.0f*Macros.m_szScale.width/PTM_RATIO);
			
				FixtureDef fdf=new FixtureDef();
				fdf.shape=sheepShape[i];
				fdf.restitution=0.8f;
				fdf.friction=0.001f;
				fdf.density=0.95f;
				sheepBody[i].createFixture(fdf);
			}
				
			mnShots=4;
		}	
		else if(Global.gnPlayLevelNum==8){
	
			// Level 8's outline has nine points and eight edges, and the level allows 2 shots.
			mnPntSeg[0]=CGPoint.ccp(216*Macros.m_szScale.width,450*Macros.m_szScale.height);
			mnPntSeg[1]=CGPoint.ccp(313*Macros.m_szScale.width,450*Macros.m_szScale.height);
			mnPntSeg[2]=CGPoint.ccp(313*Macros.m_szScale.width,481*Macros.m_szScale.height);
			mnPntSeg[3]=CGPoint.ccp(836*Macros.m_szScale.width,481*Macros.m_szScale.height);
			mnPntSeg[4]=CGPoint.ccp(836*Macros.m_szScale.width,289*Macros.m_szScale.height);
			mnPntSeg[5]=CGPoint.ccp(315*Macros.m_szScale.width,289*Macros.m_szScale.height);
			mnPntSeg[6]=CGPoint.ccp(315*Macros.m_szScale.width,319*Macros.m_szScale.height);
			mnPntSeg[7]=CGPoint.ccp(216*Macros.m_szScale.width,319*Macros.m_szScale.height);
			mnPntSeg[8]=CGPoint.ccp(216*Macros.m_szScale.width,450*Macros.m_szScale.height);
			       
			mnSegNum=9;
			
			for(int i=0;i<mnSegNum-1;i++)
			{
		   		EdgeShape edgeShape=new EdgeShape();
				edgeShape.set((mnPntSeg[i].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i].y-224*Macros.m_szScale.height)/PTM_RATIO,(mnPntSeg[i+1].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i+1].y-224*Macros.m_szScale.height)/PTM_RATIO);				
		  	
				FixtureDef fixtureDef=new FixtureDef();
				fixtureDef.shape=edgeShape;
				fixtureDef.restitution=1.0f;
				fixtureDef.friction=0.001f;
				staticBody.createFixture(fixtureDef);
			}
			
			//dog
			BodyDef dogBodyDef=new BodyDef();
			dogBodyDef.type=BodyType.DynamicBody;
			dogBodyDef.position.set(spDog.getPosition().x/PTM_RATIO,spDog.getPosition().y/PTM_RATIO);
			dogBody=world.createBody(dogBodyDef);
			dogBody.setUserData(spDog);
		
			dogShape=new CircleShape();
			dogShape.setRadius(22*Macros.m_szScale.width/PTM_RATIO);
			
			FixtureDef df=new FixtureDef();
			df.shape=dogShape;
			df.restitution=1.0f;
			df.friction=0.001f;
			df.density=1.0f;
			dogBody.createFixture(df);
			
			//sheep
			for(int i=0;i<sheepSpriteArray.size();i++){
				CCSprite spSheep=sheepSpriteArray.get(i);
				
				BodyDef sheepBodyDef=new BodyDef();
				sheepBodyDef.type=BodyType.DynamicBody;
				sheepBodyDef.position.set(spSheep.getPosition().x/PTM_RATIO,spSheep.getPosition().y/PTM_RATIO);
				sheepBody[i]=world.createBody(sheepBodyDef);
				sheepBody[i].setUserData(spSheep);
		
				sheepShape[i]=new CircleShape();
				sheepShape[i].setRadius(32.0f*Macros.m_szScale.width/PTM_RATIO);
			
				FixtureDef fdf=new FixtureDef();
				fdf.shape=sheepShape[i];
				fdf.restitution=0.8f;
				fdf.friction=0.001f;
				fdf.density=0.95f;
				sheepBody[i].createFixture(fdf);
			}
				
			mnShots=2;
		}
		else if(Global.gnPlayLevelNum==9){
	
			// Level 9's walls form a tall rectangle. Its dog and sheep bounce at only 0.5, and the
			// level allows 3 shots.
			mnPntSeg[0]=CGPoint.ccp(409*Macros.m_szScale.width,609*Macros.m_szScale.height);
			mnPntSeg[1]=CGPoint.ccp(741*Macros.m_szScale.width,609*Macros.m_szScale.height);
			mnPntSeg[2]=CGPoint.ccp(741*Macros.m_szScale.width,95*Macros.m_szScale.height);
			mnPntSeg[3]=CGPoint.ccp(409*Macros.m_szScale.width,95*Macros.m_szScale.height);
			mnPntSeg[4]=CGPoint.ccp(409*Macros.m_szScale.width,609*Macros.m_szScale.height);
			       
			mnSegNum=5;
			
			for(int i=0;i<mnSegNum-1;i++)
			{
		   		EdgeShape edgeShape=new EdgeShape();
				edgeShape.set((mnPntSeg[i].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i].y-224*Macros.m_szScale.height)/PTM_RATIO,(mnPntSeg[i+1].x-272*Macros.m_szScale.width)/PTM_RATIO,(spBg.getContentSize().height*Macros.m_szScale.height-mnPntSeg[i+1].y-224*Macros.m_szScale.height)/PTM_RATIO);
		  	
				FixtureDef fixtureDef=new FixtureDef();
				fixtureDef.shape=edgeShape;
				fixtureDef.restitution=1.0f;
				fixtureDef.friction=0.001f;
				staticBody.createFixture(fixtureDef);
			}
			
			//dog
			BodyDef dogBodyDef=new BodyDef();
			dogBodyDef.type=BodyType.DynamicBody;
			dogBodyDef.position.set(spDog.getPosition().x/PTM_RATIO,spDog.getPosition().y/PTM_RATIO);
			dogBody=world.createBody(dogBodyDef);
			dogBody.setUserData(spDog);
		
			dogShape=new CircleShape();
			dogShape.setRadius(22*Macros.m_szScale.width/PTM_RATIO);
			
			FixtureDef df=new FixtureDef();
			df.shape=dogShape;
			// Lower restitution than the other levels, so the dog loses half its normal speed on
			// each bounce here.
			df.restitution=0.5f;
			df.friction=0.001f;
			df.density=1.0f;
			dogBody.createFixture(df);
			
			//sheep
			for(int i=0;i<sheepSpriteArray.size();i++){
				CCSprite spSheep=sheepSpriteArray.get(i);
				
				BodyDef sheepBodyDef=new BodyDef();
				sheepBodyDef.type=BodyType.DynamicBody;
				sheepBodyDef.position.set(spSheep.getPosition().x/PTM_RATIO,spSheep.getPosition().y/PTM_RATIO);
				sheepBody[i]=world.createBody(sheepBodyDef);
				sheepBody[i].setUserData(spSheep);
		
				sheepShape[i]=new CircleShape();
				sheepShape[i].setRadius(32.0f*Macros.m_szScale.width/PTM_RATIO);
			
				FixtureDef fdf=new FixtureDef();
				fdf.shape=sheepShape[i];
				fdf.restitution=0.5f;
				fdf.friction=0.001f;
				fdf.density=0.95f;
				sheepBody[i].createFixture(fdf);
			}
			
			//bumper
			BodyDef bumperBodyDef=new BodyDef();
			bumperBodyDef.type=BodyType.DynamicBody;
			bumperBodyDef.position.set(spBumper1.getPosition().x/PTM_RATIO,spBumper1.getPosition().y/PTM_RATIO);
			bumperBody=world.createBody(bumperBodyDef);
			bumperBody.setUserData(spBumper1);
		
			bumperShape=new CircleShape();
			bumperShape.setRadius(30*Macros.m_szScale.width/PTM_RATIO);
			
			FixtureDef ddf=new FixtureDef();
			ddf.shape=bumperShape;
			// Density 100 against 1.0 for the dog and 0.95 for the sheep, so collisions barely
			// change the bumper's speed, while the things it hits are pushed hard.
			ddf.density=100.0f;
			ddf.restitution=0.1f;
			ddf.friction=1.0f;
			bumperBody.createFixture(ddf);		
	
			// Starts moving toward +x, and step reverses it at each end of its track.
			bumperBody.setLinearVelocity(bumperVelX,0);
		
			mnShots=3;	
		}
	}
	
	/**
	 * Returns a rectangle centred on the sprite's position and sized by its content times the
	 * screen scale, which assumes a centred anchor. Example: a 40x20 sprite at (100,100) at scale
	 * 1 gives origin (80,90) and size 40x20.
	 */
	public CGRect spriteRectMake(CCSprite spTmp)
	{
		return CGRect.make(spTmp.getPosition().x-(spTmp.getContentSize().width/2)*Macros.m_szScale.width,spTmp.getPosition().y-(spTmp.getContentSize().height/2)*Macros.m_szScale.height,(spTmp.getContentSize().width)*Macros.m_szScale.width,(spTmp.getContentSize().height)*Macros.m_szScale.height);
	}
	
	/**
	 * Rebuilds and loops the frames for mnDogState and plays its bark. mnDogState must be 0–4; any
	 * other value leaves actionLoop null. Moving loops run all their frames in mnDogAnimateTime
	 * (0.5 s; 10 frames at 0.05 s each), and the idle loop takes four times as long.
	 */
	public void dog_animation(){
		String str;
		CCRepeatForever actionLoop=null;
	    CCAnimation animation;
	    CCIntervalAction action,seq;
	    
	    // One animation object is filled by whichever branch matches the state. Only that branch's
	    // frames end up in it.
	    animation=CCAnimation.animation("dr");
	    
	    // Stops the current loop first, so the dog never runs two frame loops at once.
	    spDog.stopAllActions();
	    
	    if(mnDogState==Global.DOG_RIGHT){
	    	if(Global.gfSoundFX==true)
                SoundManager.sharedSoundManager().playSoundEffect(R.raw.dogbark_02);
	    	
	    	for(int i=0;i<10;i++){
			    str=String.format("dr-%d.png",i+1);
			    animation.addFrame(str);
		    }
		    
		    action=CCAnimate.action(mnDogAnimateTime,animation,false);
		    seq=CCSequence.actions(action);
		    actionLoop=CCRepeatForever.action(seq);
	    }
	    else if(mnDogState==Global.DOG_LEFT){
	    	if(Global.gfSoundFX==true)
                SoundManager.sharedSoundManager().playSoundEffect(R.raw.dogbark_03);
	    	
	    	// Eight frames over 0.5 s, which is 0.0625 s per frame.
	    	for(int i=0;i<8;i++){
			    str=String.format("dl-%d.png",i+1);
			    animation.addFrame(str);
		    }
		    
		    action=CCAnimate.action(mnDogAnimateTime,animation,false);
		    seq=CCSequence.actions(action);
		    actionLoop=CCRepeatForever.action(seq);
	    }
	    else if(mnDogState==Global.DOG_TOP){
	    	if(Global.gfSoundFX==true)
                SoundManager.sharedSoundManager().playSoundEffect(R.raw.dogbark_04);
	    	
	    	for(int i=0;i<8;i++){
			    str=String.format("dt-%d.png",i+1);
			    animation.addFrame(str);
		    }
		    
		    action=CCAnimate.action(mnDogAnimateTime,animation,false);
		    seq=CCSequence.actions(action);
		    actionLoop=CCRepeatForever.action(seq);
	    }
	    else if(mnDogState==Global.DOG_BOTTOM){
	    	if(Global.gfSoundFX==true)
                SoundManager.sharedSoundManager().playSoundEffect(R.raw.dogbark_01);
	    	
	    	for(int i=0;i<8;i++){
			    str=String.format("db-%d.png",i+1);
			    animation.addFrame(str);
		    }
		    
		    action=CCAnimate.action(mnDogAnimateTime,animation,false);
		    seq=CCSequence.actions(action);
		    actionLoop=CCRepeatForever.action(seq);
	    }
	    else if(mnDogState==Global.DOG_STOP){
	    	if(Global.gfSoundFX==true)
                SoundManager.sharedSoundManager().playSoundEffect(R.raw.dogbark_01);
	    	
	    	for(int i=0;i<6;i++){
			    str=String.format("dsr-%d.png",i+1);
			    animation.addFrame(str);
		    }
		    
		    // The idle loop is six frames over 2 s, about 0.33 s per frame.
		    action=CCAnimate.action(mnDogAnimateTime*4,animation,false);
		    seq=CCSequence.actions(action);
		    actionLoop=CCRepeatForever.action(seq);
	    }
	    
		spDog.runAction(actionLoop);
	}
	
	/**
	 * Replaces the frame loop of sheep i to match mnSheepState[i] and plays its bleat. The caller
	 * sets the state before calling, and i must be a valid index into sheepSpriteArray.
	 */
	public void sheep_animation(int i){
		String str;
		CCSprite spSheep;
	    CCAnimation animation;
	    
	    
	    if(mnSheepState[i]==Global.SHEEP_STOP){
	    	if(Global.gfSoundFX==true)
                SoundManager.sharedSoundManager().playSoundEffect(R.raw.sheep_normal_01);
	    	
	    	spSheep=sheepSpriteArray.get(i);
	    	
	    	spSheep.stopAllActions();
			    
			animation=CCAnimation.animation("sheep");
	    
		    for(int j=0;j<4;j++){
			    str=String.format("sheep-%d.png",j+1);
			    animation.addFrame(str);
		    }
		    
		    // At rest, four frames over 4 s, one second each, drawn unmirrored.
		    spSheep.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime,animation,false))));
		    
		    spSheep.setFlipX(false);
	    }
	    else if(mnSheepState[i]==Global.SHEEP_RIGHT)
	    {
	    	if(Global.gfSoundFX==true)
                SoundManager.sharedSoundManager().playSoundEffect(R.raw.sheep_normal_02);
	    	
	    	spSheep=sheepSpriteArray.get(i);
	    	
	    	spSheep.stopAllActions();
			    
			animation=CCAnimation.animation("sheep");
	    
		    // Walking uses frames 5 to 22, eighteen images over 4 s, about 0.22 s each.
		    for(int j=4;j<22;j++){
			    str=String.format("sheep-%d.png",j+1);
			    animation.addFrame(str);
		    }
		    
		    spSheep.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime,animation,false))));
		    
		    spSheep.setFlipX(false);
	    }
	    else if(mnSheepState[i]==Global.SHEEP_LEFT)
	    {
	    	if(Global.gfSoundFX==true)
                SoundManager.sharedSoundManager().playSoundEffect(R.raw.sheep_normal_03);
	    	
	    	spSheep=sheepSpriteArray.get(i);
	    	
	    	spSheep.stopAllActions();
			    
			animation=CCAnimation.animation("sheep");
	    
		    for(int j=4;j<22;j++){
			    str=String.format("sheep-%d.png",j+1);
			    animation.addFrame(str);
		    }
		    
		    spSheep.runAction(CCRepeatForever.action(CCSequence.actions(CCAnimate.action(mnSheepAnimateTime,animation,false))));
		    
		    // Walking left reuses the right-walking frames, mirrored horizontally.
		    spSheep.setFlipX(true);
	    }
	}
	
	/**
	 * Launch direction in radians from atan2, pointing from the touch toward the dog. The touch
	 * handlers write it and the release turns it into a velocity.
	 */
	float mrAngle;
	
	/**
	 * Per-frame rules pass, which acts only while a shot is in progress (state 2). It damps the
	 * dog and the sheep, matches their animations to their velocities, removes sheep that stop on
	 * a target, collects coins, adds proximity points, and ends the shot once everything has
	 * stopped. step moves the bodies; this method only reads and rescales their velocities.
	 */
	public void play_proc(float fTm){
		if(mnGameState!=2)
			return;
		
		int i;
		float mrDis;
		
		// Only level 4's region is tested here. A level-4 dog outside it falls through to the
		// final else and gets the normal damping.
		if(Global.gnPlayLevelNum==4 && CGRect.intersects(spDog.getBoundingBox(),spAnti.getBoundingBox())){
			dogBody.setLinearVelocity(dogBody.getLinearVelocity().scl(0.97f));
		}
		else if(Global.gnPlayLevelNum==5){
			// Any overlap with one of the four regions counts, and overlapping two at once slows
			// the dog no more than one.
			int n=0;
			
			for(int j=0;j<4;j++){
				if(CGRect.intersects(spDog.getBoundingBox(),spAnti5[j].getBoundingBox())){
					n++;
				}
			}
			
			if(n!=0)
			{
				dogBody.setLinearVelocity(dogBody.getLinearVelocity().scl(0.97f));
			}
			else{
				dogBody.setLinearVelocity(dogBody.getLinearVelocity().scl(Global.grDogSpeedRate));
			}
		}	
		else if(Global.gnPlayLevelNum==7 && CGRect.intersects(spDog.getBoundingBox(),spAnti.getBoundingBox())){
			dogBody.setLinearVelocity(dogBody.getLinearVelocity().scl(0.97f));
		}
		else if(Global.gnPlayLevelNum==8){
			int n=0;
			
			for(int j=0;j<2;j++){
				if(CGRect.intersects(spDog.getBoundingBox(),spAnti8[j].getBoundingBox())){
					n++;
				}
			}
			
			if(n!=0)
			{
				dogBody.setLinearVelocity(dogBody.getLinearVelocity().scl(0.97f));
			}
			else{
				dogBody.setLinearVelocity(dogBody.getLinearVelocity().scl(Global.grDogSpeedRate));
			}
		}	
		else if(Global.gnPlayLevelNum==9){
        	// On level 9, a dog within 50 scaled units of the bumper earns 10 points on every
        	// frame it stays there, and the pressed image is shown.
        	mrDis=CGPoint.ccpDistance(spDog.getPosition(),spBumper1.getPosition());
			
			if(mrDis<50*Macros.m_szScale.width)
			{	
				if(Global.gfSoundFX==true)
     	       	SoundManager.sharedSoundManager().playSoundEffect(R.raw.bumper);
				   
				mnScore+=10;
				lblScore.setString(String.format("%d",mnScore));
				
				spBumper1.setVisible(false);
				spBumper2.setVisible(true);
			}
			else
			{
				spBumper1.setVisible(true);
				spBumper2.setVisible(false);
			}
        	dogBody.setLinearVelocity(dogBody.getLinearVelocity().scl(Global.grDogSpeedRate));
        }
		else{
			dogBody.setLinearVelocity(dogBody.getLinearVelocity().scl(Global.grDogSpeedRate));
		}	
		
		// Speeds of at most 3 physics units per second (96 points per second at PTM_RATIO 32) are
		// zeroed. This lets the end-of-shot check see the dog as stopped.
		if(CGPoint.ccpLength(CGPoint.ccp(dogBody.getLinearVelocity().x,dogBody.getLinearVelocity().y))<=3){
    		dogBody.setLinearVelocity(0,0);
    		if(mnDogState!=Global.DOG_STOP){
    			mnDogState=Global.DOG_STOP;
    			dog_animation();
    		}
    	}
    	else if(Math.abs(dogBody.getLinearVelocity().x)>Math.abs(dogBody.getLinearVelocity().y)){
    		if(dogBody.getLinearVelocity().x>0 && mnDogState!=Global.DOG_RIGHT){
    			mnDogState=Global.DOG_RIGHT;
    			dog_animation();
    		}
    		else if(dogBody.getLinearVelocity().x<0 && mnDogState!=Global.DOG_LEFT){
    			mnDogState=Global.DOG_LEFT;
    			dog_animation();
    		}
    	}
    	else if(Math.abs(dogBody.getLinearVelocity().x)<Math.abs(dogBody.getLinearVelocity().y)){
    		if(dogBody.getLinearVelocity().y>0 && mnDogState!=Global.DOG_TOP){
    			mnDogState=Global.DOG_TOP;
    			dog_animation();
    		}
    		else if(dogBody.getLinearVelocity().y<0 && mnDogState!=Global.DOG_BOTTOM){
    			mnDogState=Global.DOG_BOTTOM;
    			dog_animation();
    		}
    	}
    	else if(Math.abs(dogBody.getLinearVelocity().x)==Math.abs(dogBody.getLinearVelocity().y)){
    		if(dogBody.getLinearVelocity().x==0 && mnDogState!=Global.DOG_STOP){
    			mnDogState=Global.DOG_STOP;
    			dog_animation();
    		}
    		else if(dogBody.getLinearVelocity().x==dogBody.getLinearVelocity().y){
    			if(dogBody.getLinearVelocity().x>0 && mnDogState!=Global.DOG_RIGHT){
        			mnDogState=Global.DOG_RIGHT;
        			dog_animation();
        		}
        		else if(dogBody.getLinearVelocity().x<0 && mnDogState!=Global.DOG_LEFT){
        			mnDogState=Global.DOG_LEFT;
        			dog_animation();
        		}
    		}
    		else if(dogBody.getLinearVelocity().x>dogBody.getLinearVelocity().y){
    			if(mnDogState!=Global.DOG_RIGHT){
    				mnDogState=Global.DOG_RIGHT;
        			dog_animation();
    			}
    		}
    		else if(dogBody.getLinearVelocity().x<dogBody.getLinearVelocity().y){
    			if(mnDogState!=Global.DOG_LEFT){
    				mnDogState=Global.DOG_LEFT;
        			dog_animation();
    			}
    		}
    	}
		
		// The same damping and region rules apply to each live sheep, using Global.grSpeedRate
		// instead of the dog's rate.
		for(i=0;i<sheepSpriteArray.size();i++){
			if(sheepBody[i]!=null){	
				CCSprite spSheep=(CCSprite)sheepBody[i].getUserData();
				
				if(Global.gnPlayLevelNum==4 && CGRect.intersects(spSheep.getBoundingBox(),spAnti.getBoundingBox())){
					sheepBody[i].setLinearVelocity(sheepBody[i].getLinearVelocity().scl(0.97f));
				}
				else if(Global.gnPlayLevelNum==5){
					int n=0;
					
					for(int j=0;j<4;j++){
						if(CGRect.intersects(spSheep.getBoundingBox(),spAnti5[j].getBoundingBox())){
							n++;
						}
					}
					
					if(n!=0)
					{
						sheepBody[i].setLinearVelocity(sheepBody[i].getLinearVelocity().scl(0.97f));
					}
					else{
						sheepBody[i].setLinearVelocity(sheepBody[i].getLinearVelocity().scl(Global.grSpeedRate));
					}
				}
				else if(Global.gnPlayLevelNum==8){
					int n=0;
					
					for(int j=0;j<2;j++){
						if(CGRect.intersects(spSheep.getBoundingBox(),spAnti8[j].getBoundingBox())){
							n++;
						}
					}
					
					if(n!=0)
					{
						sheepBody[i].setLinearVelocity(sheepBody[i].getLinearVelocity().scl(0.97f));
					}
					else{
						sheepBody[i].setLinearVelocity(sheepBody[i].getLinearVelocity().scl(Global.grSpeedRate));
					}
				}
				else if(Global.gnPlayLevelNum==7 && CGRect.intersects(spSheep.getBoundingBox(),spAnti.getBoundingBox())){
					sheepBody[i].setLinearVelocity(sheepBody[i].getLinearVelocity().scl(0.97f));
				}
				else if(Global.gnPlayLevelNum==9){
		        	// Sheep trigger the bumper at 60 scaled units, a wider radius than the dog's
		        	// 50, and also earn 10 points per frame.
		        	mrDis=CGPoint.ccpDistance(spSheep.getPosition(),spBumper1.getPosition());
					
					if(mrDis<60*Macros.m_szScale.width)
					{	
						if(Global.gfSoundFX==true)
    	    	       	SoundManager.sharedSoundManager().playSoundEffect(R.raw.bumper);	
						
						mnScore+=10;
						lblScore.setString(String.format("%d",mnScore));
						
						spBumper1.setVisible(false);
						spBumper2.setVisible(true);
					}
					else
					{
						spBumper1.setVisible(true);
						spBumper2.setVisible(false);
					}
		        	sheepBody[i].setLinearVelocity(sheepBody[i].getLinearVelocity().scl(Global.grSpeedRate));
		        }
				else{
					sheepBody[i].setLinearVelocity(sheepBody[i].getLinearVelocity().scl(Global.grSpeedRate));
				}	
					
				// A sheep slower than the threshold is stopped, and only then is it tested against
				// the targets, so points for landing are only awarded once the sheep has come to
				// rest.
				if(CGPoint.ccpLength(CGPoint.ccp(sheepBody[i].getLinearVelocity().x,sheepBody[i].getLinearVelocity().y))<=3){
		    		sheepBody[i].setLinearVelocity(0,0);	
					if(mnSheepState[i]!=Global.SHEEP_STOP){
		    			mnSheepState[i]=Global.SHEEP_STOP;
		    			sheep_animation(i);
		    		}
					
					// Checks every target. The null check below ensures a sheep removed by an
					// earlier target in this loop is not scored again.
					for (CCSprite spTarget : targetSpriteArray) {
						if(sheepBody[i]!=null){							
							spSheep=(CCSprite)sheepBody[i].getUserData();
							
							mrDis=CGPoint.ccpDistance(spTarget.getPosition(),spSheep.getPosition());
							
							// Capture radius of 95 scaled units. Hidden sheep are skipped.
							if(mrDis<=95*Macros.m_szScale.width && spSheep.getVisible())
							{	
								if(Global.gfSoundFX==true)
     							   SoundManager.sharedSoundManager().playSoundEffect(R.raw.play_stickysheep);
								
								// The closer the sheep is to the target centre, the larger the
								// bonus. Example: widths 60 and 64 give a divisor of
								// 0.45*(60+64)=55.8. A distance of 20 gives 1-20/55.8≈0.642, so
								// 641 points after truncation.
								mrDis=1.0f-mrDis/(spTarget.getBoundingBox().size.width*0.45f+spSheep.getBoundingBox().size.width*0.45f);
								int nBonusScore=(int) (1000*mrDis);
								mnScore+=nBonusScore;
								lblScore.setString(String.format("%d",mnScore));
								
								// The sheep sprite is hidden and frozen and its body destroyed.
								// The null slot then counts as stopped and lets every later loop
								// skip it.
								spSheep.setVisible(false);
								spSheep.stopAllActions();
								
								world.destroyBody(sheepBody[i]);
								sheepBody[i]=null;
								
								// Bonuses of 500 or more, roughly within half the divisor of the
								// centre, also float a red "GREAT!" label, which rises, lingers
								// for 2 s and fades.
								if(nBonusScore>=500){
									//显示GREAT!
									CCLabel lblBonus=CCLabel.makeLabel("GREAT!", "Arial",20);
								    lblBonus.setScaleX(Macros.m_szScale.width);
								    lblBonus.setScaleY(Macros.m_szScale.height);
								    lblBonus.setColor(ccColor3B.ccRED);
								    lblBonus.setPosition(spTarget.getPosition().x,spTarget.getPosition().y);
								    gameLayer.addChild(lblBonus,31);
								    lblBonus.setAnchorPoint(0.5f,-0.5f);
									
	        						lblBonus.runAction(CCSequence.actions(CCMoveBy.action(1,CGPoint.ccp(0,40*Macros.m_szScale.height)),CCDelayTime.action(2),CCFadeOut.action(1)));
								}
								
								// The bonus number floats up 20 scaled units from just below the
								// target, then fades out.
								CCLabelAtlas lblTmp=CCLabelAtlas.label(String.format("%d",nBonusScore),"num.png",27,29,'/');
								lblTmp.setScaleX(Macros.m_szScale.width);
								lblTmp.setScaleY(Macros.m_szScale.height);
								lblTmp.setPosition(spTarget.getPosition().x-40*Macros.m_szScale.width,spTarget.getPosition().y-29*Macros.m_szScale.height);
								lblTmp.setAnchorPoint(0.5f,1.5f);
								gameLayer.addChild(lblTmp,20);
	        					lblTmp.runAction(CCSequence.actions(CCMoveBy.action(1,CGPoint.ccp(0,20*Macros.m_szScale.height)),CCDelayTime.action(2),CCFadeOut.action(1)));
								
								// Counts towards the success test below, which compares it with
								// the number of sheep.
								mnGoalNum++;
								
								// A 0.2 s explosion burst at the sheep's position, removed
								// automatically once finished.
								CCParticleSystem emitter=CCParticleExplosion.node();
								addChild(emitter,2);
								emitter.setTexture(CCTextureCache.sharedTextureCache().addImage("blood.png"));               
								emitter.setDuration(0.2f);
								emitter.setLife(1);
								emitter.setSpeed(40);
						
								// The start and end colours are the same and both colour variances
								// are zero, so every particle shares one fixed colour.
								ccColor4F color=new ccColor4F(0.39215687f,0.9607843f,0.5882353f,1.0f);
								emitter.setStartColor(color);
								emitter.setEndColor(color);
						
								ccColor4F color1=new ccColor4F(0.0f,0.0f,0.0f,0.0f);
				      			emitter.setStartColorVar(color1);
				      			emitter.setEndColorVar(color1);
				      			emitter.setStartSize(4);
				      			emitter.setStartSizeVar(0.5f);
				      			emitter.setScaleX(Macros.m_szScale.width*0.8f);
								emitter.setScaleY(Macros.m_szScale.height*0.8f);
								emitter.setEndSize(-1);
				      			emitter.setPosition(spSheep.getPosition());
								emitter.setBlendAdditive(true);
								emitter.setAutoRemoveOnFinish(true);    	    	        		
							}
						}
					}
		    	}
		    	else if(sheepBody[i].getLinearVelocity().x>0 && mnSheepState[i]!=Global.SHEEP_RIGHT){
					mnSheepState[i]=Global.SHEEP_RIGHT;
		    		sheep_animation(i);
					
				}
				else if(sheepBody[i].getLinearVelocity().x<0 && mnSheepState[i]!=Global.SHEEP_LEFT){
					mnSheepState[i]=Global.SHEEP_LEFT;
		    		sheep_animation(i);
				}	
			}		
		}
		
		// Coin pickup by the dog within 39 scaled units. A coin is only taken while still visible,
		// and hiding it is the only record that it was collected.
		for(i=0;i<coinSpriteArray.size();i++){
			CCSprite spCoin=coinSpriteArray.get(i);
			
			mrDis=CGPoint.ccpDistance(spCoin.getPosition(),spDog.getPosition());
			if(mrDis<=39*Macros.m_szScale.width && spCoin.getVisible()){
				// Truncating Math.random()*5 gives 0 to 4 with equal chance, picking one of the
				// five collect sounds.
				int m=(int) (Math.random()*5);
				if(m==0){
					if(Global.gfSoundFX==true)
            	    	        SoundManager.sharedSoundManager().playSoundEffect(R.raw.collect_1);
				}
				else if(m==1){
					if(Global.gfSoundFX==true)
            	    	        SoundManager.sharedSoundManager().playSoundEffect(R.raw.collect_2);
				}
				else if(m==2){
					if(Global.gfSoundFX==true)
            	    	        SoundManager.sharedSoundManager().playSoundEffect(R.raw.collect_3);
				}
				else if(m==3){
					if(Global.gfSoundFX==true)
            	    	        SoundManager.sharedSoundManager().playSoundEffect(R.raw.collect_4);
				}
				else if(m==4){
					if(Global.gfSoundFX==true)
            	    	        SoundManager.sharedSoundManager().playSoundEffect(R.raw.collect_5);
				}
					    
				// Each coin is worth 1000 points and one towards mnCoinRate, however it is
				// collected.
				mnScore+=1000;
				mnCoinRate++;
				lblScore.setString(String.format("%d",mnScore));
				
				CCLabelAtlas lblTmp=CCLabelAtlas.label("1;000","num.png",27,29,'/');
				lblTmp.setScaleX(Macros.m_szScale.width/2);
				lblTmp.setScaleY(Macros.m_szScale.height/2);
				lblTmp.setPosition(spCoin.getPosition().x,spCoin.getPosition().y);
				gameLayer.addChild(lblTmp,5);
							
				// The floating label rises 20 units in 1 s, then falls to y=-50 over 3 s, fading
				// for the whole 4 s.
				lblTmp.runAction(CCSpawn.actions(CCSequence.actions(CCMoveBy.action(1,CGPoint.ccp(0,20*Macros.m_szScale.height)),CCMoveTo.action(3,CGPoint.ccp(spCoin.getPosition().x,-50*Macros.m_szScale.height))),CCFadeOut.action(4)));
									
				// Hiding the coin prevents it from scoring again on later frames. The sheep loop
				// below applies the same visibility test.
				spCoin.setVisible(false);
				spCoin.stopAllActions();
						
				CCParticleSystem emitter=CCParticleExplosion.node();
				addChild(emitter,2);
				emitter.setTexture(CCTextureCache.sharedTextureCache().addImage("blood.png"));               
				emitter.setDuration(0.2f);
				emitter.setLife(1);
				emitter.setSpeed(40);
				
				ccColor4F color=new ccColor4F(0.39215687f,0.9607843f,0.5882353f,1.0f);
				emitter.setStartColor(color);
				emitter.setEndColor(color);
							
				ccColor4F color1=new ccColor4F(0.0f,0.0f,0.0f,0.0f);
				emitter.setStartColorVar(color1);
				emitter.setEndColorVar(color1);
				emitter.setStartSize(4);
				emitter.setStartSizeVar(0.5f);
				emitter.setScaleX(Macros.m_szScale.width*0.4f);
				emitter.setScaleY(Macros.m_szScale.height*0.4f);
				emitter.setEndSize(-1);
				emitter.setPosition(spCoin.getPosition());
				emitter.setBlendAdditive(true);
				emitter.setAutoRemoveOnFinish(true);        	    	           	    	        	
			}
		}//for(i=0;i<coinSpriteArray.size();i++) end
		
		// Sheep collect coins too, within a wider 49 scaled units, with the same points, sound and
		// effect as the dog.
		for(i=0;i<sheepSpriteArray.size();i++){
			if(sheepBody[i]!=null){	
				for(int j=0;j<coinSpriteArray.size();j++){
					CCSprite spCoin=coinSpriteArray.get(j);
					CCSprite spSheep=(CCSprite)sheepBody[i].getUserData();
					
					mrDis=CGPoint.ccpDistance(spCoin.getPosition(),spSheep.getPosition());
					
					if(sheepBody[i]==null)
						continue;
					
					if(mrDis<=49*Macros.m_szScale.width && spCoin.getVisible()){	
						int m=(int) (Math.random()*5);
						if(m==0){
							if(Global.gfSoundFX==true)
                        	    	        SoundManager.sharedSoundManager().playSoundEffect(R.raw.collect_1);
						}
						else if(m==1){
							if(Global.gfSoundFX==true)
                        	    	        SoundManager.sharedSoundManager().playSoundEffect(R.raw.collect_2);
						}
						else if(m==2){
							if(Global.gfSoundFX==true)
                        	    	        SoundManager.sharedSoundManager().playSoundEffect(R.raw.collect_3);
						}
						else if(m==3){
							if(Global.gfSoundFX==true)
                        	    	        SoundManager.sharedSoundManager().playSoundEffect(R.raw.collect_4);
						}
						else if(m==4){
							if(Global.gfSoundFX==true)
                        	    	        SoundManager.sharedSoundManager().playSoundEffect(R.raw.collect_5);
						}
						    	
						mnScore+=1000;
						mnCoinRate++;
						lblScore.setString(String.format("%d",mnScore));
						
						CCLabelAtlas lblTmp=CCLabelAtlas.label("1;000","num.png",27,29,'/');
						lblTmp.setScaleX(Macros.m_szScale.width/2);
						lblTmp.setScaleY(Macros.m_szScale.height/2);
						lblTmp.setPosition(spCoin.getPosition().x,spCoin.getPosition().y);
						gameLayer.addChild(lblTmp,5);		
														
						lblTmp.runAction(CCSpawn.actions(CCSequence.actions(CCMoveBy.action(1,CGPoint.ccp(0,20*Macros.m_szScale.height)),CCMoveTo.action(3,CGPoint.ccp(spCoin.getPosition().x,-50*Macros.m_szScale.height))),CCFadeOut.action(4)));
															
						spCoin.setVisible(false);
						spCoin.stopAllActions();								
						
						CCParticleSystem emitter=CCParticleExplosion.node();
						addChild(emitter,2);
						emitter.setTexture(CCTextureCache.sharedTextureCache().addImage("blood.png"));               
						emitter.setDuration(0.2f);
						emitter.setLife(1);
						emitter.setSpeed(40);
		
						ccColor4F color=new ccColor4F(0.39215687f,0.9607843f,0.5882353f,1.0f);
						emitter.setStartColor(color);
						emitter.setEndColor(color);
									
						ccColor4F color1=new ccColor4F(0.0f,0.0f,0.0f,0.0f);
						emitter.setStartColorVar(color1);
						emitter.setEndColorVar(color1);
						emitter.setStartSize(4);
						emitter.setStartSizeVar(0.5f);
						emitter.setScaleX(Macros.m_szScale.width*0.4f);
						emitter.setScaleY(Macros.m_szScale.height*0.4f);
						emitter.setEndSize(-1);
						emitter.setPosition(spCoin.getPosition());
						emitter.setBlendAdditive(true);
						emitter.setAutoRemoveOnFinish(true);       	    	           	    	        	
					}
				}//for(j=0;j<coinSpriteArray.size();j++)end;
			}
		}//for(i=0;i<sheepSpriteArray.size();i++)end
		
		// Every frame, each moving, visible sheep within 96 scaled units of a target adds one
		// point per target, so a sheep sliding past a target earns points for every frame it
		// spends near it.
		for (CCSprite spTarget : targetSpriteArray) {
			for(i=0;i<sheepSpriteArray.size();i++){
				if(sheepBody[i]!=null && (sheepBody[i].getLinearVelocity().x!=0 || sheepBody[i].getLinearVelocity().y!=0)){
					CCSprite spSheep=(CCSprite)sheepBody[i].getUserData();
					
					mrDis=CGPoint.ccpDistance(spTarget.getPosition(),spSheep.getPosition());
					
					if(mrDis<=96*Macros.m_szScale.width && spSheep.getVisible())
					{	
						mnScore++;
						lblScore.setString(String.format("%d",mnScore));
					}
				}
			}
		}
		
		// End-of-shot test. The dog and both sheep slots must be stopped, and a destroyed sheep or
		// an empty second slot counts as stopped, so a total of 3 means nothing is moving.
		int nStopCount=0;
    	
    	if(dogBody.getLinearVelocity().x==0 && dogBody.getLinearVelocity().y==0)
    		nStopCount++;

    	// Always checks two slots, whatever the level's sheep count. A one-sheep level's empty
    	// slot 1 is null and counts as stopped.
    	for(i=0;i<2;i++){
    		if(sheepBody[i]==null){
    			nStopCount++;
    		}
    		else if(sheepBody[i].getLinearVelocity().x==0 && sheepBody[i].getLinearVelocity().y==0){
    			nStopCount++;
    		}
		}
    	
    	if(nStopCount==3 && mnGameState==2){	
    		// Every sheep has been removed on a target. Both callbacks stop, and the success
    		// panels follow after one second.
    		if(sheepSpriteArray.size()==mnGoalNum){
    			mnGameState=Global.GAME_SUCCESS;
    			
    			unschedule("play_proc");
    			unschedule("step");
    			   
        	    runAction(CCSequence.actions(CCDelayTime.action(1),CCCallFunc.action(this,"game_success_proc")));
    		}
    		else if(mnShots!=0){	
				pos.x=Macros.m_szWindow.width/2-spDog.getPosition().x;
    			pos.y=Macros.m_szWindow.height/2-spDog.getPosition().y;
        	    gameLayer.runAction(CCSequence.actions(CCDelayTime.action(1),CCSpawn.actions(CCScaleTo.action(0.5f,1.0f,1.0f),CCMoveTo.action(0.5f,pos))));
        	    mnGameState=Global.DRAG;
        	    
        	    if(Global.gfSoundFX==true)
                    SoundManager.sharedSoundManager().playSoundEffect(R.raw.retry_popup);
            }
    		else{   			
    			// No shots left and not all sheep scored: stop both callbacks and show the failure
    			// panel one second later.
    			mnGameState=Global.GAME_OVER;
    			
    			unschedule("play_proc");
    			unschedule("step");
    			   
        	    runAction(CCSequence.actions(CCDelayTime.action(1),CCCallFunc.action(this,"game_over_proc")));
        	    
        	    if(Global.gfSoundFX==true)
            	    SoundManager.sharedSoundManager().playSoundEffect(R.raw.explode);
    		}
    	} 
	}
	
	/**
	 * Particle clean-up helper that takes the emitter as the sender. It hides the emitter, drops
	 * its texture from the shared cache and removes it from its parent.
	 */
	public static void hideParticle(Object sender)
    {
        CCParticleSystem emitter=(CCParticleSystem)sender;
        emitter.runAction(CCDelayTime.action(1));
        emitter.setVisible(false);
        CCTextureCache.sharedTextureCache().removeTexture(emitter.getTexture());
        emitter.removeFromParentAndCleanup(true);
    }
	
	/**
	 * Failure panel. The HUD counters are hidden and two buttons are offered: the tick restarts
	 * the level through actionRestart, and quit returns to the level menu through actionBack.
	 */
	public void game_over_proc()
	{
		lblScore.setVisible(false);
		lblShots.setVisible(false);
		
		spScoreText.setVisible(false);
		spShotsText.setVisible(false);
		
		CCSprite spTmp=CCSprite.sprite("LevelFailedPanel.png");
        Macros.LOCATE_NODE_CENTER(spTmp);
        addChild(spTmp,20);
        
        CCSprite item1,item2;
        
        item1=CCSprite.sprite("UIOptionTick.png");
        item2=CCSprite.sprite("UIOptionTick.png");
        
        CCMenuItem tick_item=CCMenuItemSprite.item(item1,item2,this,"actionRestart");
        Macros.LOCATE_NODE(tick_item,200f,130f);
        
        item1=CCSprite.sprite("UIOptionQuit.png");
        item2=CCSprite.sprite("UIOptionQuit.png");
        
        CCMenuItem quit_item=CCMenuItemSprite.item(item1,item2,this,"actionBack");
        Macros.LOCATE_NODE(quit_item,280f,130f);
        
        CCMenu main_menu=CCMenu.menu(tick_item,quit_item);
        main_menu.setPosition(0,0);
        addChild(main_menu,21);
	}
	
	/**
	 * Runs one second after the last sheep scores. It hides the pause button and shows the clear
	 * banner, then schedules shots_proc at 0.2 s when shots remain and success at 2 s.
	 */
	public void game_success_proc()
	{
		pause_item.setVisible(false);
		pause_item.setIsEnabled(false);
		
		spClear=CCSprite.sprite("LevelClear.png");
		spClear.setScaleX(Macros.m_szScale.width);
		spClear.setScaleY(Macros.m_szScale.height);
		spClear.setPosition(Macros.m_szWindow.width/2,Macros.m_szWindow.height*0.6f);
		addChild(spClear,10);
		
		if(mnShots!=0){
		    runAction(CCSequence.actions(CCDelayTime.action(0.2f),CCCallFunc.action(this,"shots_proc")));
		}
		runAction(CCSequence.actions(CCDelayTime.action(2f),CCCallFunc.action(this,"success")));
	}
	
	/**
	 * Shows a bonus of 1000 per unused shot; for example, 2 shots left shows 2000. The figure is
	 * displayed only: this method does not add it to mnScore.
	 */
	public void shots_proc()
	{	
		if(Global.gfSoundFX==true)
            SoundManager.sharedSoundManager().playSoundEffect(R.raw.scoretotalled);
		
		CCSprite spTmp=CCSprite.sprite("ShotsBonusText.png");
		spTmp.setScaleX(Macros.m_szScale.width);
		spTmp.setScaleY(Macros.m_szScale.height);
		spTmp.setPosition(Macros.m_szWindow.width/2,Macros.m_szWindow.height*0.45f);
		addChild(spTmp,10);
		
		int nTip=mnShots*1000;
		CCLabelAtlas lblTmp=CCLabelAtlas.label(String.format("%d",nTip),"num.png",27,29,'/');
		lblTmp.setScaleX(Macros.m_szScale.width);
		lblTmp.setScaleY(Macros.m_szScale.height);
		lblTmp.setPosition(Macros.m_szWindow.width/2-54*Macros.m_szScale.width,Macros.m_szWindow.height*0.3f);
		lblTmp.setAnchorPoint(0.5f,0.00f);
	    addChild(lblTmp,10);
	}
	
	/**
	 * Builds the level summary: coins collected against the total, a star, the total score and a
	 * new-record marker, plus menu buttons. It then updates the Global progress fields that
	 * save_info writes.
	 */
	public void success()
	{
		if(Global.gfSoundFX==true)
            SoundManager.sharedSoundManager().playSoundEffect(R.raw.crowdcheer);
		
		lblScore.setVisible(false);
		lblShots.setVisible(false);
		
		spScoreText.setVisible(false);
		spShotsText.setVisible(false);
		
		CCSprite spTmp=CCSprite.sprite("Panel.png");
		Macros.LOCATE_NODE_CENTER(spTmp);
        addChild(spTmp,20);
		
    	spTmp=CCSprite.sprite("LevelSuccess.png");
		spTmp.setScaleX(Macros.m_szScale.width);
		spTmp.setScaleY(Macros.m_szScale.height);
		spTmp.setPosition(Macros.m_szWindow.width/2,Macros.m_szWindow.height*0.85f);
        addChild(spTmp,20);
        
    	spTmp=CCSprite.sprite("ReviewCoinsCollectedText.png");
		spTmp.setScaleX(Macros.m_szScale.width);
		spTmp.setScaleY(Macros.m_szScale.height);
		spTmp.setPosition(Macros.m_szWindow.width*0.42f,Macros.m_szWindow.height*0.7f);
        addChild(spTmp,20);
        
        int nTotalCoin=coinSpriteArray.size();
        
        // "%d/%d" prints collected over total. '/' is the atlas's first glyph, so the slash is
        // drawn from it too; for example, 1 of 2 coins shows "1/2".
        CCLabelAtlas lblTmp=CCLabelAtlas.label(String.format("%d/%d",mnCoinRate,nTotalCoin),"num.png",27,29,'/');
		lblTmp.setScaleX(Macros.m_szScale.width);
		lblTmp.setScaleY(Macros.m_szScale.height);
	    lblTmp.setPosition((Macros.m_szWindow.width-200)*0.3f,(Macros.m_szWindow.height-50)*0.6f);
	    addChild(lblTmp,20);
	    
	    if(mnShots!=0){
	    	spTmp=CCSprite.sprite("ReviewShotsLeft.png");
			spTmp.setScaleX(Macros.m_szScale.width);
			spTmp.setScaleY(Macros.m_szScale.height);
			spTmp.setPosition(Macros.m_szWindow.width*0.55f,Macros.m_szWindow.height*0.6f);
	        addChild(spTmp,20);
	        
	        spTmp=CCSprite.sprite("coin1-1.png");
	        spTmp.setScaleX(Macros.m_szScale.width);
			spTmp.setScaleY(Macros.m_szScale.height);
			spTmp.setPosition(Macros.m_szWindow.width*0.45f,Macros.m_szWindow.height*0.6f);
	        addChild(spTmp,20);
	    }
	    
	    // Gold when every coin was taken, silver when at least one was, bronze when none were. The
	    // medal stored below follows the same rule.
	    if(mnCoinRate==nTotalCoin){
	    	spTmp=CCSprite.sprite("GoldStar.png");
			spTmp.setScaleX(Macros.m_szScale.width);
			spTmp.setScaleY(Macros.m_szScale.height);
			spTmp.setPosition(Macros.m_szWindow.width*0.7f,Macros.m_szWindow.height*0.61f);
	        addChild(spTmp,20);
	    }
	    else if(mnCoinRate!=0){
	    	spTmp=CCSprite.sprite("SilverStar.png");
			spTmp.setScaleX(Macros.m_szScale.width);
			spTmp.setScaleY(Macros.m_szScale.height);
			spTmp.setPosition(Macros.m_szWindow.width*0.7f,Macros.m_szWindow.height*0.61f);
	        addChild(spTmp,20);
	    }
	    else{
	    	spTmp=CCSprite.sprite("BronzeStar.png");
			spTmp.setScaleX(Macros.m_szScale.width);
			spTmp.setScaleY(Macros.m_szScale.height);
			spTmp.setPosition(Macros.m_szWindow.width*0.7f,Macros.m_szWindow.height*0.61f);
	        addChild(spTmp,20);
	    }
	    
    	spTmp=CCSprite.sprite("ReviewTotalText.png");
		spTmp.setScaleX(Macros.m_szScale.width);
		spTmp.setScaleY(Macros.m_szScale.height);
		spTmp.setPosition(Macros.m_szWindow.width*0.35f,Macros.m_szWindow.height*0.5f);
        addChild(spTmp,20);
        
        lblTmp=CCLabelAtlas.label(String.format("%d",mnScore),"num.png",27,29,'/');
		lblTmp.setScaleX(Macros.m_szScale.width);
		lblTmp.setScaleY(Macros.m_szScale.height);
        lblTmp.setPosition((Macros.m_szWindow.width-200)*0.3f,(Macros.m_szWindow.height-50)*0.4f);
	    lblTmp.setAnchorPoint(0.0f,0.5f);
	    addChild(lblTmp,20);
	    
	    // The comparison is with Global.gnBestScore, which this method does not update. The same
	    // test adds the share button further down.
	    if(Global.gnBestScore<mnScore){
	    	spTmp=CCSprite.sprite("NewRecord.png");
			spTmp.setScaleX(Macros.m_szScale.width);
			spTmp.setScaleY(Macros.m_szScale.height);
			spTmp.setPosition(Macros.m_szWindow.width*0.7f,Macros.m_szWindow.height*0.4f);
	        addChild(spTmp,20);
	    }
	    
	    CCSprite item1,item2;
		  
	    item1=CCSprite.sprite("UIOptionLevelSelect.png");//关卡选择图像
	    item2=CCSprite.sprite("UIOptionLevelSelect.png");
	  
	    CCMenuItem level_item=CCMenuItemSprite.item(item1,item2,this,"actionBack");
	    level_item.setPosition(Macros.m_szWindow.width*0.25f,Macros.m_szWindow.height*0.2f);
	    level_item.setScaleX(Macros.m_szScale.width);
        level_item.setScaleY(Macros.m_szScale.height);
	   
	    item1=CCSprite.sprite("UIOptionRestart.png");//重新开始图像
	    item2=CCSprite.sprite("UIOptionRestart.png");
	  
	    CCMenuItem restart_item=CCMenuItemSprite.item(item1,item2,this,"actionRestart");
	    restart_item.setPosition(Macros.m_szWindow.width*0.4f,Macros.m_szWindow.height*0.2f);
	    restart_item.setScaleX(Macros.m_szScale.width);
        restart_item.setScaleY(Macros.m_szScale.height);
	   
	    item1=CCSprite.sprite("UIOptionNext.png"); //  下一关图像
	    item2=CCSprite.sprite("UIOptionNext.png");
	  
	    CCMenuItem next_item=CCMenuItemSprite.item(item1,item2,this,"actionNext");
	    next_item.setPosition(Macros.m_szWindow.width*0.55f,Macros.m_szWindow.height*0.2f);
	    next_item.setScaleX(Macros.m_szScale.width);
        next_item.setScaleY(Macros.m_szScale.height);
	  
	   
	    CCMenu main_menu; //选择菜单层
	    
	    if(Global.gnBestScore<mnScore){
	    	item1=CCSprite.sprite("ShareButton.png");
		    item2=CCSprite.sprite("ShareButton.png");
		  
		    CCMenuItem share_item=CCMenuItemSprite.item(item1,item2,this,"actionShare");
		    share_item.setPosition(Macros.m_szWindow.width*0.8f,Macros.m_szWindow.height*0.15f);
		    share_item.setScaleX(Macros.m_szScale.width);
	        share_item.setScaleY(Macros.m_szScale.height);
		    share_item.setRotation(20.0f);
	
		    main_menu=CCMenu.menu(level_item,restart_item,next_item,share_item);
	    }
	    else{
	    	main_menu=CCMenu.menu(level_item,restart_item,next_item);
	    }
	    
	    main_menu.setPosition(0,0);
	    addChild(main_menu,21);
	   
	    // This level's stored high score is overwritten whenever mnScore is at least
	    // Global.gnBestScore.
	    if(Global.gnBestScore<=mnScore){
	    	Global.gnLevelHightScore[Global.gnPlayLevelNum-1]=mnScore;
	    }
	    
	    // Totals are added on every success, so replaying a cleared level adds its coins and score
	    // again.
	    Global.gnCollectablesNum+=mnCoinRate;
	    Global.gnTotalScore+=mnScore;
	    
	    if(mnCoinRate==nTotalCoin)
	    	Global.gnLevelGoldSilver[Global.gnPlayLevelNum-1]=2;
	    else if(mnCoinRate!=0)
	    	Global.gnLevelGoldSilver[Global.gnPlayLevelNum-1]=1;
	    else
	    	Global.gnLevelGoldSilver[Global.gnPlayLevelNum-1]=0;	
	    	
	    // The next level is unlocked only when clearing the highest unlocked level, and never
	    // beyond level 9.
	    if(Global.gnPlayLevelNum==Global.gnLevelUnLockNum && Global.gnPlayLevelNum!=9){
	       	Global.gnLevelUnLockNum++;
	    }
	}
	
	/**
	 * Saves progress, then fades to PlayMenu over 0.5 s.
	 */
	public void actionBack(Object sender)
	{
		if(Global.gfSoundFX==true)
        	SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
		
		save_info();
		Macros.REPLACE_LAYER_WITH_FADE(this,new PlayMenu(),0.5f,ccColor3B.ccBLACK);
	}
	
	/**
	 * A new PlayScene reads Global.gnPlayLevelNum again, so this replays the same level from
	 * scratch.
	 */
	public void actionRestart(Object sender)
	{
		if(Global.gfSoundFX==true)
        	SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
		
		save_info();
		Macros.REPLACE_LAYER_WITH_FADE(this,new PlayScene(),0.5f,ccColor3B.ccBLACK);
	}
	
	/**
	 * Advances the level number, capped at 9, so on level 9 this replays level 9. Progress is
	 * saved before the new scene is built.
	 */
	public void actionNext(Object sender)
	{
		if(Global.gfSoundFX==true)
        	SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
		
		Global.gnPlayLevelNum++;
		if(Global.gnPlayLevelNum>9)
			Global.gnPlayLevelNum=9;
		
		save_info();
		Macros.REPLACE_LAYER_WITH_FADE(this,new PlayScene(),0.5f,ccColor3B.ccBLACK);
	}
	
	/**
	 * Plays the select sound and does nothing else.
	 */
	public void actionShare(Object sender)
	{
		if(Global.gfSoundFX==true)
        	SoundManager.sharedSoundManager().playSoundEffect(R.raw.select);
	}
	
	/**
	 * Touch-down handler. While loading it only checks the level-1 popup; while aiming it points
	 * the arrow and resets the launch strength to its minimum.
	 */
	@Override
    public boolean ccTouchesBegan(MotionEvent event) {
        // Android reports touches with y growing downwards, and convertToGL flips this to
        // cocos2d's bottom-up coordinates.
        CGPoint touchPoint=CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(),event.getY()));
        
        prevPoint=touchPoint;
        
        if(mfLoading==true){
        	// Only a tap inside rtCheck on level 1 ends the loading state and starts secondProc.
        	if(CGRect.containsPoint(rtCheck,touchPoint) && Global.gnPlayLevelNum==1){
        		mfLoading=false;
        		removeChild(spDrag,true);
        		
        		secondProc();
        	}
		}
        else if(mnGameState==Global.DRAG){
        	// The dog's screen position is its layer position plus gameLayer's offset, which is
        	// valid because aiming happens at scale 1.0. Subtracting the touch gives a vector from
        	// the finger to the dog.
        	CGPoint pntTmp=CGPoint.ccpAdd(spDog.getPosition(),gameLayer.getPosition());
        	pntTmp=CGPoint.ccpSub(pntTmp,touchPoint);
			
			// Example: dog on screen at (240,160) and touch at (200,160) give (40,0), an angle of
			// 0, so the launch goes towards +x, away from the finger.
			mrAngle=(float) Math.atan2(pntTmp.y,pntTmp.x);
			
			spArrow.setPosition(spDog.getPosition().x,spDog.getPosition().y);
			spArrow.setVisible(true);
			// Negated because cocos2d rotation is clockwise in degrees, while atan2 measures
			// counter-clockwise in radians.
			spArrow.setRotation(-ccMacros.CC_RADIANS_TO_DEGREES(mrAngle));
			
			mrForceRate=0.2f;
        }
        
        return super.ccTouchesBegan(event);
    }
	
	/**
	 * Release handler that either cancels an aim or fires the dog. A release close to the press
	 * point cancels, and only a drag while in DRAG and not loading launches.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		CGPoint touchPoint=CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(),event.getY()));
		
		float speed;
		
		// A touch that moved less than 10 points counts as a tap: the arrow is hidden and nothing
		// is launched or spent.
		if(bZoom==true && CGPoint.ccpDistance(prevPoint,touchPoint)<10){
			spArrow.setVisible(false);
			return false;
		}
		else{
			if(mnGameState==Global.DRAG && mfLoading==false){
				// Switching to state 2 activates play_proc and blocks further aiming until the
				// shot ends.
				mnGameState=2;	
				spArrow.setVisible(false);
				// Zooms out to 0.7 at the origin over 0.5 s so more of the level is visible during
				// the shot.
				gameLayer.runAction(CCSpawn.actions(CCScaleTo.action(0.5f,0.7f,0.7f),CCMoveTo.action(0.5f,CGPoint.ccp(0,0))));
							
				CGPoint v=CGPoint.zero();
				speed=1.0f;
				// Level 9 launches at double strength. Level 3 stays at the default of 1.0.
				if(Global.gnPlayLevelNum==9)speed=2.0f;
				   else if(Global.gnPlayLevelNum==3) speed=1.0f;
				// Velocity is Global.grForce × speed × mrForceRate × the direction component × the
				// screen scale, then divided by PTM_RATIO. For example, angle 0 with rate 0.7
				// gives x = grForce×0.7×scale/32 and y = 0.
				v.x=(float) (Global.grForce*speed*Math.cos(mrAngle)*mrForceRate*Macros.m_szScale.width);
				v.y=(float) (Global.grForce*speed*Math.sin(mrAngle)*mrForceRate*Macros.m_szScale.height);
				dogBody.setLinearVelocity(v.x/PTM_RATIO,v.y/PTM_RATIO);
				   
				// Picks the first facing from the launch velocity. When the horizontal and
				// vertical components are equal, horizontal wins.
				if(Math.abs(dogBody.getLinearVelocity().x)>=Math.abs(dogBody.getLinearVelocity().y))
				{
					if(dogBody.getLinearVelocity().x>0)
					{
						mnDogState=Global.DOG_RIGHT;
					}
					else{
						mnDogState=Global.DOG_LEFT;
					}
				}
				else{
					if(dogBody.getLinearVelocity().y>0)
					{
						mnDogState=Global.DOG_TOP;
					}
					else{
						mnDogState=Global.DOG_BOTTOM;
					}
				}
				
				dog_animation();
						
				// One shot is spent per launch and the count never goes below 0. The HUD updates
				// immediately.
				mnShots--;
				if(mnShots<0)
					mnShots=0;
				lblShots.setString(String.format("%d",mnShots));
				
				if(Global.gfSoundFX==true)
            	   SoundManager.sharedSoundManager().playSoundEffect(R.raw.click);
			}
		}
		return super.ccTouchesEnded(event);
	}
	
	/**
	 * Drag handler. While aiming, it updates the direction, stretches the arrow and sets the
	 * launch strength from the finger's distance to the dog.
	 */
	@Override
	public boolean ccTouchesMoved(final MotionEvent event){
		
		CGPoint touchPoint=CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(),event.getY()));
		
		if(mnGameState==Global.DRAG && mfLoading==false){
			CGPoint pntTmp=CGPoint.ccpAdd(spDog.getPosition(),gameLayer.getPosition());
			pntTmp=CGPoint.ccpSub(pntTmp,touchPoint);
			
			mrAngle=(float) Math.atan2(pntTmp.y,pntTmp.x);
			
			spArrow.setPosition(spDog.getPosition().x,spDog.getPosition().y);
			spArrow.setRotation(-ccMacros.CC_RADIANS_TO_DEGREES(mrAngle));
			
			// Strength is the finger's distance from the dog divided by 150, clamped to the range
			// 0.2 to 0.7. Examples: 90 gives 0.6, 300 gives 2.0 clamped to 0.7, and 15 gives 0.1
			// raised to 0.2.
			float rscale=(float) (Math.sqrt(pntTmp.x*pntTmp.x+pntTmp.y*pntTmp.y)/150.0);
			if(rscale>0.7f)
				 rscale=0.7f;
		    else if(rscale<0.2f)
		    	 rscale=0.2f;		
			
			spArrow.setScaleX(Macros.m_szScale.width*rscale);
			// The arrow grows with strength: at 0.7 it is 0.7 wide and 1.0 tall, times the screen
			// scale; at 0.2 it is 0.2 and 0.5.
			spArrow.setScaleY(Macros.m_szScale.height*(0.3f+rscale));
			
			mrForceRate=rscale;	
		}
		return super.ccTouchesMoved(event);
	}

	/**
	 * Per-frame physics pass, scheduled with play_proc. On level 9 it drives the bumper first,
	 * then steps the world once and moves every sprite that has a body to that body's position.
	 */
	public void step(float fTm){ 
		int i;
		
		if(Global.gnPlayLevelNum==9){
			// Keeps the pressed bumper image on top of the moving one, so swapping visibility in
			// play_proc shows no jump.
			spBumper2.setPosition(spBumper1.getPosition());
			
			// The bumper reverses only when it is past an end and still heading outward, so it is
			// not flipped back and forth on consecutive frames while beyond the limit.
			if(bumperBody.getPosition().x<=Macros.LOGICAL_TO_WORLD_X(193f) && bumperBody.getLinearVelocity().x<0)
		    	bumperBody.setLinearVelocity(bumperVelX,0);
			else if(bumperBody.getPosition().x>=Macros.LOGICAL_TO_WORLD_X(413f) && bumperBody.getLinearVelocity().x>0)
		    	bumperBody.setLinearVelocity(-bumperVelX,0);	
			
        	// While aiming on level 9, the bumper reaching the dog (52 scaled units) or a sheep
        	// (62) starts play_proc's rules without a launch, and no shot is spent.
        	if(mnGameState==Global.DRAG){
        		float mrDis=CGPoint.ccpDistance(spDog.getPosition(),spBumper1.getPosition());
            	
            	float mrDis2;
        		for (i=0;i<sheepSpriteArray.size();i++) {
        			if(sheepBody[i]!=null){
        				CCSprite spSheep=(CCSprite)sheepBody[i].getUserData();
        				
        				mrDis2=CGPoint.ccpDistance(spSheep.getPosition(),spBumper1.getPosition());
    					
    					if(mrDis2<=62*Macros.m_szScale.width || mrDis<=52*Macros.m_szScale.width){	
    						if(Global.gfSoundFX==true)
    		     	           SoundManager.sharedSoundManager().playSoundEffect(R.raw.bumper);
    	    	    	   
    						mnGameState=2;
    						break;
    					}
        			}
        		}
        	}
        }

		
		// One sub-step per frame using the frame's delta, at most MAX_DELTA_FRAME, with 8 velocity
		// iterations and 1 position iteration.
		int steps=1;
        // One step per frame using the frame time, capped at Global.MAX_DELTA_FRAME, so a long
        // frame does not move bodies through walls in one jump.
        float dt=fTm/steps;
       	if(dt>Global.MAX_DELTA_FRAME)
       		dt=Global.MAX_DELTA_FRAME;
        	
        int velocityIterations=8;
        int positionIterations=1;
	        
        for(i=0;i<steps;i++)
         	world.step(dt,velocityIterations,positionIterations);

        //更新位置，这部分内容很重要
        Array<Body> bodies=new Array<Body>();
        // Only bodies with a sprite as user data are synced, so the static wall body is skipped.
        // Positions are multiplied back by PTM_RATIO into gameLayer coordinates.
        world.getBodies(bodies);
        Iterator<Body> arrayBody=bodies.iterator();
         while(arrayBody.hasNext()){
       		Body b=arrayBody.next();
       		
       		if(b.getUserData()!=null){
       			CCSprite myActor=(CCSprite)b.getUserData();
       			myActor.setPosition(b.getPosition().x*PTM_RATIO,b.getPosition().y*PTM_RATIO);
       		}
       	}
	}
	
    /**
     * Writes the Global progress fields to the "sticky_sheep" preferences, opened with mode 0
     * (private to the app). The scene-change actions call it before replacing this layer.
     */
    public void save_info()
    {
        SharedPreferences sp=CCDirector.sharedDirector().getActivity().getSharedPreferences("sticky_sheep",0);
        SharedPreferences.Editor et=sp.edit();

        et.putInt("LevelUnLockNum",Global.gnLevelUnLockNum);
        et.putInt("TotalScore",Global.gnTotalScore);
        et.putInt("CollectablesNum",Global.gnCollectablesNum);
        
        // One pair of keys for each of the nine levels, suffixed 0 to 8, the level number minus
        // one.
        for(int i=0;i<9;i++){
	    	et.putInt("LevelGoldSilver"+i,Global.gnLevelGoldSilver[i]);
	    	et.putInt("LevelHightScore"+i,Global.gnLevelHightScore[i]);
	    }
        
        // commit writes the changes synchronously before the scene change that follows.
        et.commit();
    }
}
