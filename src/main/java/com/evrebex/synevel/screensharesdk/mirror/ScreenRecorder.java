/*
 * A thread that drives one VideoEncoder. The constructor fits the requested size to codec limits,
 * starts the encoder and, unless that failed, sets a frame-control strategy. run keeps calling
 * recordScreenData until the quit flag is set, and encoded chunks come back through the callback
 * to the mirror data sender. Buffer-count feedback from MirrorHelper lowers or raises the frame
 * rate. Stopping sets the flag, releases the encoder and waits up to a second.
 */
package com.evrebex.synevel.screensharesdk.mirror;

import android.media.projection.MediaProjection;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.screensharesdk.ScreenShare;
import com.evrebex.synevel.screensharesdk.common.codec.CodecLimit;
import com.evrebex.synevel.screensharesdk.common.codec.Resolution;
import com.evrebex.synevel.screensharesdk.mirror.framecontrol.FrameControlStrategy;
import com.evrebex.synevel.screensharesdk.mirror.framecontrol.VideoEncoder;

import java.util.concurrent.atomic.AtomicBoolean;

class ScreenRecorder extends Thread implements VideoEncoder.OnVideoEncodeCallBack {

    private static final String TAG = "ScreenRecorder";

    /**
     * Queued-buffer thresholds, checked from highest to lowest in onBufferCountFeedback.
     */
    private static final int LOW_DELAY_COUNT = 2;
    private static final int MEDIUM_DELAY_COUNT = 5;
    private static final int HIGH_DELAY_COUNT = 8;
    private static final int DEFAULT_KEY_FRAME = 25;

    private VideoEncoder mVideoEncoder;
    /**
     * Shared between the caller's thread and this thread. Both stop and an encoder prepare failure
     * set it.
     */
    private AtomicBoolean mIsQuit = new AtomicBoolean(false);

    ScreenRecorder(MediaProjection mediaProjection, int width, int height) {
        // Both the requested size and the size after fitting to codec limits are logged.
        Resolution actualResolution = CodecLimit.reviseResolution(width, height);
        CLog.d(TAG, "acquireWidth " + width + " acquireHeight " + height);
        CLog.d(TAG, "actualWidth " + actualResolution.getWidth() + " actualHeight " + actualResolution.getHeight());
        mVideoEncoder = new VideoEncoder(mediaProjection, actualResolution.getWidth(), actualResolution.getHeight());
        mVideoEncoder.setOnScreenCallBack(this);
        mVideoEncoder.initEncode(actualResolution.getWidth(), actualResolution.getHeight());
        // A failed initEncode has released the encoder and quit this recorder, so it is not set up.
        if (!mIsQuit.get()) {
            mVideoEncoder.initSurfaceStrategy(DEFAULT_KEY_FRAME, new FrameControlStrategy());
        }
    }

    void onBufferCountFeedback(int size) {
        // Example: size 6 is at least 5 but below 8, giving 5 fps. Size 1 is below 2, giving 25
        // fps.
        if (size >= HIGH_DELAY_COUNT) {
            mVideoEncoder.setFrameRate(2);
        } else if (size >= MEDIUM_DELAY_COUNT) {
            mVideoEncoder.setFrameRate(5);
        } else if (size >= LOW_DELAY_COUNT) {
            mVideoEncoder.setFrameRate(8);
        } else {
            mVideoEncoder.setFrameRate(25);
        }
    }

    @Override
    public void onEncodeVideoData(byte[] bytes, int offset, int size) {
        // Called with each encoded chunk, which is forwarded unchanged with its offset and length.
        ClientManager.getInstance().getMirrorDataSender().sendPackage(bytes, offset, size);
    }

    @Override
    public void onPrepareEncoderFail(String errMsg) {
        CLog.e(TAG, "onPrepareEncoderFail errorMsg " + errMsg);
        //release
        mIsQuit.set(true);
        mVideoEncoder.release();
        ScreenShare.getInstance().getMirrorManager().stopMirror();
    }

    /**
     * Uses the same monitor that stopThreadAndWaitForRelease waits on.
     */
    synchronized void resumeRecording() {
        mVideoEncoder.resumeRecording();
    }

    @Override
    public void run() {

        CLog.i(TAG, "recordVirtualDisplay start");
        try {
            while (!mIsQuit.get()) {
                // The loop ends only when the quit flag is set or recordScreenData throws.
                mVideoEncoder.recordScreenData();
            }
        } catch (Exception e) {
            CLog.e(TAG, "recordVirtualDisplay exception ", e);
            // An exception after quit is expected, because the encoder was released underneath the
            // loop. Only an unexpected failure stops mirroring.
            if (!mIsQuit.get()) {
                ScreenShare.getInstance().getMirrorManager().stopMirror();
            }
        }

        CLog.i(TAG, "recordVirtualDisplay end");
    }

    void stopThreadAndWaitForRelease() {
        CLog.d(TAG, "stopThreadAndWaitForRelease ");
        mIsQuit.set(true);
        mVideoEncoder.release();
        synchronized (this) {
            try {
                // Waits up to 1000 ms on this monitor to give the loop time to exit after release.
                // It does not join the thread.
                wait(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
