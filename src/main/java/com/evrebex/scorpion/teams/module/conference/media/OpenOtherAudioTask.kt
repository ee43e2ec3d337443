/*
 * Callable that turns one other user's audio on or off by user id through the media service and
 * reports whether the SDK returned OK.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

internal class OpenOtherAudioTask internal constructor(
    private val owner: MediaEngine,
    private val userId: String,
    private val enabled: Boolean
) : Callable<Boolean> {

    override fun call(): Boolean {
        val err = owner.getMediaService().openOtherAudio(userId, enabled)
        // Failures are logged, not thrown, so callers must check the returned flag.
        if (err != MaxErrorCode.OK) {
            RNLog.w(owner.TAG, "open other audio failed, err : $err")
        }

        return err == MaxErrorCode.OK
    }
}
