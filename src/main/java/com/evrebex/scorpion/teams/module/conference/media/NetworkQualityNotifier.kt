/*
 * Forwards network quality and a bad reason to a listener. The reason is nullable and is passed on
 * unchanged.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.synevel.maxme.MaxMediaService

/**
 * 本地网络质量回调类
 */
internal class NetworkQualityNotifier(
    private val reason: MaxMediaService.BadReason?,
    private val quality: MaxMediaService.Quality
) : (MediaControl2.MediaListener) -> Unit {

    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onNetworkQualityChanged(reason, quality)
    }
}
