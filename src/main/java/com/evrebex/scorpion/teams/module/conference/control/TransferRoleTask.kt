/*
 * Callable that asks the conference service to hand the host role to the given user. Any code
 * other than MaxErrorCode.OK is logged as a warning but still returned, so the caller decides how
 * to react.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode

import java.util.concurrent.Callable

/**
 * 移交主持人权限任务
 */
class TransferRoleTask(
    private val engine: ConferenceController,
    private val userId: String
) : Callable<Int> {

    override fun call(): Int {
        val result = engine.conferenceServiceLazy.value.transferRole(userId)
        if (MaxErrorCode.OK != result) {
            RNLog.w("pass host to user($userId) failed, error : $result")
        }
        return result
    }
}
