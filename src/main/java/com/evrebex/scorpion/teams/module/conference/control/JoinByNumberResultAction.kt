/*
 * Reports a join-by-number outcome to a ConferenceCallback through the same onJoinConference
 * method used for alias joins, combining the MaxResult code and message with the captured,
 * possibly null, info.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.synevel.maxme.MaxResult
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceCallback
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceInfo
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.VcsResult

internal class JoinByNumberResultAction(private val result: MaxResult, private val info: ConferenceInfo?) : (ConferenceCallback) -> Unit {
    override fun invoke(it: ConferenceCallback) {
        it.onJoinConference(VcsResult<ConferenceInfo?>(result.mCode, info, result.mMsg))
    }

}
