/*
 * Copies frames from a SurfaceTexture that a virtual display fills onto an EGL surface built on
 * the encoder's input surface, at most once per frame interval. init must run before
 * getDecodeSurface or start. setFps must run before start, since start divides by the fps and
 * compares against the interval. onFrameAvailable only raises a flag. start, called repeatedly by
 * the owner, latches the new image and draws it if the interval has elapsed. It stamps the frame
 * with a presentation time from a running frame count, swaps buffers and fires the callback.
 */
package com.evrebex.synevel.screensharesdk.mirror.framecontrol;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.screensharesdk.mirror.framecontrol.gl.EglCore;
import com.evrebex.synevel.screensharesdk.mirror.framecontrol.gl.TextureRender;

public class GlVideoRender implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = GlVideoRender.class.getSimpleName();

    public interface OnFrameCallback {
        void onUpdate();
    }

    private TextureRender mTextureRender;
    private SurfaceTexture mSurfaceTexture;
    private Surface mDecodeSurface;
    private EglCore mEglCore;
    private int mWidth;
    private int mHeight;
    private OnFrameCallback mCallback;

    /**
     * Starts at 1, so the first presented frame is stamped at one frame period rather than zero.
     */
    private int mRenderCount = 1;
    /**
     * Starts true so the first pass latches whatever image is already queued; written by
     * onFrameAvailable and read in start, which may run on different threads.
     */
    private volatile boolean mFrameAvailable = true;
    private long mRenderTime = 0;
    private int mFps;
    /**
     * Milliseconds between drawn frames, from 1000 / fps with integer division: 30 fps gives 33,
     * 60 gives 16.
     */
    private volatile int mVideoInterval;

    GlVideoRender(int width, int height) {
        CLog.d(TAG, "GlVideoRender  mWidth " + width + "  mHeight " + height);
        mWidth = width;
        mHeight = height;
    }

    /**
     * Latches at most one new image per call, and only after onFrameAvailable flagged one;
     * otherwise the texture keeps the previous frame and that frame is drawn again.
     */
    private void awaitNewImage() {
        if (mFrameAvailable) {
            mFrameAvailable = false;
            mSurfaceTexture.updateTexImage();
        }
    }

    private long computePresentationTimeNsec(int frameIndex) {
        // At 30 fps, frame 3 gives 3 * 1000000000 / 30 = 100000000 ns, i.e. 100 ms; the long
        // literal keeps the product from overflowing int.
        return frameIndex * 1000000000L / mFps;
    }

    private void setup() {
        mTextureRender = new TextureRender();
        mTextureRender.surfaceCreated();
        CLog.d(TAG, "textureID=" + mTextureRender.getTextureId());
        mSurfaceTexture = new SurfaceTexture(mTextureRender.getTextureId());
        // Sizes the producer buffers to the encoder dimensions so the virtual display's frames
        // match the output.
        mSurfaceTexture.setDefaultBufferSize(mWidth, mHeight);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mDecodeSurface = new Surface(mSurfaceTexture);
    }

    Surface getDecodeSurface() {
        return mDecodeSurface;
    }

    public void init(Surface surface) {
        mEglCore = new EglCore(surface, mWidth, mHeight);
        setup();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        mFrameAvailable = true;
    }

    public void release() {
        mDecodeSurface.release();
        mSurfaceTexture.release();
        mRenderTime = 0;
        mEglCore.release();
    }

    void setCallBack(OnFrameCallback callBack) {
        mCallback = callBack;
    }

    void setFps(int fps) {
        mFps = fps;
        mVideoInterval = 1000 / fps;
        CLog.d(TAG, "setFps  mFps " + fps + "  mVideoInterval " + mVideoInterval);
    }

    public void start() {
        // Binds the EGL context on the calling thread before any GL call in this pass.
        mEglCore.makeCurrent(1);
        awaitNewImage();
        // control fps
        long currentTimeMillis = System.nanoTime() / 1000 / 1000;
        // Example at 30 fps (interval 33): a call 20 ms after the last draw only sleeps 10 ms,
        // while a call 35 ms after draws, stamps, swaps, drains and sleeps 16 ms.
        if (currentTimeMillis - mRenderTime >= mVideoInterval) {
            mTextureRender.drawFrame();
            mEglCore.setPresentationTime(computePresentationTimeNsec(mRenderCount++));
            mEglCore.swapBuffers();
            mRenderTime = currentTimeMillis;
            // Fires after swapBuffers so the encoder can drain output this frame may have
            // produced.
            mCallback.onUpdate();
            try {
                Thread.sleep(mVideoInterval / 2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Short sleep keeps the caller's loop from spinning while it waits for the
                // interval.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
