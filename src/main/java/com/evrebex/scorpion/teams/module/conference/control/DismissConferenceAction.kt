/*
 * Stateless callback action that tells a ConferenceCallback the conference was dismissed, by
 * calling onDismissConference.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceCallback

internal object DismissConferenceAction : (ConferenceCallback) -> Unit {
    override fun invoke(p1: ConferenceCallback) {
        p1.onDismissConference()
    }

}
