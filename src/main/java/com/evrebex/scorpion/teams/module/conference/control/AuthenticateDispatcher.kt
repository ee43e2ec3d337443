/*
 * Holds one authentication result code and, when invoked with any ConferenceCallback, passes that
 * code to the callback's onAuthenticate.
 */
package com.evrebex.scorpion.teams.module.conference.control

class AuthenticateDispatcher(
    private val code: Int
) : (ConferenceController2.ConferenceCallback) -> Unit {
    private fun dispatchAuthenticate(conferenceCallback: ConferenceController2.ConferenceCallback) {
        conferenceCallback.onAuthenticate(
            code
        )
    }

    override fun invoke(callBack: ConferenceController2.ConferenceCallback) {
        dispatchAuthenticate(callBack)
    }
}
