/*
 * Hands a single microphone volume value to a media listener when invoked.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * 麦克风音量回调类
 */
internal class MicrophoneVolumeNotifier(private val volume: Int) :
    (MediaControl2.MediaListener) -> Unit {
    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onMicrophoneVolume(volume)
    }
}
