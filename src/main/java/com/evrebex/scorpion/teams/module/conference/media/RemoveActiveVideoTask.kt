/*
 * Callable that unsubscribes the active video at a stream index through the media service. It
 * returns true only for MaxErrorCode.OK and logs any other code.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

internal class RemoveActiveVideoTask internal constructor(
    private val owner: MediaEngine,
    private val index: Int
) : Callable<Boolean> {

    override fun call(): Boolean {
        val err = owner.getMediaService().unsubscribeActiveVideo(index)
        if (err != MaxErrorCode.OK) {
            RNLog.w(owner.TAG, "remove active video failed, err : $err")
        }

        return err == MaxErrorCode.OK
    }
}
