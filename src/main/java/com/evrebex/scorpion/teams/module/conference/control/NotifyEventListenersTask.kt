/*
 * Runnable that applies one action to each ConnectionListener in the controller's
 * connectionListeners collection, in that collection's iteration order.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConnectionListener

internal class NotifyEventListenersTask(private val controller: ConferenceController, private val callback: (ConnectionListener) -> Unit) : Runnable {
    override fun run() {
        controller.connectionListeners.forEach { it -> callback(it) }
    }
}
