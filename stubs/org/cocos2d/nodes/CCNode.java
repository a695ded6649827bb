// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
// A scene graph node: it draws nothing, but keeps the geometry, children, actions and schedules
// that the game reads and that CCDirector's frame loop advances.
package org.cocos2d.nodes;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
    protected CGPoint position = CGPoint.zero();
    protected CGPoint anchorPoint = CGPoint.zero();
    protected CGSize contentSize = CGSize.zero();
    /** Sprites are placed by their anchor; layers and scenes by their lower-left corner. */
    protected boolean relativeAnchorPoint = true;
    protected float scaleX = 1, scaleY = 1, rotation;
    protected boolean visible = true, isRunning;
    protected int opacity = 255, zOrder;
    protected CCNode parent;
    private final ArrayList<CCNode> children = new ArrayList<CCNode>();
    private final ArrayList<CCAction> actions = new ArrayList<CCAction>();
    private final LinkedHashMap<String, Method> schedules = new LinkedHashMap<String, Method>();

    /** Layers and scenes fill the window, placed by their lower-left corner and scaled about their centre. */
    protected void fillWindow() {
        relativeAnchorPoint = false;
        setAnchorPoint(0.5f, 0.5f);
        contentSize = CCDirector.sharedDirector().winSize();
    }

    public void addChild(CCNode child) {
        addChild(child, 0);
    }

    public void addChild(CCNode child, int z) {
        int i = 0;
        while (i < children.size() && children.get(i).zOrder <= z)
            i++;
        child.zOrder = z;
        child.parent = this;
        children.add(i, child);
        if (isRunning)
            child.onEnter();
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (!children.remove(child))
            return;
        if (child.isRunning)
            child.onExit();
        if (cleanup)
            child.cleanup();
        child.parent = null;
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null)
            parent.removeChild(this, cleanup);
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public void onEnter() {
        isRunning = true;
        for (CCNode child : new ArrayList<CCNode>(children))
            child.onEnter();
    }

    public void onExit() {
        isRunning = false;
        for (CCNode child : new ArrayList<CCNode>(children))
            child.onExit();
    }

    /** Stops this node's actions and schedules, and its children's. */
    public void cleanup() {
        stopAllActions();
        schedules.clear();
        for (CCNode child : children)
            child.cleanup();
    }

    public CCAction runAction(CCAction action) {
        action.start(this);
        actions.add(action);
        return action;
    }

    public void stopAllActions() {
        actions.clear();
    }

    /** Calls the public method name(float dt) of this node on every frame. */
    public void schedule(String name) {
        try {
            schedules.put(name, getClass().getMethod(name, float.class));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    public void unschedule(String name) {
        schedules.remove(name);
    }

    /** One frame of this node's actions, then of its schedules. */
    void tick(float dt) {
        for (CCAction action : new ArrayList<CCAction>(actions)) {
            if (!actions.contains(action))
                continue;
            action.step(dt);
            if (action.isDone())
                actions.remove(action);
        }
        for (String name : new ArrayList<String>(schedules.keySet())) {
            Method method = schedules.get(name);
            if (method != null && isRunning)
                CCDirector.invoke(this, method, dt);
        }
    }

    /** This node and its descendants, parents before children, lowest z first. */
    void collect(List<CCNode> out) {
        out.add(this);
        for (CCNode child : children)
            child.collect(out);
    }

    public CGPoint getPosition() {
        return CGPoint.make(position.x, position.y);
    }

    public void setPosition(CGPoint p) {
        setPosition(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.make(x, y);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScale(float scale) {
        scaleX = scaleY = scale;
    }

    public void setScaleX(float scale) {
        scaleX = scale;
    }

    public void setScaleY(float scale) {
        scaleY = scale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint = CGPoint.make(x, y);
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    /** Parent coordinates of a point given in this node's own coordinates. */
    CGPoint toParent(float x, float y) {
        float ax = anchorPoint.x * contentSize.width, ay = anchorPoint.y * contentSize.height;
        x = (x - ax) * scaleX;
        y = (y - ay) * scaleY;
        double r = Math.toRadians(rotation);
        float c = (float) Math.cos(r), s = (float) Math.sin(r);
        float ox = position.x + (relativeAnchorPoint ? 0 : ax), oy = position.y + (relativeAnchorPoint ? 0 : ay);
        return CGPoint.make(x * c + y * s + ox, -x * s + y * c + oy);
    }

    /** This node's own coordinates of a point given in screen (GL) coordinates. */
    public CGPoint convertToNodeSpace(CGPoint screen) {
        CGPoint p = parent == null ? screen : parent.convertToNodeSpace(screen);
        float ax = anchorPoint.x * contentSize.width, ay = anchorPoint.y * contentSize.height;
        float x = p.x - position.x - (relativeAnchorPoint ? 0 : ax), y = p.y - position.y - (relativeAnchorPoint ? 0 : ay);
        double r = Math.toRadians(rotation);
        float c = (float) Math.cos(r), s = (float) Math.sin(r);
        return CGPoint.make((x * c - y * s) / scaleX + ax, (x * s + y * c) / scaleY + ay);
    }

    /** The box around this node's content in its parent's coordinates. */
    public CGRect getBoundingBox() {
        float w = contentSize.width, h = contentSize.height;
        CGPoint[] corners = { toParent(0, 0), toParent(w, 0), toParent(0, h), toParent(w, h) };
        float minX = corners[0].x, maxX = minX, minY = corners[0].y, maxY = minY;
        for (CGPoint p : corners) {
            minX = Math.min(minX, p.x);
            maxX = Math.max(maxX, p.x);
            minY = Math.min(minY, p.y);
            maxY = Math.max(maxY, p.y);
        }
        return CGRect.make(minX, minY, maxX - minX, maxY - minY);
    }
}
