/*
 * Asks the media service to open audio for one uid, always passing true, logs a warning when the
 * returned code isn't OK, and returns that code unchanged.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

class OpenOtherAudioTask2(private val mediaEngine: MediaEngine, private val uid: String) : Callable<Int> {

    override fun call(): Int {
        val ret = mediaEngine.getMediaService().openOtherAudio(uid, true)
        if (ret != MaxErrorCode.OK) {
            RNLog.w(mediaEngine.TAG, "remove active video failed, err : $ret")
        }
        return ret
    }
}
