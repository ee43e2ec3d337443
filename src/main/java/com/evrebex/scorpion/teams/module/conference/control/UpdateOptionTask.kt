/*
 * Callable that sets one meeting option by sending a one-entry map of optionName to enabled to the
 * conference service. The result is logged at debug level under the engine's tag whether it
 * succeeded or not, then returned.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.log.RNLog

import java.util.concurrent.Callable

/**
 * 更新选项任务
 */
class UpdateOptionTask(
    private val engine: ConferenceController,
    private val optionName: String,
    private val enabled: Boolean
) : Callable<Int> {

    override fun call(): Int {
        val result = engine.conferenceServiceLazy.value.setOptions(mapOf(optionName to enabled))
        RNLog.d(engine.tag, "updateMeetingOptionState to $optionName enable = $enabled result = $result ")
        return result
    }

}
