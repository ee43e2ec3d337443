/*
 * Dismisses the current conference, logs a non-OK code, and reports that code to conference
 * callbacks and to the caller.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

internal class DismissTask(private val controller: ConferenceController) : Callable<Int> {
    override fun call(): Int {
        val code = controller.conferenceServiceLazy.value.dismissConference()

        if (code != MaxErrorCode.OK) {
            RNLog.w(controller.tag, "dismiss meeting failed, error : $code")
        }

        // Members are cleared and the joined flag is reset even when the dismiss failed.
        controller.members.clear()
        controller.isJoined.set(false)
        controller.notifyConferenceListeners(DismissResultAction(code))
        return code
    }
}
