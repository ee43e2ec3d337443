/*
 * Subscribes a SurfaceView to one remote stream, named by uid at the chosen resolution, and
 * unsubscribes it when the surface is destroyed. Both actions are posted to the view manager's
 * handler, which blocks for at most TIMEOUT seconds while waiting on the returned future. Failures
 * are only logged. No subscribe result is stored, so teardown removes the video by the same uid
 * whether or not the subscribe succeeded.
 */
package com.evrebex.scorpion.teams.module.conference.media;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evrebex.scorpion.teams.module.log.RNLog;
import com.synevel.maxme.MaxMediaService;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;

class RemoteVideoSurfaceCallback implements SurfaceHolder.Callback {
    private static final int TIMEOUT = 6;

    final RemoteVideoViewManager viewManager;
    /**
     * Key of the remote stream. It is final and used both to subscribe and to remove, so both
     * calls name the same stream.
     */
    final String uid;
    final MaxMediaService.Resolution resolution;
    final SurfaceView surfaceView;

    RemoteVideoSurfaceCallback(RemoteVideoViewManager viewManager, String uid, MaxMediaService.Resolution resolution, SurfaceView surfaceView){
        this.viewManager = viewManager;
        this.uid = uid;
        this.resolution = resolution;
        this.surfaceView = surfaceView;
    }

    /**
     * Left empty because subscription waits for surfaceChanged, which supplies the size the
     * stretch needs.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        RNLog.v("add remote video with uid"+uid + " resolution:" + resolution.name());
        // Each size or format change posts another subscribe, and each one uses that call's width
        // and height.
        viewManager.mHandler.post(()->{
            viewManager.mMediaService.setSurfaceVisible(surfaceView, false);
            try {
                // The stretch is keyed by uid1, which the callback receives, rather than by the
                // field uid. The lambda returns Unit.INSTANCE because it implements a Kotlin
                // function type.
                viewManager.mMediaService.subscribeRemoteVideo(surfaceView, uid, resolution, (success, uid1) -> {
                    if (success) {
                        RNLog.v("add remote video with uid "+uid1+ " succeed.");
                        viewManager.mMediaService.setVideoOutputStretch(uid1, true, MaxMediaService.ViewStretch.Boxed, MaxMediaService.ViewStretch.Boxed, width, height);
                    } else {
                        RNLog.w("add remote video with uid "+ uid1 + "failed.");
                    }
                    return Unit.INSTANCE;
                }).get(TIMEOUT, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                e.printStackTrace();
                RNLog.v("add remote video ExecutionException" + e.getMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
                RNLog.v("add remote video InterruptedException" + e.getMessage());
            } catch (TimeoutException e) {
                e.printStackTrace();
                RNLog.v("add remote video TimeoutException" + e.getMessage());
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        RNLog.v("remote surface destroy "+ uid);
        viewManager.mHandler.post(()->{
            try {
                // The remove is keyed only by uid, so it runs even if no subscribe ever succeeded
                // for this view.
                viewManager.mMediaService.removeRemoteVideo(uid).get(TIMEOUT, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                e.printStackTrace();
                RNLog.v("remote surface destroy ExecutionException" + e.getMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
                RNLog.v("remote surface destroy InterruptedException" + e.getMessage());
            } catch (TimeoutException e) {
                e.printStackTrace();
                RNLog.v("remote surface destroy TimeoutException" + e.getMessage());
            }
            // This also runs after a failed or timed-out remove wait.
            viewManager.mMediaService.removeSurface(surfaceView);
        });
    }
}
