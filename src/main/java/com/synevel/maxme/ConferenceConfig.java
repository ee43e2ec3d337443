/*
 * Holds two groups of conference switches as public mutable fields: audio processing, mute and
 * dump flags, and video mute, dump, subscribe quality, simulcast and resolution flags. Both groups
 * are inner, non-static classes, so each instance needs an enclosing ConferenceConfig, as in
 * config.new AudioOptions(), and both fields start null.
 */
package com.synevel.maxme;

public class ConferenceConfig {
    public AudioOptions mAudioOptions;
    public VideoOptions mVideoOptions;

    public class VideoOptions {
        public boolean mVideoAutoMute = false;
        public int mVideoDumpStartegy = 0;
        public boolean mlimitSubscribeQuality = true;
        public boolean mEnableSimulcast = true;
        public boolean mEnableAutoUpdateResolution = false;
    }

    public class AudioOptions {
        public boolean mAgcEnabled = false;
        public boolean mAecEnabled = true;
        public boolean mAnsEnabled = true;
        public boolean mHighpassFilterEnabled = true;
        public boolean mIntelligibilityEnhancerEnabled = true;
        public boolean mAudioAutoMute = false;
        public boolean mFrontDumpEnabled = false;
        public boolean mBackDumpEnabled = false;
        public boolean mLevelController = false;
    }
}
