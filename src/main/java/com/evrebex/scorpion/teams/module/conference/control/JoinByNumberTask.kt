/*
 * Joins a conference by its number in one blocking call, then reports the outcome to conference
 * callbacks and to the caller. The camera orientation is locked, the settings are built with the
 * number and an isMute option of false, and video options are applied before the join. The joined
 * flag is set only on an OK result.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.ConferenceSettings
import com.synevel.maxme.MaxErrorCode
import com.synevel.maxme.MaxResult
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceInfo
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.VcsResult
import java.util.concurrent.Callable

internal class JoinByNumberTask(private val controller: ConferenceController,
                       private val number: String,
                       private val openVideo: Boolean,
                       private val openAudio: Boolean
) : Callable<VcsResult<ConferenceInfo?>> {
    override fun call(): VcsResult<ConferenceInfo?> {
        RNLog.d(controller.tag, "will lock camera")

        controller.mediaServiceLazy.value.lockCameraOrientation(true)


        val settings = ConferenceSettings().apply {
            mOptions = hashMapOf("isMute" to false)
            mNumber = number
        }

        // Runs before the join call, so its options are already applied when the join starts.
        controller.applyVideoOptions()

        RNLog.d(controller.tag, "=============== begin to join meeting  $number ===============")

        val maxResult: MaxResult = controller.conferenceServiceLazy.value.joinConferenceWithResult(settings, openVideo, openAudio)
        if (maxResult.mCode != MaxErrorCode.OK) {
            RNLog.w(controller.tag, "=============== join meeting failed, error : $maxResult ===============")
        } else {
            controller.isJoined.set(true)
            RNLog.d(controller.tag, "=============== join meeting $number succeed ===============")
        }

        // The conference info is converted whatever the result code, so a failed join still
        // returns and notifies a ConferenceInfo along with the error code and message.
        val result: ConferenceInfo = controller.toConferenceInfo(controller.conferenceServiceLazy.value.currentConferenceInfo)

        controller.notifyConferenceListeners(JoinByNumberResultAction(maxResult, result))

        return VcsResult<ConferenceInfo?>(maxResult.mCode, result, maxResult.mMsg)
    }
}
