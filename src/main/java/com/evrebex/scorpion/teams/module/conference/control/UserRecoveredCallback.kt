/*
 * Forwards a recovered user's id to onUserRecovered when invoked. The engine's member list is not
 * changed here.
 */
package com.evrebex.scorpion.teams.module.conference.control

class UserRecoveredCallback(private val userId: String) :
    (ConferenceController2.ConferenceEventListener) -> Unit {

    fun notifyListener(listener: ConferenceController2.ConferenceEventListener) {
        listener.onUserRecovered(userId)
    }

    override fun invoke(p1: ConferenceController2.ConferenceEventListener) {
        notifyListener(p1)
    }
}
