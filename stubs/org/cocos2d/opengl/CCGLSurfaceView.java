// Stand-in for the cocos2d-android engine (no registry serves it): written from this game's calls.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.nodes.CCDirector;

/** The view the activity shows. Nothing is rendered; its touches go to the director. */
public class CCGLSurfaceView extends View {
    public CCGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return CCDirector.sharedDirector().onTouchEvent(event);
    }
}
