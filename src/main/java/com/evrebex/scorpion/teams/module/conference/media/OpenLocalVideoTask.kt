/*
 * Callable that turns local video on or off through the engine's media service and reports whether
 * the SDK returned OK.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

internal class OpenLocalVideoTask internal constructor(
    private val owner: MediaEngine,
    private val enabled: Boolean
) : Callable<Boolean> {

    override fun call(): Boolean {
        val err = owner.getMediaService().openLocalVideo(enabled)
        // Failures are logged, not thrown, so callers must check the returned flag.
        if (err != MaxErrorCode.OK) {
            RNLog.w(owner.TAG, "open local video failed, err : $err")
        }

        return err == MaxErrorCode.OK
    }
}
