package com.evrebex.scorpion.teams.module.conference.media

import android.view.SurfaceView
import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

/**
 * 添加本地视频预览的任务实现类。
 *
 * @param manager SDK 实现类的引用。
 * @param view 渲染本地视频的 SurfaceView。
 * @param viewId 视图唯一 ID。
 */
internal class AddLocalVideoTask(
    private val manager: MediaEngine,
    private val view: SurfaceView,
    private val viewId: Int
) : Callable<Boolean> {

    /**
     * Lets an executor run the task, so its Future yields the Boolean from addPreview.
     */
    override fun call() = addPreview()

    /**
     * 启动本地视频预览。
     *
     * @return 预览启动是否成功。
     */
    fun addPreview(): Boolean {
        val ret = manager.getMediaService().addLocalVideo(view, viewId)
        // Only failures are logged, with the SDK error code. Success is silent.
        if (ret != MaxErrorCode.OK) {
            RNLog.w(manager.TAG, "add local video preview failed, err : $ret")
        }
        return ret == MaxErrorCode.OK
    }
}
