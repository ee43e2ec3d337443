/*
 * Leaves the current conference, resets local state, logs the outcome, and passes the service's
 * code to conference callbacks and back to the caller.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

internal class LeaveTask(private val controller: ConferenceController) : Callable<Int> {
    override fun call(): Int {
        RNLog.d(controller.tag, "=============== begin leave meeting ===============")
        val code = controller.conferenceServiceLazy.value.leaveConference()
        // Members are cleared before the code is checked, so even a failed leave ends with no
        // members and the joined flag false.
        controller.members.clear()
        controller.isJoined.set(false)
        if (code != MaxErrorCode.OK) {
            RNLog.w(controller.tag, "leave meeting failed, error : $code")
        } else {
            RNLog.d(controller.tag, "=============== leave meeting success ===============")
        }
        controller.notifyConferenceListeners(LeaveResultAction(code))
        return code
    }
}
