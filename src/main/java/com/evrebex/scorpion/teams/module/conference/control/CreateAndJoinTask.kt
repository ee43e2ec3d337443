/*
 * Creates and joins a conference as a Callable. It locks camera orientation, then asks for a fast
 * conference with mute off and the given audio and video flags, and turns the outcome into a
 * VcsResult. On failure, the service's error info may replace the code and supplies the message.
 * On success, the current conference info is converted and the joined flag is set. The same code,
 * info and message go both to the conference callbacks and to the caller.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceInfo
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.VcsResult
import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.ConferenceSettings
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

class CreateAndJoinTask(
    private val controller: ConferenceController,
    private val audioEnabled: Boolean,
    private val videoEnabled: Boolean
) : Callable<VcsResult<ConferenceInfo?>> {
    override fun call(): VcsResult<ConferenceInfo?> {
        RNLog.d(controller.tag, "will lock camera")
        controller.mediaServiceLazy.value.lockCameraOrientation(true)
        RNLog.d(controller.tag, "=============== begin create and join meeting ===============")
        val conferenceSettings = ConferenceSettings()
        val optionsMap = HashMap<String, Boolean>()
        optionsMap["isMute"] = false
        conferenceSettings.mOptions = optionsMap
        var error: Int
        controller.members

        error = controller.conferenceServiceLazy.value.fastConference(
            conferenceSettings, audioEnabled, videoEnabled
        )

        var controlStatus: ConferenceInfo? = null
        var msg: String? = null
        // When errorInfo reports OK, the code from fastConference is kept, but msg still comes
        // from errorInfo.
        if (error != MaxErrorCode.OK) {// 创建会议失败
            val errorInfo = controller.conferenceServiceLazy.value.errorInfo
            if (errorInfo.mCode != MaxErrorCode.OK) {
                error = errorInfo.mCode
            }
            msg = errorInfo.mMsg
            RNLog.w(
                controller.tag, "=============== create & join meeting failed, error : $error ==============="
            )
        } else { // 创建会议成功
            RNLog.d(controller.tag, "create & join meeting success ")
            val conferenceInfo = controller.conferenceServiceLazy.value.currentConferenceInfo
            controlStatus = controller.toConferenceInfo(conferenceInfo)
            // The joined flag is set only on success, so a failed attempt leaves it unchanged.
            controller.isJoined.set(true)
        }
        // Callbacks get the result before call returns, so the Future's value matches what they
        // saw.
        controller.notifyConferenceListeners(CreateAndJoinDispatcher(error, controlStatus, msg))
        return VcsResult(error, controlStatus, msg)
    }
}
