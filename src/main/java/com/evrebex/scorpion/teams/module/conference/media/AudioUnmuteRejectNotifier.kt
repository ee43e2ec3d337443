/*
 * Carries an unmute request id and the reject reason text to a media listener, reporting that the
 * request was refused.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * 解除静音被拒绝回调类
 */
internal class AudioUnmuteRejectNotifier(
    private val requestId: Long,
    private val reason: String
) : (MediaControl2.MediaListener) -> Unit {

    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onAudioUnmuteReject(requestId, reason)
    }
}
