/*
 * Exposes a React Native view named SSSurfaceView that renders a shared desktop. Each view is made
 * by the media service's renderer factory and given a ScreenShareSurfaceCallback. That callback
 * calls startSubscriber when the surface is created and stopSubscriber when it is destroyed. Both
 * steps are posted to the main looper and run in turn. The start passes its wait to a single
 * background thread so the UI thread is not held, while the stop waits on the UI thread itself
 * before freeing the surface.
 */
package com.evrebex.scorpion.teams.module.conference.screenshare;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.module.conference.base.ConferenceEngineHolder;
import com.evrebex.scorpion.teams.module.conference.media.MediaControl2;
import com.evrebex.scorpion.teams.module.log.RNLog;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.synevel.maxme.MaxMeFactory;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.webrtc.SurfaceViewRenderer;

public class ScreenShareSurfaceViewManager extends SimpleViewManager<SurfaceView>{
    private static final String REACT_CLASS = "SSSurfaceView";
    /**
     * Number of seconds any wait on a media future lasts before a TimeoutException is logged.
     */
    private static final int TIMEOUT = 6;
    /**
     * Main-looper handler: subscribe and stop run on the UI thread, and the blocking wait for stop
     * there lasts at most TIMEOUT seconds.
     */
    private Handler mHandler;
    /**
     * Background thread on which the wait for the subscribe result runs, at most TIMEOUT seconds.
     */
    private final ExecutorService mWaitExecutor = Executors.newSingleThreadExecutor();

    public ScreenShareSurfaceViewManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public String getName(){
        return REACT_CLASS;
    }

    @Override
    protected SurfaceView createViewInstance(ThemedReactContext reactContext) {
        return createRenderView(reactContext);
    }

    private SurfaceView createRenderView(ThemedReactContext context) {
        // The renderer is cast to SurfaceView unconditionally. Only when it is a WebRTC
        // SurfaceViewRenderer is its clear colour set to opaque black (RGBA 0, 0, 0, 1) and its
        // image cleared, so the view starts blank.
        SurfaceView videoRenderView = (SurfaceView) MaxMeFactory.MAXME.getMaxMediaService().createVideoRenderer(context);
        if (videoRenderView instanceof SurfaceViewRenderer) {
            SurfaceViewRenderer renderView = (SurfaceViewRenderer) videoRenderView;
            renderView.setSurfaceClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            renderView.clearImage();
        }

        ScreenShareSurfaceCallback callback = new ScreenShareSurfaceCallback(this,videoRenderView);

        setHolderCallback(videoRenderView, callback);
        return videoRenderView;
    }


    /**
     * The tag under R.id.surfaceViewHolderCallback records which callback is registered. Binding a
     * new callback first unregisters the old one, so the holder never fires two callbacks for the
     * same view. A fresh view has no tag, fails the instanceof check and skips the removal.
     */
    private void setHolderCallback(SurfaceView videoRenderView, SurfaceHolder.Callback callback) {
        Object old = videoRenderView.getTag(R.id.surfaceViewHolderCallback);
        if (old instanceof SurfaceHolder.Callback) {
            videoRenderView.getHolder().removeCallback((SurfaceHolder.Callback) old);
        }

        videoRenderView.setTag(R.id.surfaceViewHolderCallback, callback);
        videoRenderView.getHolder().addCallback(callback);
    }

    final void startSubscriber(SurfaceView surfaceView){
        mHandler.post(()->{
            // The media engine is looked up each time the task runs rather than held by the
            // manager.
            MediaControl2 mediaControl = ConferenceEngineHolder.INSTANCE.getMediaEngine();
            mediaControl.setSurfaceVisible(surfaceView, false);
            RNLog.d(REACT_CLASS,"Screen share surfaceView start add desktop video");
            Future<?> future = mediaControl.addRemoteDesktopRender(surfaceView);
            // The executor has one thread, so waits queue up. If two views start in quick
            // succession, the second wait begins only when the first ends, up to TIMEOUT seconds
            // later. Only the wait moves off the UI thread, because the render was already
            // requested on it.
            mWaitExecutor.execute(() -> {
                try {
                    future.get(TIMEOUT, TimeUnit.SECONDS);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    RNLog.d(REACT_CLASS,"Screen share surfaceView start add desktop video ExecutionException = " + e.getMessage());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    RNLog.d(REACT_CLASS,"Screen share surfaceView start add desktop video InterruptedException = " + e.getMessage());
                } catch (TimeoutException e) {
                    e.printStackTrace();
                    RNLog.d(REACT_CLASS,"Screen share surfaceView start add desktop video TimeoutException = " + e.getMessage());
                }
            });
        });
    }

    final void stopSubscriber(SurfaceView surfaceView){
        mHandler.post(()->{
            MediaControl2 mediaControl = ConferenceEngineHolder.INSTANCE.getMediaEngine();
            try {
                RNLog.d(REACT_CLASS,"Screen share surfaceView remove desktop video");
                // This get blocks the main thread for up to TIMEOUT seconds while the share stops.
                mediaControl.stopDesktopShare().get(TIMEOUT, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                e.printStackTrace();
                RNLog.d(REACT_CLASS,"Screen share surfaceView remove desktop video ExecutionException = " + e.getMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
                RNLog.d(REACT_CLASS,"Screen share surfaceView remove desktop video InterruptedException = " + e.getMessage());
            } catch (TimeoutException e) {
                e.printStackTrace();
                RNLog.d(REACT_CLASS,"Screen share surfaceView remove desktop video TimeoutException = " + e.getMessage());
            }
            // Runs after the wait whatever its outcome, so the surface is released even if the
            // stop failed or timed out.
            mediaControl.removeSurface(surfaceView);
        });
    }
}
