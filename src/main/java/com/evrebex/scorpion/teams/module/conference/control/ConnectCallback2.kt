/*
 * Function object for a connect event: invoking it with a ConnectionListener maps the stored state
 * code through MediaType2.fromValue and calls onConnect.
 */
package com.evrebex.scorpion.teams.module.conference.control

class ConnectCallback2(private val stateCode: Int) :
    (ConferenceController2.ConnectionListener) -> Unit {

    fun notifyListener(listener: ConferenceController2.ConnectionListener) {
        listener.onConnect(ConferenceController2.MediaType2.fromValue(stateCode))
    }

    /**
     * invoke and notifyListener do the same thing; invoke lets this object be passed wherever a
     * function of the listener is expected.
     */
    override fun invoke(p1: ConferenceController2.ConnectionListener) {
        notifyListener(p1)
    }
}
