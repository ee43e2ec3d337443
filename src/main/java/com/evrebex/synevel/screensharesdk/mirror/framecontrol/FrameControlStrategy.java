/*
 * Puts a GL renderer between the virtual display and the encoder to throttle the frame rate. The
 * virtual display draws into the renderer's texture-backed surface. Each recordVirtualDisplay call
 * runs one renderer pass. When enough time has passed, that pass redraws the latest frame onto the
 * encoder's input surface and then drains one encoder output buffer through the callback.
 * initVirtualDisplay must run first, because it creates the renderer that the other methods use.
 */
package com.evrebex.synevel.screensharesdk.mirror.framecontrol;

import android.view.Surface;

import com.cvt.library.clog.CLog;

public class FrameControlStrategy implements IEncoderStrategy {

    private static final String TAG = FrameControlStrategy.class.getSimpleName();

    private GlVideoRender mVideoRender;

    private void initEgl(VideoEncoder videoEncoder, int width, int height) {
        mVideoRender = new GlVideoRender(width, height);
        Surface surface = videoEncoder.getInputSurface();
        mVideoRender.init(surface);
        // Each frame the renderer pushes to the encoder triggers draining of one output buffer, so
        // encoded data is pulled at the throttled rate.
        mVideoRender.setCallBack(new GlVideoRender.OnFrameCallback() {
            @Override
            public void onUpdate() {
                videoEncoder.recordVirtualDisplay();
            }
        });
    }

    @Override
    public void initVirtualDisplay(VideoEncoder videoEncoder) {
        int width = videoEncoder.getEncoderWidth();
        int height = videoEncoder.getEncoderHeight();
        initEgl(videoEncoder, width, height);
        // The renderer must exist before this call because its decode surface becomes the
        // display's target.
        videoEncoder.createVirtualDisplay(mVideoRender, width, height);
    }

    @Override
    public void recordVirtualDisplay() {
        mVideoRender.start();
    }

    @Override
    public void setFrameRate(int frameRate) {
        // Skips when init never ran or release has cleared the renderer.
        if (mVideoRender != null) {
            mVideoRender.setFps(frameRate);
        } else {
            CLog.d(TAG, "setFrameRate mVideoRender not init,ignore");
        }
    }

    @Override
    public void release() {
        if (mVideoRender != null) {
            mVideoRender.release();
            // Cleared so that a later setFrameRate only logs instead of touching a released
            // renderer.
            mVideoRender = null;
        }
    }
}
