/*
 * Subscribes one remote user's video into a given SurfaceView as a Callable and reports the
 * outcome three ways: a first-frame event to the manager's listeners on success, the caller's
 * callback on both outcomes, and the Boolean result.
 */
package com.evrebex.scorpion.teams.module.conference.media

import android.view.SurfaceView
import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import com.synevel.maxme.MaxMediaService
import java.util.concurrent.Callable

/**
 * 添加远端视频订阅 SDK 方法的任务实现类。
 *
 * @param manager SDK 实现类的引用。
 * @param view 接收远端回调的视频流的 SurfaceView。
 * @param uid 订阅的远端用户的 uid。
 * @param resolution 订阅的视频流的大小。
 */
internal class AddRemoteVideoTask(
    private val manager: MediaEngine,
    private val view: SurfaceView,
    private val uid: String,
    private val resolution: MaxMediaService.Resolution,
    private val callback: (Boolean, String) -> Unit
) : Callable<Boolean> {

    override fun call() = addRemoteVideo()

    /**
     * 远端用户订阅接口。
     *
     * @return 订阅是否成功。
     */
    fun addRemoteVideo(): Boolean {
        val ret = manager.getMediaService().addRemoteVideo(view, uid, resolution)
        if (ret == MaxErrorCode.OK) {
            // Fired right after a successful add, with mirrored fixed to false, and before the
            // caller's callback runs.
            manager.notifyEventListeners { it.onRemoteVideoFirstFrameRender(uid, false) }
        }
        RNLog.i(manager.TAG, "add remote video ret : $ret")
        // Runs on success and failure alike and passes the uid, so the caller can match the result
        // to its subscription.
        callback.invoke(ret == MaxErrorCode.OK, uid)
        return ret == MaxErrorCode.OK
    }
}
