/*
 * Java side of the native video module: camera capture, local preview, remote and active-video
 * subscription, raw and encoded frame input, dumping and statistics, all as native methods.
 * Construction calls initVideoJNI to set up the native side, and events come back through the
 * IVideoObserver passed to setVideoObserver. The only Java state is the active id, which starts at
 * -1 and is read through getActiveId.
 */
package com.synevel.maxme.nativeimp;

import android.view.SurfaceView;

public class VideoJNI {
    private static final String TAG = "VideoJNI";

    /**
     * Stays -1 until the private setter writes it.
     */
    private int mActiveId = -1;

    /**
     * Callbacks invoked from the native layer; stream types and qualities arrive as plain ints.
     */
    public interface IVideoObserver {

        void onVideoOpen(String userId, boolean enable);

        void onVideoQualityChanged(String userId, int width, int height);

        void onVideoRenderSizeChanged(String userId, int width, int height);

        void onActiveQualityState(int streamType, int quality);

        void onVideoQualityState(int streamType, String userId);

        void onActiveVideoQualityChanged(int streamType, int width, int height);

        void onActiveVideoRenderSizeChanged(int streamType, int width, int height);

        void onActiveVideoUserChanged(String userId);

        void onActiveVideoFirstFrameRender(int streamType);

        void onActiveVideoEnabled(int from, String userId, boolean enabled);

        void onVideoFirstFrameRendered(String userId);

        void onNetWorkChanged(int streamType, int quality);

        /**
         * 外屏TV发送请求I帧
         */
        void OnExternalH264KeyFrameReq();

        /**
         * Link figures for the external H.264 stream: quality, lost, rtt and bandwidth, as ints.
         */
        void OnExternalH264Quality(int quality, int lost, int rtt, int bandwidth);
    }

    public VideoJNI() {
        // Building the wrapper initializes the native video module; the int result is dropped.
        initVideoJNI();
    }

    public native int addVideoPreview(SurfaceView surfaceView, int streamType);

    /**
     * Raw frames pushed from Java; the NV21 and I420 variants both take the pixel buffer, its
     * width and height, and a rotation.
     */
    public native void inputNV21Frame(byte[] nv21, int width, int height, int rotate);

    public native void inputI420Frame(byte[] i420, int width, int height, int rotate);

    public native int switchCamera(int cameraIndex);

    public native String[] listCameraDevices();

    public native int disableVideo();

    public native int enableVideo();

    public native void enableActiveVideoWithSelf(boolean enable);

    public native int removeVideoPreview(int streamType);

    public native void setVideoObserver(IVideoObserver iVideoObserver);

    public native int enableLocalVideoMirroringPreview(boolean mirror);

    public native int initVideoJNI();

    /**
     * Encoded H.264 input with its frame size, beside the raw NV21 and I420 paths.
     */
    public native void inputH264Frame(byte[] bytes, int width, int height);

    public native boolean isVideoEnabled();

    public native boolean isVideoOpened();

    public native int openLocalVideo(boolean open);

    private void setActiveId(int activeId) {
        this.mActiveId = activeId;
    }

    public int getActiveId() {
        return this.mActiveId;
    }

    public native String getVideoReceiveStatistics();

    public native String getVideoSendStatistics();

    public native void setVideoDumpProperties(String prefix, String suffix, int frameTotal, boolean realTimeWrite);

    public native boolean getVideoDumpStatus(String userId);

    public native int removeSubscribeVideo(String userId);

    /**
     * Two overloads; the shorter one leaves out renderMode.
     */
    public native int subscribeRemoteVideo(String userId, SurfaceView surfaceView, int streamType, int renderMode, boolean mirror);

    public native int subscribeRemoteVideo(String userId, SurfaceView surfaceView, int streamType, boolean mirror);

    public native int setVideoOutputStretch(String userId,boolean viewMode,int x,int y,int width,int height);

    public native int setVideoPreviewStretch(int streamType,boolean viewMode,int x,int y,int width,int height);

    public native void lockCameraOrientation(boolean enabled);

    /**
     * Two overloads; the longer one also takes a streamType, which unsubscribeActiveVideo later
     * uses to remove it.
     */
    public native int subscribeActiveVideo(SurfaceView surfaceView, int renderMode);

    public native int subscribeActiveVideo(SurfaceView surfaceView, int streamType, int renderMode);

    public native int subscribeActiveVideoWithPreview(SurfaceView surfaceView, int streamType, int from);

    public native int unsubscribeActiveVideo(int streamType);
}
