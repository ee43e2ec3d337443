/*
 * Stand-in for the mirror_video_android native library (not served): what the video sender asks of the app: the controller of its stream.
 */
package com.evrebex.synevel.crcp.video.sender;

public interface IDataSource {
    IDataController createDataController(String sessionId);

    String getEncoderList();
}
