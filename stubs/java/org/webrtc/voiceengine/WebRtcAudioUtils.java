// Stand-in for the vendor WebRTC build's WebRtcAudioUtils (see README): the mic and speaker mute flags
// the audio layer reads, and device logging.
package org.webrtc.voiceengine;

import android.os.Build;
import org.webrtc.Logging;

public final class WebRtcAudioUtils {
    private static volatile boolean micStreamMute;
    private static volatile boolean speakerMute;

    private WebRtcAudioUtils() {
    }

    public static void setMicStreamMute(boolean mute) {
        micStreamMute = mute;
    }

    public static boolean getMicStreamMute() {
        return micStreamMute;
    }

    public static void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    public static boolean getSpeakerMute() {
        return speakerMute;
    }

    public static String getThreadInfo() {
        return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId() + "]";
    }

    public static void logDeviceInfo(String tag) {
        Logging.d(tag, "Android SDK: " + Build.VERSION.SDK_INT + ", Release: " + Build.VERSION.RELEASE
                + ", Brand: " + Build.BRAND + ", Device: " + Build.DEVICE + ", Model: " + Build.MODEL);
    }
}
