/*
 * Runnable that runs one notifier callback against each listener in the engine's event listener
 * collection.
 */
package com.evrebex.scorpion.teams.module.conference.media

internal class MediaListenersNotifyTask(
    private val owner: MediaEngine,
    private val callback: (MediaControl2.MediaListener) -> Unit
) : Runnable {
    override fun run() {
        owner.eventListeners.forEach {
            callback.invoke(it)
        }
    }
}
