// Stand-in for the vendor WebRTC build's WebRtcAudioManager (see README): the audio/video clock offset the
// SDK adjusts.
package org.webrtc.voiceengine;

public class WebRtcAudioManager {
    private static volatile int mediaAudioClockDeltaMs;

    /** Shifts the audio clock by deltaTimeMs relative to the media clock. */
    public static boolean setMediaAudioClock(int deltaTimeMs) {
        mediaAudioClockDeltaMs = deltaTimeMs;
        return true;
    }
}
