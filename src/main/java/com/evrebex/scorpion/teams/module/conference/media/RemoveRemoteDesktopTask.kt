/*
 * Callable that removes the remote desktop render through the media service. It takes no
 * arguments, returns true only for MaxErrorCode.OK and logs any other code.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import java.util.concurrent.Callable

/**
 * 关闭远程桌面共享图像
 */
internal class RemoveRemoteDesktopTask internal constructor(private val owner: MediaEngine) :
    Callable<Boolean> {

    override fun call(): Boolean {
        val err = owner.getMediaService().removeRemoteDesktopRender()
        if (err != MaxErrorCode.OK) {
            RNLog.w(owner.TAG, "remove remote desktop video failed, err : $err")
        }

        return err == MaxErrorCode.OK
    }
}
