/*
 * Forwards a remote user's video quality and bad reason to a listener. Unlike the network
 * notifier, the reason here is non-null.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.synevel.maxme.MaxMediaService

/**
 * 远端用户质量回调类
 */
internal class VideoQualityNotifier(
    private val userId: String,
    private val quality: MaxMediaService.Quality,
    private val reason: MaxMediaService.BadReason
) :
    (MediaControl2.MediaListener) -> Unit {

    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onVideoQualityChanged(userId, quality, reason)
    }
}
