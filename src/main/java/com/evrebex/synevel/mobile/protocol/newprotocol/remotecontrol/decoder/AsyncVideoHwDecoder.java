/*
 * Decodes H.264 frames with an Android MediaCodec in asynchronous mode and draws them on a
 * Surface. The public calls start, stop, release, pauseRender and resumeRender post messages to a
 * Handler on the main looper, which configures, starts, stops or releases the codec. stop and
 * release set mState at once, so feeding halts before the handler runs. The codec callback queues
 * free input-buffer indices. addVideoFrame takes one index per frame, copies the frame in and
 * queues it. Output buffers go straight back to the codec, drawn or not as mIsNeedRender says. An
 * illegal-state error while feeding rebuilds the codec.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.cvt.library.clog.CLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * 视频数据-->(Decoder)解码-->渲染
 */

public class AsyncVideoHwDecoder extends AbsVideoHwDecoder {
    private static final String TAG = "AsyncVideoHWDecoder";
    private static final String MIME_H264 = "video/avc";
    /**
     * Written by the public methods, the handler and the rebuild path, and read by the codec
     * callback and by addVideoFrame's waiting loop.
     */
    private volatile int mState = STATE_UNINITIALIZED;
    private static final int STATE_UNINITIALIZED = 1;//初始化
    private static final int STATE_CONFIGURED = 2;
    private static final int STATE_EXECUTING = 3;//启动执行
    private static final int STATE_STOPPED = 4;//停止
    private static final int STATE_RELEASED = 5;

    /**
     * Message codes handled by mEventCallback; each public request first removes any pending
     * message with the same code, so at most one of each waits in the queue.
     */
    private static final int WHAT_CONFIG_START = 2;
    private static final int WHAT_STOP = 3;
    private static final int WHAT_RELEASE = 4;
    private static final int WHAT_PAUSE_RENDER = 0x101;
    private static final int WHAT_RESUME_RENDER = 0x102;

    /**
     * Free input-buffer indices reported by the codec and consumed by addVideoFrame; an index
     * whose frame was refused goes back onto the tail.
     */
    private BlockingDeque<Integer> mInputBufferIndexQueue;
    private MediaCodec mH264Decoder;

    private Surface mSurface;

    /**
     * Passed as the render flag to releaseOutputBuffer: when false, decoded frames are returned to
     * the codec without being drawn on the surface.
     */
    private boolean mIsNeedRender = true;
    /**
     * Both times are SystemClock.elapsedRealtime milliseconds; the output time starts at
     * Long.MAX_VALUE, so the stall check in checkDecodingStatus cannot fire before the first
     * decoded frame.
     */
    private long mLastFeedInputBufferTime = 0;
    private long mLastOutputFrameTime = Long.MAX_VALUE;
    private volatile Handler mHandler;

    public AsyncVideoHwDecoder() {
        initHandler();
        mInputBufferIndexQueue = new LinkedBlockingDeque<>();
    }

    /**
     * Receives codec events once configureDecoder has registered it; this one object is reused for
     * every codec the decoder creates.
     */
    private MediaCodec.Callback codecCallback = new MediaCodec.Callback() {

        private boolean isFirstFrameCome = false;

        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            if (isDebug()) {
                Log.i(TAG, mUserId + "-->onInputBufferAvailable: index=" + index);
            }

            // Indices reported outside the executing state are dropped, so a stopping or released
            // codec does not refill the queue.
            if (mState != STATE_EXECUTING) {
                return;
            }

            checkDecodingStatus();
            mInputBufferIndexQueue.add(index);

        }

        private void checkDecodingStatus() {
            // Flags a stall when the last feed is more than 3000 ms after the last output frame: a
            // feed at 10000 with output at 6500 gives 3500 and fires. Pushing the output time to
            // feed plus 20000 makes the gap -20000, so it cannot fire again until feeds run 23000
            // ms past that feed, unless a new output frame resets the time.
            if (mLastFeedInputBufferTime - mLastOutputFrameTime > 3000) {
                onInputStreamMayErr();
                mLastOutputFrameTime = mLastFeedInputBufferTime + 20000;
            }
        }

