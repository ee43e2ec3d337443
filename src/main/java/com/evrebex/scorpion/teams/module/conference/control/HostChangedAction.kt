/*
 * Event-listener action that passes the new host name to each ConferenceEventListener it is
 * applied to, via onHostChanged.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceEventListener

internal class HostChangedAction(private val hostName: String) : (ConferenceEventListener) -> Unit {
    override fun invoke(p1: ConferenceEventListener) {
        p1.onHostChanged(hostName)
    }

}
