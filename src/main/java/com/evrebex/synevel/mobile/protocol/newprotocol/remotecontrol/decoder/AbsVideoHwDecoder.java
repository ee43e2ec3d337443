/*
 * Base for hardware decoders of frames sent back by the receiver. Subclasses supply the decode
 * lifecycle around a Surface, and raise events through three protected hooks that forward to one
 * DecoderEventListener.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder;

import android.media.MediaFormat;
import android.view.Surface;

/**
 * 硬件解码器基类：解码收端回传的画面，并把解码事件交给 DecoderEventListener
 */
public abstract class AbsVideoHwDecoder {

    protected String mUserId;
    protected OnDecoderPreparedListener mOnDecoderPreparedListener;
    /**
     * Optional: each hook checks for null, so events raised before setEventListener are dropped.
     */
    private DecoderEventListener mDecoderEventListener;

    public abstract void addVideoFrame(VideoFrame videoFrame);

    public abstract void initWithSurface(Surface surface);

    public abstract void pauseRender();

    public abstract void release();

    public abstract void resumeRender();

    public abstract void start(OnDecoderPreparedListener listener);

    public abstract void stop();

    /**
     * Replaces any earlier listener, and passing null silences the hooks.
     */
    public void setEventListener(DecoderEventListener listener) {
        mDecoderEventListener = listener;
    }

    protected void onInputStreamMayErr() {
        if (mDecoderEventListener != null) {
            mDecoderEventListener.onStreamError();
        }
    }

    protected void onFirstFrameCome() {
        if (mDecoderEventListener != null) {
            mDecoderEventListener.onFirstFrame();
        }
    }

    /**
     * Passes the MediaFormat through unchanged.
     */
    protected void onFormatChanged(MediaFormat format) {
        if (mDecoderEventListener != null) {
            mDecoderEventListener.onFormatChanged(format);
        }
    }

    public interface OnDecoderPreparedListener {
        void onDecoderPrepared();
    }

    public interface DecoderEventListener {
        void onFirstFrame();

        void onFormatChanged(MediaFormat format);

        void onStreamError();
    }
}
