/*
 * Tells a listener that a remote user's first video frame has rendered, passing true to the shared
 * first-frame handler.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * 第一帧出现回调类
 */
internal class RemoteVideoFirstFrameNotifier(private val userId: String) :
    (MediaControl2.MediaListener) -> Unit {

    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onRemoteVideoFirstFrameRender(userId, true)
    }
}
