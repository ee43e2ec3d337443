/*
 * Stand-in for the mirror_video_android native library (not served): the app's side of a stream the host plays.
 */
package com.evrebex.synevel.crcp.video.sender;

public interface IDataController {
    void beginConfguration();

    void commitConfiguration();

    void feedbackRecevierBufferCount(int count);

    void requestKeyFrame();

    void setBitrate(int bitrate);

    void setFramerate(int framerate);

    void setMaxOutputSize(int width, int height);

    void setSender(DataSender dataSender);

    void start();

    void teardown();
}
