/*
 * Connects the conference service with the given parameters as a Callable and returns its Boolean
 * result without notifying any callbacks.
 */
package com.evrebex.scorpion.teams.module.conference.control

import java.util.concurrent.Callable

class ConnectServerTask(
    private val controller: ConferenceController,
    private val params: HashMap<String, String>
) : Callable<Boolean> {
    override fun call(): Boolean {
        return controller.conferenceServiceLazy.value.connectServerWithConfig(params)
    }
}
