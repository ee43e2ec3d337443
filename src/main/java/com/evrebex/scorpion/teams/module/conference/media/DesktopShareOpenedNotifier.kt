/*
 * Reports a share id to a desktop-share listener as a desktop share that has just opened.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * 桌面共享打开回调类
 */
internal class DesktopShareOpenedNotifier(private val shareId: String) :
    (MediaControl2.DesktopShareListener) -> Unit {
    override fun invoke(p1: MediaControl2.DesktopShareListener) {
        p1.onDesktopShareOpened(shareId)
    }
}
