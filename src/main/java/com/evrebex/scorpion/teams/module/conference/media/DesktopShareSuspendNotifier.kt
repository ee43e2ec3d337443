/*
 * Passes a source number and a suspended flag to a desktop-share listener's suspend handler
 * without checking either value.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * 桌面共享暂停回调类
 */
internal class DesktopShareSuspendNotifier(
    private val source: Int,
    private val suspended: Boolean
) : (MediaControl2.DesktopShareListener) -> Unit {
    override fun invoke(p1: MediaControl2.DesktopShareListener) {
        p1.onDesktopShareSuspend(source, suspended)
    }
}
