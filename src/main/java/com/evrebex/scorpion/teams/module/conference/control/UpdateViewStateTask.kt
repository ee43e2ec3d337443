/*
 * Callable that switches the shared view state on the conference service and returns the service's
 * code. Codes other than OK are logged as warnings.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import com.synevel.maxme.MaxViewState

import java.util.concurrent.Callable

/**
 * 主共享状态更新任务
 */
class UpdateViewStateTask(
    private val engine: ConferenceController,
    private val state: ConferenceController2.ShareMode
) : Callable<Int> {

    override fun call(): Int {
        // The ShareMode is converted through its numeric value, so ShareMode values must line up
        // with the values MaxViewState.getEnumFromValue accepts.
        val result = engine.conferenceServiceLazy.value.updateViewState(MaxViewState.getEnumFromValue(state.value))
        if (MaxErrorCode.OK != result) {
            RNLog.w("switch meeting state($state) failed, error : $result")
        }
        return result
    }

}
