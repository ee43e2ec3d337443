/*
 * Stand-in for the mirror_video_android native library (not served): state of the stream the host plays.
 */
package com.evrebex.synevel.crcp.video.sender;

public interface VideoSenderListener {
    void onError(String sessionId, int code);

    void onPause(String sessionId);

    void onPlay(String sessionId);

    void onResume(String sessionId);

    void onTcpInfoNotify(String sessionId, int tcpInfo, int extra1, int extra2, int extra3);

    void onTeardown(String sessionId);
}
