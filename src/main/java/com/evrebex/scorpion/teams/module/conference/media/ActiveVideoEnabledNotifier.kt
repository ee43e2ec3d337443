/*
 * Captures a user id, a stream index and an enabled flag, then forwards all three unchanged to the
 * media listener it is invoked with.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * open active video 回调类
 */
internal class ActiveVideoEnabledNotifier internal constructor(
    private val userId: String,
    private val streamIndex: Int,
    private val enabled: Boolean
) : (MediaControl2.MediaListener) -> Unit {

    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onActiveVideoEnabled(userId, streamIndex, enabled)
    }
}
