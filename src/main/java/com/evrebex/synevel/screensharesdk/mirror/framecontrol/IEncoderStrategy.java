package com.evrebex.synevel.screensharesdk.mirror.framecontrol;

/**
 * VideoEncoder calls initVirtualDisplay, then setFrameRate, then starts the codec. After that,
 * recordVirtualDisplay runs once per recordScreenData call.
 */
public interface IEncoderStrategy {

    /**
     * init Virtual Display for encoder, such as Surface/Egl
     *
     * @param videoEncoder encoder that owns the virtual display
     */
    void initVirtualDisplay(VideoEncoder videoEncoder);

    /**
     * receive Virtual Display and encode
     */
    void recordVirtualDisplay();

    /**
     * set the frame rate
     *
     * @param frameRate  frame rate
     */
    void setFrameRate(int frameRate);

    /**
     * release
     */
    void release();
}