        @Override
        public void onOutputBufferAvailable(MediaCodec codec, int index,
                                            MediaCodec.BufferInfo info) {
            if (isDebug()) {
                Log.i(TAG, ">>" + Thread.currentThread().getName() + "<<"
                        + mUserId + "-->onOutputBufferAvailable: index=" + index +
                        ", BufferInfo=" + info.toString());
            }

            if (info != null) {
                int flag = info.flags;

                // End of stream takes the same path as a caller's stop(), posting WHAT_STOP to the
                // handler.
                if ((flag & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.d(TAG, "Reach the end of stream");
                    stop();
                } else if ((flag & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    Log.d(TAG, "This is key frame");
                }
            }

            // The flag belongs to the single callback object. It is not cleared when
            // onDecoderOccurException replaces the codec, so the first frame is reported only once.
            if (!isFirstFrameCome) {
                onFirstFrameCome();
                isFirstFrameCome = true;
            }

            if (mH264Decoder != null) {
                try {
                    // Stamping the time here is what resets the stall check; the render flag then
                    // decides whether this buffer reaches the surface.
                    mLastOutputFrameTime = SystemClock.elapsedRealtime();
                    mH264Decoder.releaseOutputBuffer(index, mIsNeedRender);
                } catch (IllegalStateException e) {
                    Log.i(TAG, "onInputBufferAvailable: IllegalStateException-->State="
                            + mState
                            + " when release output buffer");
                    stopAndRelease();
                }
            }
        }

        private void stopAndRelease() {
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {

            stopAndRelease();
        }

        @Override
        public void onOutputFormatChanged(MediaCodec codec,
                                          MediaFormat format) {
            if (isDebug()) {
                Log.i(TAG, mUserId + "-->onOutputFormatChanged: format=" + format.toString());
            }
            onFormatChanged(format);
        }
    };

    /**
     * Runs on the main looper, so the transitions it handles happen one after another on that
     * thread.
     */
    private Handler.Callback mEventCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_CONFIG_START:
                    // Only an uninitialized decoder is configured; onDecoderOccurException
                    // restores that state before posting this message.
                    if (mState != STATE_UNINITIALIZED) {
                        printIllegalStatusLog("Start");
                    } else {
                        configAndStart();
                    }
                    break;
                case WHAT_RELEASE:
                    // release() has already set the state to released; only uninitialized is
                    // refused.
                    if (mState != STATE_UNINITIALIZED) {
                        releaseDecoder();
                        releaseResource();

                        quitLooper();
                    } else {
                        printIllegalStatusLog("Release");
                    }
                    break;
                case WHAT_STOP:
                    // stop() has already set the state to stopped; a codec that was never created
                    // has nothing to stop.
                    if (mState != STATE_STOPPED || mH264Decoder == null) {
                        printIllegalStatusLog("Stop");
                    } else {
                        stopDecoder();
                    }
                    break;
                case WHAT_PAUSE_RENDER:
                    setRender(false);
                    break;
                case WHAT_RESUME_RENDER:
                    setRender(true);
                    break;
            }
            return true;
        }

    };

    private void configAndStart() {
        // The size is fixed at 1280x720, and the surface must already have been given through
        // initWithSurface or configuration returns false. The prepared listener fires after
        // configuration and before the codec starts.
        if (configureDecoder(mSurface, 1280, 720)) {
            try {
                if (null != mOnDecoderPreparedListener) {
                    mOnDecoderPreparedListener.onDecoderPrepared();
                }
                startDecoder();
            } catch (MediaCodec.CodecException e) {
                Log.e(TAG, mUserId + "-->configAndStart: ", e);
            }
        } else {
            Log.w(TAG, mUserId + "-->prepare: STATIC configure failed");
        }
    }

    @SuppressLint("WrongConstant")
    private boolean configureDecoder(Surface surface, int width, int height) {
        Log.i(TAG, mUserId + "-->configureDecoder: Config decoder manually:with=" + width +
                "height=" + height);
        if (mState != STATE_UNINITIALIZED) {
            return false;
        }
        if (surface == null || !surface.isValid() || width < 1 || height < 1) {
            return false;
        }
        try {
            mH264Decoder = MediaCodec.createDecoderByType(MIME_H264);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        MediaFormat mediaFormat = new MediaFormat();
        mediaFormat.setString(MediaFormat.KEY_MIME, MIME_H264);
        mediaFormat.setInteger(MediaFormat.KEY_WIDTH, width);
        mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, height);
        // rk 平台设置解码优先级为0
        mediaFormat.setInteger("priority", 0);
        // rk 平台设置 input buffer的最大数据量
        mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024 * 1024);
        // rk 平台解码加速
        mediaFormat.setInteger("rk-immediate-out", 1);

        boolean cfg_flag = false;
        int cnt = 0;
        // 最多尝试配置5次
        while (!cfg_flag && (cnt++ < 5)) {
            try {
                // The last argument is passed as a raw flag value; any exception counts as a
                // failed attempt and waits 20 ms before the next one.
                mH264Decoder.configure(mediaFormat, surface, null, 0x00000002);
                cfg_flag = true;
            } catch (Exception e) {
                cfg_flag = false;
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                }
                CLog.i(TAG, "configure fail " + e.toString());
            }
        }

        CLog.i(TAG, mUserId + "-->configureDecoder: cfg try count == " + cnt);
        if (cfg_flag) {
            // The callback is attached only after configure succeeds; the configured state lets
            // addVideoFrame start waiting for indices.
            mH264Decoder.setCallback(codecCallback);
            mState = STATE_CONFIGURED;
            return true;
        }
        return false;
    }

    /**
     * 将数据填充到输入缓冲区中
     */
    private boolean feedInputBuffer(int index, VideoFrame videoFrame) throws IllegalStateException {
        if (isDebug()) {
            Log.i(TAG, mUserId + "-->feedInputBuffer: index=" + index);
        }

        if (index < 0) {
            return false;
        }

        if (videoFrame == null) {
            if (isDebug()) {
                Log.i(TAG, mUserId + "-->feedInputBuffer: videoFrame is null");
            }
            return false;
        }

        ByteBuffer buffer = mH264Decoder.getInputBuffer(index);
        // A frame longer than the codec buffer is refused with false; addVideoFrame then puts the
        // index back and drops the frame.
        if (videoFrame.getLength() > buffer.capacity()) {
            Log.w(TAG, mUserId + "-->feedInputBuffer: Buffer is too small to copy a frame. " +
                    "buffer.capacity=" + buffer.capacity() + ", videoFrame.getLength=" + videoFrame.getLength());
            return false;
        }

        int flag = 0;
        int dataLength = fillFrameToBuf(videoFrame, buffer);
        long timeStamp = videoFrame.getTimeStamp();
        // Offset and flags are 0, and the frame's own timestamp becomes the presentation time.
        mH264Decoder.queueInputBuffer(index, 0, dataLength, timeStamp, flag);
        if (isDebug()) {
            Log.i(TAG, mUserId + "-->feedInputBuffer: Feed decoder buffer(" + index +
                    ") width length-->" + videoFrame.getLength() +
                    " ,Data-->" + ByteUtils.byteArrayToStr(videoFrame.getData(), 24));
        }

        // Stamped only after a successful queue, for the stall check in checkDecodingStatus.
        mLastFeedInputBufferTime = SystemClock.elapsedRealtime();
        return true;
    }

    private int fillFrameToBuf(VideoFrame frame, ByteBuffer buffer) {
        // Copies at most the bytes that fit between the buffer's position and limit, and returns
        // that count as the queued length.
        int minmumLength = Math.min(frame.getLength(), buffer.remaining());
        buffer.put(frame.getData(), 0, minmumLength);
        return minmumLength;
    }

    private String getStatusStr() {
        switch (mState) {
            case STATE_UNINITIALIZED:
                return "Uninitialized";
            case STATE_CONFIGURED:
                return "Configured";
            case STATE_EXECUTING:
                return "Executing";
            case STATE_STOPPED:
                return "Stopped";
            case STATE_RELEASED:
                return "Released";
            default:
                return "UnKnow";
        }
    }

    private void initHandler() {
        // Every message, and so every handled transition, runs on the main thread.
        mHandler = new Handler(Looper.getMainLooper(), mEventCallback);
    }

    /**
     * The failed codec is released and the indices it handed out are dropped. The state is set back
     * to uninitialized, then the handler configures and starts a new codec with the stored surface.
     */
    private void onDecoderOccurException() {
        releaseDecoder();
        mInputBufferIndexQueue.clear();
        // Set after releaseDecoder, which leaves the state released; in the other order the posted
        // WHAT_CONFIG_START would be refused.
        mState = STATE_UNINITIALIZED;// 修改decoder状态
        mHandler.sendEmptyMessage(WHAT_CONFIG_START);               // 重新参数 configure
    }

    private void printIllegalStatusLog(String operation) {
        Log.w(TAG, mUserId + "-->" + operation + "<--Illegal Operation: status now is " +
                getStatusStr());
    }

    private void quitLooper() {
        Log.i(TAG, mUserId + "-->quitLooper()");
        // Reached from the handler, this runs on the main thread, so the test is false and the
        // main looper keeps running.
        if (!Looper.myLooper().equals(Looper.getMainLooper())) {
            mHandler.getLooper().quitSafely();
        }
    }

    private void releaseDecoder() {
        Log.i(TAG, mUserId + "-->releaseDecoder()");
        if (mH264Decoder != null) {
            mH264Decoder.release();
            Log.i(TAG, mUserId + "-->releaseDecoder:  mH264Decoder now is released");
            mH264Decoder = null;
        }
        // The state becomes released even when there was no codec.
        mState = STATE_RELEASED;
    }

    private void releaseResource() {
        Log.i(TAG, mUserId + "-->releaseResource()");
    }

    /**
     * 设置是否渲染到Surface
     */
    private void setRender(boolean isNeedRender) {
        mIsNeedRender = isNeedRender;
    }

    private void startDecoder() {
        Log.i(TAG, mUserId + "-->startDecoder: ");
        mH264Decoder.start();
        mState = STATE_EXECUTING;
    }

    private void stopDecoder() {
        Log.i(TAG, mUserId + "-->stopDecoder: ");
        try {
            mH264Decoder.stop();
            // The state is set only on success; a failed stop leaves whatever stop() set.
            mState = STATE_STOPPED;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private boolean isDebug() {
        return false;
    }

    @Override
    public void addVideoFrame(VideoFrame nextFrame) {
        if (isDebug()) {
            Log.i(TAG, mUserId + "-->addVideoFrame: VideoFrame==" + (nextFrame == null ? "null" : nextFrame.toString()));
        }

        if (nextFrame == null) {
            return;
        }

        try {
            // Blocks the caller in 100 ms polls while the decoder is configured or executing; once
            // stopped, released or uninitialized, the frame is dropped without feeding. One index
            // feeds one frame, then the method returns.
            while ((mState != STATE_STOPPED) && (mState != STATE_RELEASED) && (mState != STATE_UNINITIALIZED)) {
                Integer inputBufferIndex = mInputBufferIndexQueue.poll(100, TimeUnit.MILLISECONDS);
                if (inputBufferIndex != null && inputBufferIndex >= 0) {
                    if (!feedInputBuffer(inputBufferIndex, nextFrame)) {
                        // The refused frame is dropped, and its index is kept for the next frame.
                        mInputBufferIndexQueue.add(inputBufferIndex);
                    }
                    return;
                }
            }
        } catch (IllegalStateException e) {
            Log.w(TAG, e.toString());
            e.printStackTrace();
            // An illegal-state error from the codec leads to a new codec.
            onDecoderOccurException();
        } catch (InterruptedException e) {
            // An interrupt ends the wait and drops the frame.
            Log.w(TAG, e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void initWithSurface(Surface surface) {
        mSurface = surface;
    }

    @Override
    public void pauseRender() {
        Log.i(TAG, mUserId + "-->pauseRender()");
        // A pending toggle of the same kind is replaced; the flag changes on the main thread and
        // takes effect from the next output buffer.
        mHandler.removeMessages(WHAT_PAUSE_RENDER);
        mHandler.sendEmptyMessage(WHAT_PAUSE_RENDER);
    }

    @Override
    public void release() {
        Log.i(TAG, mUserId + "-->release()");
        // Set before posting, so the feed loop and the input callback stop at once; the handler
        // still sees a state other than uninitialized and releases.
        mState = STATE_RELEASED;
        mHandler.removeMessages(WHAT_RELEASE);
        mHandler.sendEmptyMessage(WHAT_RELEASE);
    }

    @Override
    public void resumeRender() {
        Log.i(TAG, mUserId + "-->resumeRender()");
        mHandler.removeMessages(WHAT_RESUME_RENDER);
        mHandler.sendEmptyMessage(WHAT_RESUME_RENDER);
    }

    @Override
    public void start(OnDecoderPreparedListener listener) {
        Log.i(TAG, mUserId + "-->start()");
        this.mOnDecoderPreparedListener = listener;

        // Repeated calls merge into one pending configure; the listener from the latest call is
        // the one notified.
        mHandler.removeMessages(WHAT_CONFIG_START);
        mHandler.sendEmptyMessage(WHAT_CONFIG_START);
    }

    @Override
    public void stop() {
        Log.i(TAG, mUserId + "-->stop()");
        // Set at once, so addVideoFrame's loop exits on its next check and the input callback
        // stops queuing indices.
        mState = STATE_STOPPED;
        mHandler.removeMessages(WHAT_STOP);
        mHandler.sendEmptyMessage(WHAT_STOP);
    }
}
