/*
 * Java side of the native audio module; every operation is a native method. The constructor calls
 * initAudioJNI, so native setup runs once per instance before any other call. Events come back
 * through the IAudioObserver passed to setAudioObserver. Most operations return an int status, the
 * two statistics getters return Strings, and the file-playback calls return booleans.
 */
package com.synevel.maxme.nativeimp;

public class AudioJNI {
    private final static String TAG = "AudioJNI";

    /**
     * This observer is handed to native code through setAudioObserver. It receives per-user
     * speaker volume, microphone level, the active user ids, unmute requests and rejections tagged
     * with a long seq, audio open state and the end of file playback.
     */
    public interface IAudioObserver {
        void onSpeakerVolume(String userId, int volume);
        void onMicrophoneVolume(int volume);
        void onActiveAudiosChanged(String [] userIds);
        void onRequestUnmute(long seq, String userId);
        void onRejectUnmute(long seq, String userId);
        void onAudioOpen(String userId, String audioId, int streamType, boolean enabled);
        void onAudioFilePlayEnd();
        void onLocalMicrophoneData(int level);
    }
    public native void setAudioObserver(IAudioObserver audioObserver);

    public native int openLocalAudio(boolean open);
    public native boolean isAudioOpened();

    public native int openAudioPlayout(boolean open);
    public native int openOtherAudio(String userId, boolean open);

    /**
     * Of the two overloads, the second also passes the autoUnmute and mute flags alongside open.
     */
    public native int openAllAudio(boolean open);

    public native int openAllAudio(boolean open, boolean autoUnmute, boolean mute);

    public native int enableAudio();
    public native boolean isAudioEnabled();
    public native int disableAudio();

    public native int setPlayoutGain(float gain);

    public native int rejectUnmute();

    public native String getAudioSendStatistics();
    public native String getAudioReceiveStatistics();

    public native int startLocalMicrophonePreview();
    public native int stopLocalMicrophonePreview();

    public native boolean startPlayAudioFile(String filePath, boolean loop);
    public native boolean stopPlayAudioFile();

    public native int initAudioJNI();

    public AudioJNI() {
        initAudioJNI();
    }
}
