/*
 * Runnable that applies one callback action, such as a result action, to each registered
 * ConferenceCallback in the controller's conferenceCallbacks collection.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceCallback

internal class NotifyConferenceListenersTask(private val controller: ConferenceController, private val callback: (ConferenceCallback) -> Unit) : Runnable {
    override fun run() {
        controller.conferenceCallbacks.forEach { it -> callback(it) }
    }
}
