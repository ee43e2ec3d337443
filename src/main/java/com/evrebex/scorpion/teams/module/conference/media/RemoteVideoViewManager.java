/*
 * View manager registered as RemoteVideoView. Unlike the other managers, it attaches no callback
 * at creation, only once the uidResolution prop supplies a uid and a resolution, and each new
 * value replaces the previous callback.
 */
package com.evrebex.scorpion.teams.module.conference.media;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.evrebex.scorpion.teams.module.log.RNLog;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.synevel.maxme.MaxMediaService;

public class RemoteVideoViewManager extends BaseVideoViewManager {
    Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public String getName() {
        return "RemoteVideoView";
    }

    @ReactProp(name = "disable", defaultBoolean = false)
    public void setDisable(SurfaceView surfaceView, boolean disable) {
        if (disable) {
            RNLog.v("Remote video disable! Clear video view!");
            mMediaService.removeView(surfaceView);
        }
    }

    @ReactProp(name = "uidResolution")
    public void setUidResolution(SurfaceView surfaceView, String config) {
        if (config != null) {
            String[] items = config.split(":");
            if (items.length != 2) {
                RNLog.v("setUidResolution error:" + config);
                return;
            }
            String uid = items[0];
            MaxMediaService.Resolution resolution =
                    MaxMediaService.Resolution.getEnumFromValue(Integer.parseInt(items[1]));
            setHolderCallback(surfaceView, new RemoteVideoSurfaceCallback(this, uid, resolution, surfaceView));
        }
    }
}
