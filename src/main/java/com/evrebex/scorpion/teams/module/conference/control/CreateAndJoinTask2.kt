/*
 * Creates a conference and joins it in one blocking call, then reports the outcome both to
 * registered conference callbacks and to the caller. The camera orientation is locked and video
 * options are applied before the service call. On success the current conference info is converted
 * and the controller is marked joined. The same code, info and message go to listeners and into
 * the returned VcsResult.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.ConferenceSettings
import com.synevel.maxme.MaxErrorCode
import com.synevel.maxme.MaxResult
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceInfo
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.VcsResult
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

internal class CreateAndJoinTask2(
        private val controller: ConferenceController,
        private val alias: String,
        private val source: String,
        private val openVideo: Boolean,
        private val openAudio: Boolean
) : Callable<VcsResult<ConferenceInfo?>> {
    override fun call(): VcsResult<ConferenceInfo?> {
        RNLog.d(controller.tag, "will lock camera")
        controller.mediaServiceLazy.value.lockCameraOrientation(true)
        RNLog.d(controller.tag, "=============== begin create and join meeting ===============")

        val conferenceSettings = ConferenceSettings().apply {
            mOptions = hashMapOf("isMute" to false)
            mAlias = alias
            mSource = source
        }

        // Runs before fastConferenceWithResult, so its video options are already set when the
        // conference starts.
        controller.applyVideoOptions()

        val maxResult: MaxResult = controller.conferenceServiceLazy.value.fastConferenceWithResult(conferenceSettings, openVideo, openAudio)
        // This holder is shared with CreateAndJoinResultAction and stays null unless the call
        // succeeds, so a failed attempt reports its error code with null info.
        val conferenceInfo = Ref.ObjectRef<ConferenceInfo?>().apply { element = null }
        if (maxResult.mCode != MaxErrorCode.OK) {
            RNLog.w(controller.tag, "=============== create & join meeting failed, error : $maxResult ===============")
        } else {
            RNLog.d(controller.tag, "create & join meeting success ")
            conferenceInfo.element = controller.toConferenceInfo(controller.conferenceServiceLazy.value.currentConferenceInfo)
            // The joined flag is set only on success, after the conference info has been read.
            controller.isJoined.set(true)
        }

        controller.notifyConferenceListeners(CreateAndJoinResultAction(maxResult, conferenceInfo))

        return VcsResult<ConferenceInfo?>(maxResult.mCode, conferenceInfo.element, maxResult.mMsg)
    }
}
