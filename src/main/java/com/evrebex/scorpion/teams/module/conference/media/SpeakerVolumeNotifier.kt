/*
 * Forwards one user's id and volume level to a listener's speaker volume handler.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * 音量回调类
 */
internal class SpeakerVolumeNotifier(
    private val userId: String,
    private val volume: Int
) : (MediaControl2.MediaListener) -> Unit {

    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onSpeakerVolume(userId, volume)
    }
}
