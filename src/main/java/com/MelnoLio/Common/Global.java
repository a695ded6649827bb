/*
 * Holds constants and static state for the whole game: type codes for dogs and sheep, game-state
 * codes, movement direction codes, the shared Box2D world, the sound flag, level and score
 * progress, and speed and force factors, which all code reads and writes as one copy.
 */
package com.MelnoLio.Common;

import com.badlogic.gdx.physics.box2d.World;

public class Global {
	
	public static final int DOG_TYPE = 0;
	public static final int SHEEP_TYPE = 1;
	
	public static final int READY = 0;
	public static final int DRAG = 1;
	public static final int GAME_SUCCESS = 3;
	public static final int GAME_OVER = 4;
		
	public static final int DOG_STOP = 0;
	public static final int DOG_LEFT = 1;
	public static final int DOG_RIGHT  = 2;
	public static final int DOG_TOP = 3;
	public static final int DOG_BOTTOM = 4;
	public static final int DOG_MOVE = 2;
	
	public static final int SHEEP_STOP = 0;
	public static final int SHEEP_LEFT = 1;
	public static final int SHEEP_RIGHT = 2;
	
	public static World gWorld = null;
	
	//sound
	public static boolean gfSoundFX = true;
	public static float MAX_DELTA_FRAME = 0.020f;
	
	//Game definition
	public static int gnLevelUnLockNum = 1;
	public static int gnBestScore = 0;
	public static int gnTotalScore = 0;
	 
	/**
	 * Nine slots each, one per level, indexed 0 to 8.
	 */
	public static int[] gnLevelHightScore = new int[9];
	public static int[] gnLevelGoldSilver = new int[9];
	
	public static int gnCollectablesNum = 0;
	
	public static int gnPlayLevelNum = 1;
	
	public static float grSpeedRate = 0.99f;
	
	public static float grDogSpeedRate = 0.995f;
	
	public static float grForce = 300;
	
	/**
	 * Instance fields, unlike the rest, so each Global object holds its own window and scale
	 * values, starting at 0.
	 */
	public float grWindowW = 0;
	public float grWindowH = 0;
	
	public float grScaleX = 0;
	public float grScaleY = 0;
}
