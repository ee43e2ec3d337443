/*
 * Forwards a screen-share SurfaceView's lifecycle to its view manager: creating the surface starts
 * the desktop subscriber, destroying it stops the subscriber, and size changes are ignored.
 */
package com.evrebex.scorpion.teams.module.conference.screenshare;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evrebex.scorpion.teams.module.log.RNLog;

class ScreenShareSurfaceCallback implements SurfaceHolder.Callback{
    /**
     * Used only as the log tag, and it matches the view manager's React name.
     */
    private static final String REACT_CLASS = "SSSurfaceView";

    final ScreenShareSurfaceViewManager viewManager;

    final SurfaceView surfaceView;

    ScreenShareSurfaceCallback(ScreenShareSurfaceViewManager viewManager, SurfaceView surfaceView){
        this.viewManager = viewManager;
        this.surfaceView = surfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        RNLog.d(REACT_CLASS,"Screen share surfaceView created");
        viewManager.startSubscriber(surfaceView);
    }

    /**
     * No action is needed on a size change, since the desktop render is added once, when the
     * surface is created.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        RNLog.d(REACT_CLASS,"Screen share surfaceView destroyed");
        viewManager.stopSubscriber(surfaceView);
    }
}
