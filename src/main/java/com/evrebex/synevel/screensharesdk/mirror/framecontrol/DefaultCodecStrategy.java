/*
 * Points the virtual display straight at the encoder's input surface, so frames reach the codec at
 * whatever rate the display produces them; setFrameRate and release do nothing here.
 */
package com.evrebex.synevel.screensharesdk.mirror.framecontrol;

public class DefaultCodecStrategy implements IEncoderStrategy {

    private VideoEncoder mVideoEncoder;

    @Override
    public void initVirtualDisplay(VideoEncoder videoEncoder) {
        mVideoEncoder = videoEncoder;
        int width = videoEncoder.getEncoderWidth();
        int height = videoEncoder.getEncoderHeight();
        videoEncoder.createVirtualDisplay(width, height);
    }

    @Override
    public void recordVirtualDisplay() {
        mVideoEncoder.recordVirtualDisplay();
    }

    @Override
    public void setFrameRate(int frameRate) {

    }

    @Override
    public void release() {

    }
}
