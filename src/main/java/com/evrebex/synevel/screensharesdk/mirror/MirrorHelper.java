/*
 * A process-wide singleton that holds the MediaProjection and the current ScreenRecorder thread.
 * startProjection always stops any running recorder before building and starting a new one. It
 * picks the size from its arguments, then the remembered last size, then a 1080x1920 default. The
 * projection must be stored with setMediaProjection before startProjection, because each recorder
 * is built from it. stopProjection ends the recorder, but stops the projection only when the
 * notification mode is off.
 */
package com.evrebex.synevel.screensharesdk.mirror;

import android.media.projection.MediaProjection;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.screensharesdk.ScreenShare;

public class MirrorHelper {

    private static final String TAG = "MirrorHelper";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static MirrorHelper sInstance;
    private volatile MediaProjection mMediaProjection;
    private volatile ScreenRecorder mScreenRecorder;
    private static int DEFALT_HEIGHT = 1920;
    private static int DEFALT_WIDTH = 1080;
    /**
     * The last size requested. It stays 0 until setResolution or a sized startProjection sets it.
     * The no-argument startProjection and the -1 case both reuse it.
     */
    private int mLastWidth;
    private int mLastHeight;

    private MirrorHelper() {

    }

    public static MirrorHelper getInstance() {
        if (sInstance == null) {
            synchronized (MirrorHelper.class) {
                if (sInstance == null) {
                    sInstance = new MirrorHelper();
                }
            }
        }

        return sInstance;
    }

    public void clearMediacodecBuffer() {
        // Needs a recorder to exist; before the first startProjection this field is null.
        mScreenRecorder.resumeRecording();
    }

    public void destroyProject() {
        if (mMediaProjection != null) {
            mMediaProjection.stop();
        }
        mMediaProjection = null;
    }

    public boolean isMediaProjectionExisted() {
        return mMediaProjection != null;
    }

    public boolean isMirroring() {
        // isAlive is true only after start and before run returns, so a recorder that has quit its
        // loop reports false.
        return mScreenRecorder != null && mScreenRecorder.isAlive();
    }

    public void onBufferCountFeedback(int size) {
        if (mScreenRecorder != null) {
            mScreenRecorder.onBufferCountFeedback(size);
        }
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        this.mMediaProjection = mediaProjection;
    }

    public void setResolution(int width, int height) {
        mLastWidth = width;
        mLastHeight = height;
    }

    public void startProjection(int width, int height) {
        CLog.i(TAG, "startProjection " + width + " " + height + "   " + Thread.currentThread().getName());
        if (mScreenRecorder != null) {
            // Releases the old encoder and waits up to a second before a new recorder is built on
            // the same projection.
            mScreenRecorder.stopThreadAndWaitForRelease();
        }

        // Example: (-1, -1) with a last size of 720x1280 records at 720x1280. With no last size it
        // falls back to 1080x1920.
        if (width != -1 && height != -1) {
            mLastWidth = width;
            mLastHeight = height;
            mScreenRecorder = new ScreenRecorder(mMediaProjection, width, height);
        } else {
            if (mLastWidth > 0 && mLastHeight > 0) {
                mScreenRecorder = new ScreenRecorder(mMediaProjection, mLastWidth, mLastHeight);
            } else {
                mScreenRecorder = new ScreenRecorder(mMediaProjection, DEFALT_WIDTH, DEFALT_HEIGHT);
            }
        }

        mScreenRecorder.start();
    }

    public void startProjection() {
        startProjection(mLastWidth, mLastHeight);
    }

    public void stopProjection() {
        CLog.i(TAG, "destroy projection");
        if (mScreenRecorder != null) {
            mScreenRecorder.stopThreadAndWaitForRelease();
            mScreenRecorder = null;
        }

        // When the notification is in use, the projection is kept, so a later startProjection can
        // reuse it.
        if (mMediaProjection != null && !ScreenShare.getInstance().isShowNotification()) {
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }

}
