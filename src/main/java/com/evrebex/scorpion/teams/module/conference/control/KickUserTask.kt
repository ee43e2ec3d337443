/*
 * Asks the conference service to remove one user by id and returns the service's code, logging a
 * warning when it is not OK; no listeners are notified.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

internal class KickUserTask(private val controller: ConferenceController, private val userId: String) : Callable<Int> {
    override fun call(): Int {
        val code = controller.conferenceServiceLazy.value.kickUser(userId)

        if (code != MaxErrorCode.OK) {
            RNLog.w(controller.tag, "kick out user($userId) failed, error : $code")
        }

        return code
    }
}
