/*
 * Attaches the local video preview to a SurfaceView while its surface exists and detaches it when
 * the surface is destroyed. The view's hashCode is the key passed to add, stretch and remove, so
 * all three refer to the same preview. Each step is posted to the view manager's handler, which
 * runs posts in the order they were made. The add and remove wait up to TIMEOUT seconds, so a slow
 * add also delays the stretch queued after it. Errors from the waits are logged and otherwise
 * ignored.
 */
package com.evrebex.scorpion.teams.module.conference.media;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.synevel.logger.LogManager;
import com.synevel.maxme.MaxMediaService;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class LocalVideoSurfaceCallback implements SurfaceHolder.Callback {
    /**
     * Log tag for every message from this callback.
     */
    private static final String TAG = "LocalVideoView";
    private static final int TIMEOUT = 6;

    final LocalVideoViewManager viewManager;

    final SurfaceView surfaceView;

    LocalVideoSurfaceCallback(LocalVideoViewManager viewManager, SurfaceView surfaceView){
        this.viewManager = viewManager;
        this.surfaceView = surfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogManager.logError(TAG, "local surfaceCreated");
        viewManager.mHandler.post(()->{
            // The surface is marked visible before the add, whereas the remote and active
            // callbacks pass false.
            viewManager.mMediaService.setSurfaceVisible(surfaceView, true);
            try {
                viewManager.mMediaService.addLocalVideo(surfaceView, surfaceView.hashCode()).get(TIMEOUT, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                e.printStackTrace();
                LogManager.logError(TAG, "add Local video ExecutionException = " + e.getMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogManager.logError(TAG, "add Local video InterruptedException = " + e.getMessage());
            } catch (TimeoutException e) {
                e.printStackTrace();
                LogManager.logError(TAG, "add Local video TimeoutException = " + e.getMessage());
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogManager.logError(TAG, "local surfaceChanged width = " + width + " height = " + height);
        viewManager.mHandler.post(()->{
            // Uses the width and height captured from this surfaceChanged call, with Boxed fit on
            // both axes and the same hashCode key as the add.
            viewManager.mMediaService.setVideoPreviewStretch(surfaceView.hashCode(), true, MaxMediaService.ViewStretch.Boxed, MaxMediaService.ViewStretch.Boxed, width, height);
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogManager.logError(TAG, "local surfaceDestroyed");
        viewManager.mHandler.post(()->{
            try {
                viewManager.mMediaService.removeLocalVideo(surfaceView.hashCode()).get(TIMEOUT, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                e.printStackTrace();
                LogManager.logError(TAG, "remove Local video ExecutionException = " + e.getMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
                LogManager.logError(TAG, "remove Local video InterruptedException = " + e.getMessage());
            } catch (TimeoutException e) {
                e.printStackTrace();
                LogManager.logError(TAG, "remove Local video TimeoutException = " + e.getMessage());
            }
            // This is reached even after a failed or timed-out remove wait, so the surface is
            // still handed back to the media service.
            viewManager.mMediaService.removeSurface(surfaceView);
        });
    }
}
