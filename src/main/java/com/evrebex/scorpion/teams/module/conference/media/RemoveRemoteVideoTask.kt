/*
 * Removes a uid's remote video through the media service, then queues a clear notification to
 * media listeners whether or not removal succeeded, and reports success as the code equalling OK.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

class RemoveRemoteVideoTask(private val mediaEngine: MediaEngine, val uid: String) : Callable<Boolean> {

    override fun call(): Boolean {
        val mediaService = mediaEngine.getMediaService()
        val error = mediaService.removeRemoteVideo(uid)
        mediaEngine.notifyEventListeners(RemoteVideoClearNotifier(this))
        if (error != MaxErrorCode.OK) {
            RNLog.w(mediaEngine.TAG, "remove remote video failed, err : $error")
        }
        return error == MaxErrorCode.OK
    }
}
