/*
 * Reports a join-by-alias outcome to a ConferenceCallback through onJoinConference, pairing the
 * MaxResult code and message with the conference info captured when the action was built; that
 * info may be null.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.synevel.maxme.MaxResult
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceCallback
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceInfo
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.VcsResult

internal class JoinByAliasResultAction(private val result: MaxResult, private val info: ConferenceInfo?) : (ConferenceCallback) -> Unit {
    override fun invoke(it: ConferenceCallback) {
        it.onJoinConference(VcsResult<ConferenceInfo?>(result.mCode, info, result.mMsg))
    }

}
