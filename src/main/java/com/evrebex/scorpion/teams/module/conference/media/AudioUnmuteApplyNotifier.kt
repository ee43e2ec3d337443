/*
 * Carries an unmute request id and its extra text to a media listener's unmute-apply handler.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * 要求解除静音回调类
 */
internal class AudioUnmuteApplyNotifier(
    private val requestId: Long,
    private val extra: String
) : (MediaControl2.MediaListener) -> Unit {

    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onAudioUnmuteApply(requestId, extra)
    }
}
