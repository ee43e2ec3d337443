/*
 * Stand-in for the mirror_video_android native library (not served): what the video receiver asks of the app: a decoder for a host's stream.
 */
package com.evrebex.synevel.crcp.video.receiver;

public interface IDecoderFactory {
    void requestMirrorVideo(String deviceId, String encoderName, boolean isKeepAspRatio, int mode, ResponsMirror responsMirror);

    String getDecoderList();
}
