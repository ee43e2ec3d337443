/*
 * Callable that removes the local video at an index through the media service. It returns true
 * only for MaxErrorCode.OK and logs any other code.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

internal class RemoveLocalVideoTask internal constructor(
    private val owner: MediaEngine,
    private val index: Int
) : Callable<Boolean> {

    override fun call(): Boolean {
        val err = owner.getMediaService().removeLocalVideo(index)
        if (err != MaxErrorCode.OK) {
            RNLog.w(owner.TAG, "remove local video preview failed, err : $err")
        }

        return err == MaxErrorCode.OK
    }
}
