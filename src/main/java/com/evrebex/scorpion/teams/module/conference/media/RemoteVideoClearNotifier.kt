/*
 * Reports the removal task's uid to a listener with the first-frame flag set to false.
 */
package com.evrebex.scorpion.teams.module.conference.media

internal class RemoteVideoClearNotifier(private val owner: RemoveRemoteVideoTask) : (MediaControl2.MediaListener) -> Unit {
    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onRemoteVideoFirstFrameRender(owner.uid, false)
    }
}
