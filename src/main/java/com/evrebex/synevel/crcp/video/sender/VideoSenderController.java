package com.evrebex.synevel.crcp.video.sender;

/**
 * Obtained from MirrorSender.getController. Every method returns false without a native call while
 * instance is 0, so false means either no handle or a native failure.
 */
public class VideoSenderController {


    /**
     * Sets whether the aspect ratio is kept
     *
     * @param keep keep the aspect ratio or not
     * @return If success return true else return false
     */
    public boolean keepAspectRatio(boolean keep) {
        if (instance == 0) {
            return false;
        }
        // From here on the result is native code's own success flag.
        return nativeKeepAspectRatio(keep);
    }

    /**
     * @return If success return true else return false
     */
    public boolean pause() {
        if (instance == 0) {
            return false;
        }
        return nativePause();
    }

    /**
     * @param delayMilliseconds delay in milliseconds
     * @return If success return true else return false
     */
    public boolean play(int delayMilliseconds) {
        if (instance == 0) {
            return false;
        }
        // delayMilliseconds goes to native code unchecked.
        return nativePlay(delayMilliseconds);
    }

    /**
     * @return If success return true else return false
     */
    public boolean resume() {
        if (instance == 0) {
            return false;
        }
        return nativeResume();
    }

    /**
     * @return If success return true else return false
     */
    public boolean teardown() {
        if (instance == 0) {
            return false;
        }
        return nativeTeardown();
    }

    /**
     * JNI layer
     */
    private native boolean nativeKeepAspectRatio(boolean keep);

    private native boolean nativePause();

    private native boolean nativePlay(int delayMilliseconds);

    private native boolean nativeResume();

    private native boolean nativeTeardown();


    // members

    /**
     * Native layer Instance.
     */
    private long instance = 0;

    /**
     * sessionId.
     */
    private String sessionId;
}
