package com.evrebex.scorpion.teams.module.conference.media

/**
 * 其他人视频开关回调类
 */
internal class VideoOpenNotifier(private val userId: String, private val enabled: Boolean) :
    (MediaControl.MediaListener) -> Unit {

    /**
     * Passes enabled unchanged; both on and off use this one callback.
     */
    override fun invoke(p1: MediaControl.MediaListener) {
        p1.onVideoOpen(userId, enabled)
    }
}
