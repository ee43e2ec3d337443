package com.evrebex.synevel.crcp.video.sender;

import com.evrebex.synevel.crcp.Service;

/**
 * @class MirrorSender
 * @brief Extend the the video sending service in JNI Server-layer
 */
public class MirrorSender extends Service {

    static {
        // Same library as MirrorReceiver; loading it again in the same process has no further
        // effect.
        System.loadLibrary("mirror_video_android");
    }

    /**
     * Video Sending Controller
     */
    private VideoSenderController controller;

    /**
     * Constructer
     *
     * @param dataSource interface
     */
    public MirrorSender(IDataSource dataSource) {
        super(dataSource);
    }

    /**
     * Create MirrorSender
     *
     * @param args Objects
     * @return long instance
     */
    @Override
    protected long createNativeInstance(Object... args) {
        // Expects the first argument to be an IDataSource; another type throws ClassCastException
        // and an empty array throws ArrayIndexOutOfBoundsException.
        return nativeCreateMirrorSender((IDataSource) args[0]);
    }

    /**
     * @param sessionId is unique
     * @return VideoSenderController instance
     */
    public VideoSenderController getController(String sessionId) {
        // Each call asks native code for the controller of the given session; nothing is cached
        // here.
        return nativeGetController(sessionId);
    }

    /**
     * @return Service name.
     */
    public String getServiceName() {
        return nativeGetServiceName();
    }

    /**
     * Destroy MirrorSender
     */
    @Override
    protected void releaseNativeInstance() {
        destroyMirrorSender();
    }

    /**
     * @param listener Set callback
     */
    public void setListener(VideoSenderListener listener) {
        nativeSetListener(listener);
    }

    /**
     * @param listener Set callback
     */
    public void setOnRequestMirrorVideoListener(OnRequestMirrorVideoListener listener) {
        nativeSetOnRequestListener(listener);
    }

    /**
     * @interface OnRequestMirrorVideoListener
     * @brief Called when a session requests the mirror video
     */
    public interface OnRequestMirrorVideoListener {
        /**
         * Called from native code with the requesting session's id; the boolean result is returned
         * to native code.
         */
        boolean onRequestMirrorVideo(String sessionId);
    }

    // JNI
    private native long nativeCreateMirrorSender(IDataSource dataSource);

    private native VideoSenderController nativeGetController(String sessionId);

    private native String nativeGetServiceName();

    private native void nativeSetListener(VideoSenderListener listener);

    private native void destroyMirrorSender();

    private native void nativeSetOnRequestListener(OnRequestMirrorVideoListener listener);

}
