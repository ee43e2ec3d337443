/*
 * Joins an existing conference by alias and source in one blocking call, then reports the result
 * to conference callbacks and to the caller. The camera orientation is locked and video options
 * are applied before the join. The joined flag is set only when the service returns OK.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.ConferenceSettings
import com.synevel.maxme.MaxErrorCode
import com.synevel.maxme.MaxResult
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceInfo
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.VcsResult
import java.util.concurrent.Callable

internal class JoinByAliasTask(private val controller: ConferenceController,
                      private val alias: String,
                      private val source: String,
                      private val openVideo: Boolean,
                      private val openAudio: Boolean
) : Callable<VcsResult<ConferenceInfo?>> {
    override fun call(): VcsResult<ConferenceInfo?> {
        RNLog.d(controller.tag, "will lock camera")

        controller.mediaServiceLazy.value.lockCameraOrientation(true)

        RNLog.d(controller.tag, "=============== begin to join meeting $alias ===============")

        val settings = ConferenceSettings().apply {
            mAlias = alias
            mSource = source
        }

        // Applied before joinConferenceWithResult, so its options are in place for the join.
        controller.applyVideoOptions()

        val maxResult: MaxResult = controller.conferenceServiceLazy.value.joinConferenceWithResult(settings, openVideo, openAudio)
        if (maxResult.mCode != MaxErrorCode.OK) {
            RNLog.w(controller.tag, "=============== join meeting failed, error : $maxResult ===============")
        } else {
            controller.isJoined.set(true)
            RNLog.d(controller.tag, "=============== join meeting $alias succeed ===============")
        }

        // The info is read whether or not the join succeeded, so listeners and the caller receive
        // a converted ConferenceInfo alongside the code even on failure, where the create-and-join
        // task leaves it null instead.
        val result: ConferenceInfo = controller.toConferenceInfo(controller.conferenceServiceLazy.value.currentConferenceInfo)

        controller.notifyConferenceListeners(JoinByAliasResultAction(maxResult, result))

        return VcsResult<ConferenceInfo?>(maxResult.mCode, result, maxResult.mMsg)
    }
}
