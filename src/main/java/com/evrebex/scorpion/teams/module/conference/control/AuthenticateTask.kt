/*
 * Runs authentication on the conference service as a Callable, hands the resulting code to
 * conference listeners through an AuthenticateDispatcher, then returns that same code.
 */
package com.evrebex.scorpion.teams.module.conference.control

import java.util.concurrent.Callable

class AuthenticateTask(
    private val controller: ConferenceController,
    private val userId: String,
    private val userName: String
) : Callable<Int> {
    override fun call(): Int {
        return controller.run {
            val authenticate = conferenceServiceLazy.value.authenticate(
                userId,
                userName,
            )
            // Listeners get the code before call returns it to the caller.
            notifyConferenceListeners(
                AuthenticateDispatcher(
                    authenticate
                )
            )
            authenticate
        }
    }
}
