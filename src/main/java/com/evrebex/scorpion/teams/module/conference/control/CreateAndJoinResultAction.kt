/*
 * Delivers the outcome of a create-and-join attempt to a ConferenceCallback as a VcsResult built
 * from the MaxResult code and message.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.synevel.maxme.MaxResult
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceCallback
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceInfo
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.VcsResult
import kotlin.jvm.internal.Ref

internal class CreateAndJoinResultAction(private val result: MaxResult, private val infoRef: Ref.ObjectRef<ConferenceInfo?>) : (ConferenceCallback) -> Unit {
    override fun invoke(p1: ConferenceCallback) {
        // The info is read from the Ref when the action is invoked, not when it is built, so the
        // callback sees whatever the task stored in element; after a failure that is null.
        p1.onCreateAndJoinConference(VcsResult(result.mCode, infoRef.element, result.mMsg))
    }

}
