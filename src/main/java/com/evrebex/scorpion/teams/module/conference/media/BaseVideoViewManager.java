/*
 * Base React Native view manager for video surfaces. The media engine creates each renderer, the
 * manager blanks it, and on unmount hands it back to the engine's removeView. Subclasses register
 * under their own names and attach surface callbacks through setHolderCallback, which keeps at
 * most one such callback per view.
 */
package com.evrebex.scorpion.teams.module.conference.media;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.module.conference.base.ConferenceEngineHolder;
import com.evrebex.scorpion.teams.module.log.RNLog;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import org.webrtc.SurfaceViewRenderer;

public class BaseVideoViewManager extends SimpleViewManager<SurfaceView> {

    protected static final int TIMEOUT = 6;
    private static final String VIDEO_VIEW_NAME = "VideoView";
    /**
     * Read when the manager is constructed, so the holder must already have its engine by then; it
     * is obtained from the same holder that MaxMediaModule uses.
     */
    protected final MediaControl2 mMediaService = ConferenceEngineHolder.INSTANCE.getMediaEngine();

    @Override
    public String getName() {
        return VIDEO_VIEW_NAME;
    }

    @Override
    protected SurfaceView createViewInstance(ThemedReactContext reactContext) {
        SurfaceView surfaceView = mMediaService.createVideoRenderer(reactContext);
        // Only a WebRTC SurfaceViewRenderer is blanked. The clear color is opaque black (red,
        // green and blue 0, alpha 1), and clearImage paints it, so a new view shows black until
        // the first frame arrives.
        if (surfaceView instanceof SurfaceViewRenderer) {
            SurfaceViewRenderer renderer = (SurfaceViewRenderer) surfaceView;
            renderer.setSurfaceClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            renderer.clearImage();
        }
        return surfaceView;
    }

    @Override
    public void onDropViewInstance(SurfaceView surfaceView) {
        super.onDropViewInstance(surfaceView);
        RNLog.v("onDropViewInstance Clear video view!");
        // Runs when React unmounts the view; after the superclass cleanup the engine is asked to
        // remove the surface.
        if (surfaceView instanceof SurfaceView) {
            mMediaService.removeView((SurfaceView) surfaceView);
        }
    }

    @ReactProp(name = "onTop")
    public void setViewOnTop(SurfaceView surfaceView, boolean onTop) {
        surfaceView.setZOrderMediaOverlay(onTop);
    }

    /**
     * The current callback is kept in the view's tag, so a later call first removes it from the
     * holder. Without that, each prop update would add another callback, and every one of them
     * would fire on surface events.
     */
    protected void setHolderCallback(SurfaceView surfaceView, SurfaceHolder.Callback c) {
        Object oldCallback = surfaceView.getTag(R.id.surfaceViewHolderCallback);
        if (oldCallback instanceof SurfaceHolder.Callback) {
            surfaceView.getHolder().removeCallback((SurfaceHolder.Callback) oldCallback);
        }
        surfaceView.setTag(R.id.surfaceViewHolderCallback, c);
        surfaceView.getHolder().addCallback(c);
    }
}
