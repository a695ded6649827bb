/*
 * Android activity that hosts the game: it makes a full-screen cocos2d GL view, attaches the
 * director, sets up scaling and sound, and starts a splash layer that fades into the menu. The
 * lifecycle methods pause and resume the director together with the sounds, and drop cached
 * textures when the activity is paused or destroyed.
 */
package com.MelnoLio;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.MelnoLio.Common.Macros;
import com.MelnoLio.Common.SoundManager;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.types.ccColor3B;

public class StickySheep extends Activity {
	public CCGLSurfaceView m_glSurfaceView;
	
	static {
		// Loads the native gdx library when the class loads, before any Box2D code runs.
		System.loadLibrary("gdx");
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		m_glSurfaceView = new CCGLSurfaceView(this);
		setContentView(m_glSurfaceView);
	
		// The director must be attached to the view before runWithScene starts the scene.
		CCDirector.sharedDirector().attachInView(m_glSurfaceView);
		
		CCDirector.sharedDirector().setDisplayFPS(false);
		
		Macros.INIT_SIZE_SCALE();

		//init sound manager
		SoundManager.sharedSoundManager();
		// initialize uses the engine stored by the manager's constructor, so the call above must
		// come first.
		SoundManager.initialize();

		// Make a scene to run
		CCScene scene = CCScene.node();
		
		scene.addChild(new StartView());

		// Run this scene
        CCDirector.sharedDirector().runWithScene(scene);		
	}
	
    @Override
    public void onStart() {
            super.onStart();
    }

	@Override
	public void onPause() {
		super.onPause();
		SoundManager.sharedSoundManager().stopMusic();		
		// Frees every loaded sound and every cached texture; onResume loads the sounds again.
		CCDirector.sharedDirector().pause();
		SoundManager.release();
		CCTextureCache.sharedTextureCache().removeAllTextures();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		CCDirector.sharedDirector().resume();
		// Reloads the sound effects freed in onPause; textures are not reloaded here.
		SoundManager.initialize();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		SoundManager.release();
		CCTextureCache.sharedTextureCache().removeAllTextures();

	}
	
	public static class StartView extends CCLayer{
		
		public static CCSprite mLoading;
		public StartView(){
			
			mLoading = CCSprite.sprite("Default.png");
		    Macros.LOCATE_NODE_CENTER(this, mLoading);
		    
		    mLoading.setRotation(-90.0f);

			// show the splash for a second, then go to the menu
			CCIntervalAction seq = CCSequence.actions(
					CCDelayTime.action(1),
					CCCallFunc.action(this, "startMenu"));
		    
		    // startMenu is found by its name string, so renaming it stops the splash from
		    // advancing.
		    runAction(seq);
		}
		
		public void startMenu() {
			// Fades to black over one second into a new MenuScene layer.
			Macros.REPLACE_LAYER_WITH_FADE(this, new MenuScene(), 1.0f, ccColor3B.ccBLACK);
		}
	}

}
