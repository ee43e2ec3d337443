/*
 * Callable that sets microphone, speaker and recording audio in a single media service call and
 * turns the SDK error code into a Boolean.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

internal class OpenAllAudioTask internal constructor(
    private val owner: MediaEngine,
    private val micEnabled: Boolean,
    private val speakerEnabled: Boolean,
    private val recordEnabled: Boolean
) : Callable<Boolean> {

    override fun call(): Boolean {
        val err = owner.getMediaService().openAllAudio(micEnabled, speakerEnabled, recordEnabled)
        if (err != MaxErrorCode.OK) {
            RNLog.w(owner.TAG, "open all audio failed, err : $err")
        }

        // Only MaxErrorCode.OK yields true, and the exact failing code appears only in the warning
        // log.
        return err == MaxErrorCode.OK
    }
}
