/*
 * Stand-in for the mirror_video_android native library (not served): state of a host's stream.
 */
package com.evrebex.synevel.crcp.video.receiver;

public interface VideoReceiverListener {
    void onError(String sessionId, int code);

    void onPause(String sessionId);

    void onPlay(String sessionId);

    void onTeardown(String sessionId);
}
