/*
 * Wraps one call that attaches a SurfaceView as the remote desktop-share renderer in a Callable,
 * so an executor can run it and the caller can read its success as a Boolean from the Future.
 */
package com.evrebex.scorpion.teams.module.conference.media

import android.view.SurfaceView
import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

/**
 * 添加远端桌面视频的任务实现类。
 *
 * @param manager SDK 实现类的引用。
 * @param view 渲染远端桌面视频的 SurfaceView。
 */
internal class AddRemoteDesktopTask(
    private val manager: MediaEngine,
    private val view: SurfaceView
) : Callable<Boolean> {

    override fun call() = addRemoteDesktop()

    /**
     * 添加远端桌面视频渲染。
     *
     * @return 本地是否添加成功。
     */
    fun addRemoteDesktop(): Boolean {
        // Only MaxErrorCode.OK counts as success; any other code is logged and turned into false.
        val ret = manager.getMediaService().addRemoteDesktopRender(view)
        if (ret != MaxErrorCode.OK) {
            RNLog.w(manager.TAG, "add remote desktop video failed, err : $ret")
        }
        return ret == MaxErrorCode.OK
    }
}
