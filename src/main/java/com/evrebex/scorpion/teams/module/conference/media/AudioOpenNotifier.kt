/*
 * Bundles a user id, a device id, the media SDK's mute reason and a muted flag into one callback
 * for a media listener.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.synevel.maxme.MaxMediaService

/**
 * 其他人音频开关回调类
 */
internal class AudioOpenNotifier(
    private val userId: String,
    private val deviceId: String,
    private val reason: MaxMediaService.MuteReason,
    private val muted: Boolean
) : (MediaControl2.MediaListener) -> Unit {

    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onAudioOpen(userId, deviceId, reason, muted)
    }
}
