/*
 * Wraps a set of speaker ids in a callback that hands them to a listener's active audio handler.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * 谁在讲话通知的回调类
 */
internal class ActiveAudioNotifier(private val speakerIds: Array<String>) :
    (MediaControl2.MediaListener) -> Unit {
    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onActiveAudioChanged(speakerIds)
    }
}
