/*
 * View manager registered as LocalVideoView. It builds the surface through the base class,
 * attaches a LocalVideoSurfaceCallback, and removes the view from the engine when disable becomes
 * true.
 */
package com.evrebex.scorpion.teams.module.conference.media;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.evrebex.scorpion.teams.module.log.RNLog;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

public class LocalVideoViewManager extends BaseVideoViewManager {
    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public String getName() {
        return "LocalVideoView";
    }

    @Override
    protected SurfaceView createViewInstance(ThemedReactContext reactContext) {
        SurfaceView surfaceView = super.createViewInstance(reactContext);
        // The hash code tags this surface in the log, so later entries about the same view can be
        // matched to it.
        RNLog.v("setupLocalView: " + surfaceView.hashCode());
        setHolderCallback(surfaceView, new LocalVideoSurfaceCallback(this, surfaceView));
        return surfaceView;
    }

    @ReactProp(name = "disable", defaultBoolean = false)
    public void setDisable(SurfaceView surfaceView, boolean disable) {
        if (disable) {
            RNLog.v("Local video disable! Clear video view!");
            mMediaService.removeView(surfaceView);
        }
    }
}
