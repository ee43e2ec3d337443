package com.evrebex.synevel.crcp.video.receiver;

/**
 * Instances come back from MirrorReceiver through native code; while instance is 0 every method
 * below returns without doing anything.
 */
public class VideoReceiverController {

    /**
     * Native layer Instance.
     */
    private long instance = 0;

    /**
     * Set AspectFrom
     *
     * @param sessionId session id
     * @param width width
     * @param height height
     */
    public void notifyAspectFrom(String sessionId, int width, int height) {
        // With no native handle the call is dropped silently instead of reaching native code.
        if (instance == 0) {
            return;
        }
        // sessionId, width and height go to native code unchecked.
        nativeNotifyAspectFrom(sessionId, width, height);
    }

    /**
     * pause
     *
     * @param sessionId session id
     */
    public void pauseFrom(String sessionId) {
        if (instance == 0) {
            return;
        }
        nativePauseFrom(sessionId);
    }

    /**
     * play
     *
     * @param sessionId session id
     * @param delayMilliseconds delayMilliseconds
     */
    public void playFrom(String sessionId, int delayMilliseconds) {
        if (instance == 0) {
            return;
        }
        // delayMilliseconds is passed through unchanged; no range check is applied here.
        nativePlayFrom(sessionId, delayMilliseconds);
    }

    /**
     * Request KeyFrame
     *
     * @param sessionId session id
     */
    public void requestKeyFrameFrom(String sessionId) {
        if (instance == 0) {
            return;
        }
        nativeRequestKeyFrame(sessionId);
    }

    /**
     * Teardonw
     *
     * @param sessionId session id
     */
    public void teardownFrom(String sessionId) {
        if (instance == 0) {
            return;
        }
        nativeTeardownFrom(sessionId);
    }

    // JNI
    private native void nativePauseFrom(String sessionId);

    private native void nativePlayFrom(String sessionId, int delayMilliseconds);

    private native void nativeRequestKeyFrame(String sessionId);

    private native void nativeNotifyAspectFrom(String sessionId, int width, int height);

    private native void nativeTeardownFrom(String sessionId);
}
