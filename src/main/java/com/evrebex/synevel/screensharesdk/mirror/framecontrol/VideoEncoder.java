/*
 * Encodes a MediaProjection screen capture to H.264 with MediaCodec and hands each output buffer,
 * including codec-config buffers, to a callback. Callers follow three steps in order. initEncode
 * configures the codec and creates its input surface. initSurfaceStrategy lets a strategy attach a
 * virtual display and set the frame rate before the codec starts. recordScreenData then runs one
 * strategy pass per call. Strategies call back into recordVirtualDisplay, which dequeues at most
 * one output buffer, copies it into a reused byte array and reports it. release tears down the
 * strategy, codec, display and surface, then stops the handler thread.
 */
package com.evrebex.synevel.screensharesdk.mirror.framecontrol;

import android.annotation.SuppressLint;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.screensharesdk.common.utils.SystemUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoEncoder {
    private static final String TAG = VideoEncoder.class.getSimpleName();

    private int mEncoderWidth;
    private int mEncoderHeight;
    private Surface mSurface;
    private MediaCodec mMediaCodec;
    private volatile MediaProjection mMediaProjection;
    private static final String MIME_TYPE = "video/avc";
    private static final int DEFAULT_BITRATE = 5000000; // 5Mbps
    private static final int FRAME_RATE = 30;
    //intra frame
    private static final int IFRAME_INTERVAL = 10;
    /**
     * Dequeue timeout in microseconds, i.e. 10 ms.
     */
    private static final int TIMEOUT_US = 10000;
    private IEncoderStrategy mEncoderStrategy;
    private VirtualDisplay mVirtualDisplay;
    private OnVideoEncodeCallBack mOnScreenCallBack;
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    /**
     * Byte count of the latest output buffer, passed to the callback by onEncodeVideoData.
     */
    private int mDataSize;
    private AtomicBoolean mIsFirst = new AtomicBoolean(true);
    /**
     * Accumulates byte counts of non-config buffers. Because it is added after the callback runs,
     * each report carries the total up to the previous buffer.
     */
    private int mTimeStamp;
    /**
     * Reused for every output buffer and passed to the callback as is, so the callback must
     * consume or copy the data before the next buffer overwrites it.
     */
    private byte[] mOutData;
    private Handler mHandler;

    public interface OnVideoEncodeCallBack {
        /**
         * encode success call
         * @param nalByte  nal raw date
         * @param nalSize  nal raw date length
         * @param timeStamp timestamp
         */
        void onEncodeVideoData(byte[] nalByte, int nalSize, int timeStamp);

        /**
         * prepare encoder failed call
         * @param reason failure description
         */
        void onPrepareEncoderFail(String reason);
    }

    public VideoEncoder(MediaProjection mediaProjection, int width, int height) {
        // Sized at width * height * 1.5, e.g. 1280x720 gives 1382400 bytes; an output buffer
        // larger than that would make the copy throw.
        mOutData = new byte[(int) (width * height * 1.5)];
        mMediaProjection = mediaProjection;
        // Dedicated looper thread that receives the default strategy's virtual-display callbacks;
        // release quits it.
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.setName("VideoEncoder");
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
    }


    private void encodeToVideoTrack(int index) {
        ByteBuffer encodeData = mMediaCodec.getOutputBuffer(index);
        mDataSize = mBufferInfo.size;
        encodeData.get(mOutData, 0, mDataSize);
        // Reported before the config check, so SPS/PPS buffers reach the callback too.
        onEncodeVideoData();
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // Zeroing the size keeps config buffers out of the running byte count.
            mBufferInfo.size = 0;
            CLog.i(TAG, "get sps & pps success");
            encodeData = null;
        }
        if (encodeData != null) {
            encodeData.position(mBufferInfo.offset);
            encodeData.limit(mBufferInfo.offset + mBufferInfo.size);
            mTimeStamp += mBufferInfo.size;

            // Logs only once, on the first non-config buffer.
            if (mIsFirst.get()) {
                mIsFirst.set(false);
                CLog.i(TAG, "encode success: " + mDataSize);
            }
        }
    }

    private void onEncodeVideoData() {
        if (null != mOnScreenCallBack) {
            mOnScreenCallBack.onEncodeVideoData(mOutData, mDataSize, mTimeStamp);
        }
    }


    private void onPrepareEncoderFail(String error) {
        if (null != mOnScreenCallBack) {
            mOnScreenCallBack.onPrepareEncoderFail(error);
        }
    }

    /**
     * prepare MediaCodec and Surface
     *
     * @param encoderWidth  width
     * @param encoderHeight height
     */
    private void prepareEncoder(int encoderWidth, int encoderHeight) throws Exception {
        CLog.i(TAG, "prepareEncoder: " + encoderWidth + ", " + encoderHeight
                + ", " + SystemUtil.getRecentScreenWidth() + ", " + SystemUtil.getRecentScreenHeight());

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, encoderWidth, encoderHeight);
        // Set some required properties. The media codec may fail if these aren't defined.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, DEFAULT_BITRATE); //码率
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE); //帧率
        // Requests a key frame every 10 seconds.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // createInputSurface must follow configure and precede start.
        mSurface = mMediaCodec.createInputSurface();
        // Stored only after every step succeeded, so after a failure the getters keep their
        // earlier values, which are zero on a fresh instance.
        mEncoderWidth = encoderWidth;
        mEncoderHeight = encoderHeight;
    }

    private void releaseMediaCodec() {
        if (null != mMediaCodec) {
            tryToStopMediacodec();
        }
        if (null != mVirtualDisplay) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (null != mSurface) {
            mSurface.release();
            mSurface = null;
        }
    }

    private void tryToStopMediacodec() {
        try {
            mMediaCodec.stop();
        } catch (IllegalStateException e) {
            CLog.e(TAG, "stop mediacodec error: " + e);
        }
        mMediaCodec.release();
        mMediaCodec = null;
    }

    void createVirtualDisplay(int encoderWidth, int encoderHeight) {
        // Mirrors the screen straight into the codec's input surface, with display callbacks
        // posted to the handler thread.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay(TAG,
                encoderWidth, encoderHeight, SystemUtil.getDeviceDpi(),
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mSurface, null, mHandler);
    }

    int getEncoderHeight() {
        return mEncoderHeight;
    }

    int getEncoderWidth() {
        return mEncoderWidth;
    }

    Surface getInputSurface() {
        return mSurface;
    }

    /**
     * step 1
     * init MediaCodec
     */
    public void initEncode(int encoderWidth, int encoderHeight) {
        // Failures reach the caller only through onPrepareEncoderFail, so the callback must be set
        // before this call; the codec is released and nulled.
        try {
            prepareEncoder(encoderWidth, encoderHeight);
        } catch (Exception e) {
            if (null != mMediaCodec) {
                mMediaCodec.release();
                mMediaCodec = null;
            }
            onPrepareEncoderFail(e.toString());
            CLog.e(TAG, "init encoder error: " + encoderWidth + ", " + encoderHeight + e);
        }
    }

    /**
     * step 2 choose strategy
     */
    public void initSurfaceStrategy(int frameRate, IEncoderStrategy encoderStrategy) {
        // The strategy is stored first so that recordScreenData and setFrameRate can reach it, and
        // the display and rate are set before the codec starts.
        mEncoderStrategy = encoderStrategy;
        encoderStrategy.initVirtualDisplay(this);
        encoderStrategy.setFrameRate(frameRate);
        mMediaCodec.start();
    }

    /**
     * step 3 strategy start to record
     */
    public void recordScreenData() {
        // Requires initSurfaceStrategy to have run.
        mEncoderStrategy.recordVirtualDisplay();
    }

    /**
     * get encode raw date from mediacodec
     */
    @SuppressLint("WrongConstant")
    void recordVirtualDisplay() {
        // When the codec is gone, index stays -1, the value of MediaCodec.INFO_TRY_AGAIN_LATER, so
        // the call just sleeps 10 ms.
        int index = -1;
        if (null != mMediaCodec) {
            index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
        }
        // Other negative codes, such as output format changes, match neither branch and are
        // ignored.
        if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
            //no data to get ,try again later
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else if (index >= 0) {
            encodeToVideoTrack(index);

            if (null != mMediaCodec) {
                try {
                    // Released without rendering; the codec can reuse a buffer only after it is
                    // returned.
                    mMediaCodec.releaseOutputBuffer(index, false);
                } catch (Exception e) {
                    CLog.e(TAG, "release error");
                    e.printStackTrace();
                }
            }
        }
    }

    public void release() {
        // The strategy goes first, since the GL renderer draws into the codec's input surface that
        // releaseMediaCodec frees afterwards.
        if (null != mEncoderStrategy) {
            mEncoderStrategy.release();
        }
        releaseMediaCodec();
        // quitSafely lets already-queued messages run before the loop ends.
        mHandler.getLooper().quitSafely();
    }

    public void resumeRecording() {
        try {
            // flush drops pending buffers; an IllegalStateException, thrown when the codec is not
            // executing, is logged.
            mMediaCodec.flush();
        } catch (IllegalStateException e) {
            CLog.e(TAG, "media codec flush error", e);
            e.printStackTrace();
        }
    }

    /**
     * set frame rate
     *
     * @param frameRate frame rate
     */
    public void setFrameRate(int frameRate) {
        // Requires initSurfaceStrategy to have stored a strategy.
        mEncoderStrategy.setFrameRate(frameRate);
    }

    public void setOnScreenCallBack(OnVideoEncodeCallBack callBack) {
        mOnScreenCallBack = callBack;
    }

    //Gl VirtualDisplay
    void createVirtualDisplay(GlVideoRender glVideoRender, int encoderWidth, int encoderHeight) {
        // Public display that renders into the GL renderer's decode surface instead of the codec's
        // input surface.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay("screen",
                encoderWidth, encoderHeight, SystemUtil.getDeviceDpi(),
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                glVideoRender.getDecodeSurface(), null, null);
    }
}
