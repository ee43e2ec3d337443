/*
 * Reports a share id to a desktop-share listener as a desktop share that has closed.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * 桌面共享关闭回调类
 */
internal class DesktopShareClosedNotifier(private val shareId: String) :
    (MediaControl2.DesktopShareListener) -> Unit {
    override fun invoke(p1: MediaControl2.DesktopShareListener) {
        p1.onDesktopShareClosed(shareId)
    }
}
