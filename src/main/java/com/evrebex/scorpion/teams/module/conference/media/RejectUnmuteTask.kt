/*
 * Callable that rejects an unmute request through the media service. Unlike the Boolean tasks, it
 * returns the raw SDK error code.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

internal class RejectUnmuteTask internal constructor(private val owner: MediaEngine) :
    Callable<Int> {
    override fun call(): Int {
        val err = owner.getMediaService().rejectUnmute()
        if (err != MaxErrorCode.OK) {
            RNLog.w(owner.TAG, "reject unmute audio request err : $err")
        }

        // Non-OK codes are still returned after logging, so callers can branch on the exact value.
        return err
    }
}
