/*
 * Carries the result code of a dismiss and hands it to a ConferenceCallback through
 * onQuitCompleted.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceCallback

internal class DismissResultAction(private val resultCode: Int) : (ConferenceCallback) -> Unit {
    override fun invoke(it: ConferenceCallback) {
        it.onQuitCompleted(resultCode)
    }

}
