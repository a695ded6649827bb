package com.MelnoLio.Common;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

/**
 * Screen helpers. The game is laid out on a 480x320 design screen; m_szScale stretches it to the
 * real window on each axis.
 */
public class Macros {
	public static CGSize m_szWindow = CGSize.make(480, 320);
	public static CGSize m_szScale = CGSize.make(1, 1);
	
	/**
	 * Needs the director attached to a view.
	 */
	public static void INIT_SIZE_SCALE() {
		m_szWindow = CCDirector.sharedDirector().winSize();
		m_szScale = CGSize.make(m_szWindow.width / 480, m_szWindow.height / 320);
	}
	
	/**
	 * Places the node at design point (x, y) and scales it to the window.
	 */
	public static void LOCATE_NODE(CCNode node, float x, float y) {
		node.setPosition(x * m_szScale.width, y * m_szScale.height);
		node.setScaleX(m_szScale.width);
		node.setScaleY(m_szScale.height);
	}
	
	public static void LOCATE_NODE(CCNode parent, CCNode node, float x, float y) {
		LOCATE_NODE(node, x, y);
		parent.addChild(node);
	}
	
	public static void LOCATE_NODE_CENTER(CCNode node) {
		LOCATE_NODE(node, 240, 160);
	}
	
	public static void LOCATE_NODE_CENTER(CCNode parent, CCNode node) {
		LOCATE_NODE(parent, node, 240, 160);
	}
	
	/**
	 * Shows newLayer in a new scene through a fade of that many seconds and that colour.
	 */
	public static void REPLACE_LAYER_WITH_FADE(CCLayer layer, CCLayer newLayer, float seconds, ccColor3B color) {
		CCScene scene = CCScene.node();
		scene.addChild(newLayer);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(seconds, scene, color));
	}
	
	/**
	 * A design x in Box2D metres, at PlayScene's 32 pixels a metre.
	 */
	public static float LOGICAL_TO_WORLD_X(float x) {
		return x * m_szScale.width / 32;
	}
}
