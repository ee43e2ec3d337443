/*
 * Tells a desktop-share listener that the first frame for the given render id has been drawn.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * 桌面共享第一帧图像回调类
 */
internal class DesktopFirstFrameNotifier(private val renderId: Int) :
    (MediaControl2.DesktopShareListener) -> Unit {
    override fun invoke(p1: MediaControl2.DesktopShareListener) {
        p1.onActiveDesktopFirstFrameRender(renderId)
    }
}
