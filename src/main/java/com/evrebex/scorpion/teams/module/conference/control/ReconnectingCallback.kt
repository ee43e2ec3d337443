/*
 * Replays one reconnecting event to a ConnectionListener. The stored state code is mapped through
 * MediaType2.fromValue, and the extras map is passed as given.
 */
package com.evrebex.scorpion.teams.module.conference.control

class ReconnectingCallback(private val stateCode: Int, private val extras: Map<String, String>) :
    (ConferenceController2.ConnectionListener) -> Unit {

    fun notifyListener(listener: ConferenceController2.ConnectionListener) {
        listener.onReconnecting(ConferenceController2.MediaType2.fromValue(stateCode), extras)
    }

    override fun invoke(p1: ConferenceController2.ConnectionListener) {
        notifyListener(p1)
    }
}
