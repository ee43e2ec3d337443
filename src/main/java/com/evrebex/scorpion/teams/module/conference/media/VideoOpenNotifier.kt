/*
 * Passes a user id and a video on/off flag to a media listener's video open handler.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * 其他人视频开关回调类
 */
internal class VideoOpenNotifier(private val userId: String, private val enabled: Boolean) :
    (MediaControl2.MediaListener) -> Unit {

    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onVideoOpen(userId, enabled)
    }
}
