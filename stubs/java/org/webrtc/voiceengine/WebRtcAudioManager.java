// Stand-in for the vendor WebRTC build's WebRtcAudioManager (see README): the audio/video clock offset the
// SDK adjusts, and the audio routing (AppRTCAudioManager) that the voice engine runs while the microphone
// is open in a meeting.
package org.webrtc.voiceengine;

import android.content.Context;
import android.media.AudioManager;

public class WebRtcAudioManager {
    private static volatile int mediaAudioClockDeltaMs;
    private static AppRTCAudioManager audioRouting;

    /** Shifts the audio clock by deltaTimeMs relative to the media clock. */
    public static boolean setMediaAudioClock(int deltaTimeMs) {
        mediaAudioClockDeltaMs = deltaTimeMs;
        return true;
    }

    /** Starts audio routing for a call, once. */
    public static synchronized void startAudioRouting(Context context) {
        if (audioRouting == null) {
            audioRouting = AppRTCAudioManager.create(context);
            audioRouting.start(null, AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    /** Stops audio routing and gives the saved audio settings back. */
    public static synchronized void stopAudioRouting() {
        if (audioRouting != null) {
            audioRouting.stop();
            audioRouting = null;
        }
    }
}
