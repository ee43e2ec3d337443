/*
 * Asks the media service to switch camera, logs the returned code at info level and returns it as
 * the task's Future result.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.evrebex.scorpion.teams.module.log.RNLog
import java.util.concurrent.Callable

class SwitchCameraTask(private val mediaEngine: MediaEngine) : Callable<Int> {

    override fun call(): Int {
        val ret = mediaEngine.getMediaService().switchCamera()
        RNLog.i(mediaEngine.TAG, "switch camera ret: $ret")
        return ret
    }
}
