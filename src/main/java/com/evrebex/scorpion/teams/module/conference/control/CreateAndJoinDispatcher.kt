package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceInfo

/**
 * Builds a fresh VcsResult for each callback from one code, info and message. conferenceInfo is
 * null when creation failed.
 */
class CreateAndJoinDispatcher(
    private val code: Int,
    private val conferenceInfo: ConferenceInfo?,
    private val message: String?

) : (ConferenceController2.ConferenceCallback) -> Unit {
    private fun dispatchCreateAndJoin(conferenceCallback: ConferenceController2.ConferenceCallback) {
        conferenceCallback.onCreateAndJoinConference(
            ConferenceController2.VcsResult(
                code, conferenceInfo, message
            )
        )
    }

    override fun invoke(callBack: ConferenceController2.ConferenceCallback) {
        dispatchCreateAndJoin(callBack)
    }
}
