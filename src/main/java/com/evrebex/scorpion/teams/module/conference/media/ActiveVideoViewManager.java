/*
 * Video view manager for the view registered as ActiveVideoView. Each new surface gets an
 * ActiveVideoSurfaceCallback, and either of two boolean props, disable or clearVideoView, hands
 * the view back to the media engine for removal.
 */
package com.evrebex.scorpion.teams.module.conference.media;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.evrebex.scorpion.teams.module.log.RNLog;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ActiveVideoViewManager extends BaseVideoViewManager {
    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public String getName() {
        return "ActiveVideoView";
    }

    @Override
    protected SurfaceView createViewInstance(ThemedReactContext reactContext) {
        SurfaceView surfaceView = super.createViewInstance(reactContext);
        // Attached right after creation and before the view is returned to React, so surface
        // events from the first layout already reach the callback.
        setHolderCallback(surfaceView, new ActiveVideoSurfaceCallback(this, surfaceView));
        return surfaceView;
    }

    @ReactProp(name = "disable", defaultBoolean = false)
    public void setDisable(SurfaceView surfaceView, boolean disable) {
        if (disable) {
            RNLog.v("Active video disable! Clear video view!");
            mMediaService.removeView(surfaceView);
        }
    }

    @ReactProp(name = "clearVideoView", defaultBoolean = false)
    public void setClearVideoView(SurfaceView surfaceView, boolean disable) {
        RNLog.v("setClearVideoView active video, Clear video view! disable = " + disable);
        if (disable) {
            mMediaService.removeView(surfaceView);
        }
    }
}
