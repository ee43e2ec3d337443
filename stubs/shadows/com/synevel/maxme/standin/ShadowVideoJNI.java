// Stand-in for the video part of the native engine libMaxMediaEngine (see MaxEngine): local camera and
// previews, remote video subscriptions, the active video (the speaker's) and video statistics.
package com.synevel.maxme.standin;

import android.view.SurfaceView;
import com.synevel.maxme.MaxErrorCode;
import com.synevel.maxme.Member;
import com.synevel.maxme.nativeimp.VideoJNI;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import static com.synevel.maxme.standin.MaxEngine.*;

@Implements(VideoJNI.class)
public class ShadowVideoJNI {
    @RealObject
    private VideoJNI real;

    @Implementation
    protected int initVideoJNI() {
        return MaxErrorCode.OK;
    }

    @Implementation
    protected void setVideoObserver(VideoJNI.IVideoObserver observer) {
        videoObserver = observer;
    }

    @Implementation
    protected int openLocalVideo(boolean on) {
        synchronized (MaxEngine.class) {
            if (meeting == null) {
                return MaxErrorCode.NOT_IN_MEETING;
            }
            localVideo = on;
            meeting.members.get(selfUid).mVideoEnabled = on;
            post(() -> videoObserver.onVideoOpen(selfUid, on));
            return MaxErrorCode.OK;
        }
    }

    @Implementation
    protected boolean isVideoOpened() {
        synchronized (MaxEngine.class) {
            return localVideo;
        }
    }

    /** 0 is the back camera, 1 the front one. */
    @Implementation
    protected int switchCamera(int index) {
        synchronized (MaxEngine.class) {
            if (index != 0 && index != 1) {
                return MaxErrorCode.INVALID_DEVICE;
            }
            camera = index;
            return MaxErrorCode.OK;
        }
    }

    @Implementation
    protected void lockCameraOrientation(boolean locked) {
        synchronized (MaxEngine.class) {
            cameraLocked = locked;
        }
    }

    @Implementation
    protected int addVideoPreview(SurfaceView view, int id) {
        synchronized (MaxEngine.class) {
            previews.put(id, view);
            shows(view, "local preview");
            return MaxErrorCode.OK;
        }
    }

    @Implementation
    protected int removeVideoPreview(int id) {
        synchronized (MaxEngine.class) {
            return release(previews.remove(id));
        }
    }

    @Implementation
    protected int setVideoPreviewStretch(int id, boolean enabled, int matched, int ignored, int width, int height) {
        synchronized (MaxEngine.class) {
            return previews.containsKey(id) ? MaxErrorCode.OK : MaxErrorCode.INVALID_PARAM;
        }
    }

    /** Shows a participant's video in view; its first frame follows when that video is on. */
    @Implementation
    protected int subscribeRemoteVideo(String uid, SurfaceView view, int resolution, boolean startDecoder) {
        synchronized (MaxEngine.class) {
            Member member = meeting == null ? null : meeting.members.get(uid);
            if (member == null || member.mIsSelf) {
                return MaxErrorCode.SERVICE_USER_NOT_EXIST;
            }
            remoteVideos.put(uid, view);
            shows(view, "video of " + uid + " at " + resolution);
            if (member.mVideoEnabled) {
                post(() -> videoObserver.onVideoFirstFrameRendered(uid));
            }
            return MaxErrorCode.OK;
        }
    }

    @Implementation
    protected int removeSubscribeVideo(String uid) {
        synchronized (MaxEngine.class) {
            return release(remoteVideos.remove(uid));
        }
    }

    /** uid is a participant's, or an active video's id in decimal. */
    @Implementation
    protected int setVideoOutputStretch(String uid, boolean enabled, int matched, int ignored, int width, int height) {
        synchronized (MaxEngine.class) {
            boolean known = remoteVideos.containsKey(uid);
            for (int id : activeVideos.keySet()) {
                known |= String.valueOf(id).equals(uid);
            }
            return known ? MaxErrorCode.OK : MaxErrorCode.INVALID_PARAM;
        }
    }

    /** Shows the active speaker's video in view under a new active id, set before this returns. */
    @Implementation
    protected int subscribeActiveVideo(SurfaceView view, int resolution) {
        synchronized (MaxEngine.class) {
            if (meeting == null) {
                return MaxErrorCode.NOT_IN_MEETING;
            }
            int id = nextStreamId();
            activeVideos.put(id, view);
            shows(view, "active video " + id + " at " + resolution);
            ReflectionHelpers.callInstanceMethod(real, "setActiveId", ReflectionHelpers.ClassParameter.from(int.class, id));
            String uid = activeUser;
            if (uid != null) {
                post(() -> videoObserver.onActiveVideoUserChanged(uid));
                post(() -> videoObserver.onActiveVideoEnabled(id, uid, true));
                post(() -> videoObserver.onActiveVideoFirstFrameRender(id));
            }
            return MaxErrorCode.OK;
        }
    }

    @Implementation
    protected int subscribeActiveVideo(SurfaceView view, int resolution, int limit) {
        return subscribeActiveVideo(view, resolution);
    }

    @Implementation
    protected int subscribeActiveVideoWithPreview(SurfaceView view, int resolution, int limit) {
        return subscribeActiveVideo(view, resolution);
    }

    @Implementation
    protected int unsubscribeActiveVideo(int id) {
        synchronized (MaxEngine.class) {
            return release(activeVideos.remove(id));
        }
    }

    @Implementation
    protected void setVideoDumpProperties(String prefix, String suffix, int frameTotal, boolean realTimeWrite) {
        log("video dump " + (realTimeWrite ? "on: " + prefix + "*" + suffix : "off"));
    }

    @Implementation
    protected String getVideoSendStatistics() {
        synchronized (MaxEngine.class) {
            return statistics(localVideo ? 1 : 0, localVideo ? 720 : 0);
        }
    }

    @Implementation
    protected String getVideoReceiveStatistics() {
        synchronized (MaxEngine.class) {
            return statistics(remoteVideos.size() + activeVideos.size(), remoteVideos.isEmpty() && activeVideos.isEmpty() ? 0 : 360);
        }
    }

    private static String statistics(int streams, int height) {
        try {
            return new JSONObject().put("codec", "H264").put("streams", streams).put("height", height)
                    .put("bitrateKbps", streams * (height == 720 ? 1500 : 600)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
