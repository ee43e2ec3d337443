/*
 * Stand-in for the mirror_video_android native library (not served): the phone's controls of a host's
 * screen stream, sent to that host session as "video.*" lines.
 */
package com.evrebex.synevel.shadows;

import com.evrebex.synevel.crcp.Crcp;
import com.evrebex.synevel.crcp.video.receiver.VideoReceiverController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VideoReceiverController.class)
public class ShadowVideoReceiverController {

    private static void send(String session, String... fields) {
        Crcp crcp = Crcp.of(session);
        if (crcp != null) {
            crcp.send(fields);
        }
    }

    @Implementation
    protected void nativePlayFrom(String sessionId, int delayMilliseconds) {
        ShadowMirrorReceiver.play(sessionId);
    }

    @Implementation
    protected void nativePauseFrom(String sessionId) {
        send(sessionId, "video.pause");
    }

    @Implementation
    protected void nativeRequestKeyFrame(String sessionId) {
        send(sessionId, "video.keyframe");
    }

    @Implementation
    protected void nativeNotifyAspectFrom(String sessionId, int width, int height) {
        send(sessionId, "video.aspect", String.valueOf(width), String.valueOf(height));
    }

    @Implementation
    protected void nativeTeardownFrom(String sessionId) {
        send(sessionId, "video.teardown");
    }
}
