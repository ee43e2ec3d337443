/*
 * Carries a leave result code to a ConferenceCallback via onQuitCompleted, the same method that
 * dismiss results use.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceCallback

internal class LeaveResultAction(private val resultCode: Int): (ConferenceCallback) -> Unit {
    override fun invoke(it: ConferenceCallback) {
        it.onQuitCompleted(resultCode)
    }

}
