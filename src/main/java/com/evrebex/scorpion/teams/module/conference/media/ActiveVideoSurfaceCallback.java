/*
 * Binds a SurfaceView to the active-video stream of a media service and releases it when the
 * surface goes away. Every media call is posted to the view manager's handler and waited on for at
 * most TIMEOUT seconds, and failures are only logged. The id from a successful subscribe is kept
 * in the view's tag under R.id.activeId. Teardown reads that tag, so it acts only on views whose
 * subscribe reported success, and then clears it.
 */
package com.evrebex.scorpion.teams.module.conference.media;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.module.log.RNLog;
import com.synevel.maxme.MaxMediaService;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.Unit;

class ActiveVideoSurfaceCallback implements SurfaceHolder.Callback {
    /**
     * Number of seconds each blocking get waits on a media-service future before it gives up with
     * a TimeoutException.
     */
    private static final int TIMEOUT = 6;

    final ActiveVideoViewManager viewManager;
    final SurfaceView surfaceView;

    ActiveVideoSurfaceCallback(ActiveVideoViewManager viewManager,SurfaceView surfaceView){
        this.surfaceView = surfaceView;
        this.viewManager = viewManager;
    }


    /**
     * Nothing happens here. Subscription waits for surfaceChanged, which Android calls after
     * creation with the first known size.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        RNLog.v("add active video ");
        // Android calls surfaceChanged again on every size or format change, so each change posts
        // a fresh subscribe with the new width and height.
        viewManager.mHandler.post(()->{
            viewManager.mMediaService.setSurfaceVisible(surfaceView, false);
            try {
                // The result lambda implements a Kotlin function type, so it must return
                // Unit.INSTANCE. Only on success is the id stored in the tag and the stretch set,
                // with the id turned into a String for setVideoOutputStretch.
                viewManager.mMediaService.subscribeActiveVideo(surfaceView, (suc, id) -> {
                    if (suc) {
                        RNLog.v("add active video succeed.");
                        surfaceView.setTag(R.id.activeId, id);
                        viewManager.mMediaService.setVideoOutputStretch(String.valueOf(id), true, MaxMediaService.ViewStretch.Boxed, MaxMediaService.ViewStretch.Boxed, width, height);
                    } else {
                        RNLog.w("add active video failed.");
                    }
                    return Unit.INSTANCE;
                }).get(TIMEOUT, TimeUnit.SECONDS);
            } catch (ExecutionException e) {
                e.printStackTrace();
                RNLog.v("add active video ExecutionException "+ e.getMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
                RNLog.v("add active video InterruptedException " + e.getMessage());
            } catch (TimeoutException e) {
                e.printStackTrace();
                RNLog.v("add active video TimeoutException " + e.getMessage());
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        viewManager.mHandler.post(()->{
            Object activeId = surfaceView.getTag(R.id.activeId);
            RNLog.v("active video surface destroy activeId " + activeId);
            // A null tag means subscribe never reported success for this view, so there is nothing
            // to release.
            if(activeId!=null){
                try {
                    // The stored id is cast back to Integer. A tag of another type would throw
                    // ClassCastException here, and the catch blocks below don't handle that.
                    viewManager.mMediaService.openRemoteDesktop((Integer)activeId).get(TIMEOUT, TimeUnit.SECONDS);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    RNLog.v("remove active video ExecutionException "+ e.getMessage());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    RNLog.v("remove active video InterruptedException " + e.getMessage());
                } catch (TimeoutException e) {
                    e.printStackTrace();
                    RNLog.v("remove active video TimeoutException " + e.getMessage());
                }
                // This runs whether the wait above finished, failed or timed out. Clearing the tag
                // afterwards makes a repeated destroy skip this block.
                viewManager.mMediaService.removeSurface(surfaceView);
                surfaceView.setTag(R.id.activeId,null);
            }
        });
    }
}
