/*
 * Stand-in for the mirror_video_android native library (not served): the phone's controls of the
 * stream a host plays, sent to that host session as "mirror.*" lines.
 */
package com.evrebex.synevel.shadows;

import com.evrebex.synevel.crcp.Crcp;
import com.evrebex.synevel.crcp.video.sender.VideoSenderController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(VideoSenderController.class)
public class ShadowVideoSenderController {

    @RealObject
    private VideoSenderController mRealObject;

    private String session() {
        return ReflectionHelpers.getField(mRealObject, "sessionId");
    }

    private boolean send(String... fields) {
        Crcp crcp = Crcp.of(session());
        return crcp != null && crcp.send(fields);
    }

    @Implementation
    protected boolean nativeKeepAspectRatio(boolean keep) {
        return send("mirror.aspect", String.valueOf(keep));
    }

    @Implementation
    protected boolean nativePause() {
        return send("mirror.pause");
    }

    @Implementation
    protected boolean nativePlay(int delayMilliseconds) {
        return send("mirror.play", String.valueOf(delayMilliseconds));
    }

    @Implementation
    protected boolean nativeResume() {
        return send("mirror.resume");
    }

    @Implementation
    protected boolean nativeTeardown() {
        return ShadowMirrorSender.teardown(session());
    }
}
