/*
 * Runnable that applies one action, such as a host-change notice, to each ConferenceEventListener
 * held in the controller's eventListeners.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceEventListener

internal class NotifyHostListenersTask(private val controller: ConferenceController, private val callback: (ConferenceEventListener) -> Unit) : Runnable {
    override fun run() {
        controller.eventListeners.forEach { it -> callback(it) }
    }
}
