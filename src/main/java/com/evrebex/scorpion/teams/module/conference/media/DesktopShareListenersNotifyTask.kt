/*
 * Runnable that applies one desktop-share callback to each listener in the engine's state listener
 * collection, in iteration order.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * 通知所有监听器，桌面共享信息回调事件
 */
internal class DesktopShareListenersNotifyTask(
    private val owner: MediaEngine,
    private val callback: (MediaControl2.DesktopShareListener) -> Unit
) :
    Runnable {
    override fun run() {
        owner.stateListeners.forEach {
            callback.invoke(it)
        }
    }
}
