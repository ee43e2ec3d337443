/*
 * Receives the SDK's active-video subscription result, forwards it with the active view id to the
 * task's callback, and records success in the flag the task reads.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxErrorCode
import com.synevel.maxme.MaxMediaService
import kotlin.jvm.internal.Ref

internal class SubscribeActiveVideoCallback(
    private val owner: SubscribeActiveVideoTask,
    private val resultRef: Ref.BooleanRef
) : MaxMediaService.SubscribeCallback {
    override fun onSubscribeActiveVideo(result: Int, activeId: Int) {
        RNLog.d(owner.manager.TAG, "subscribe active video result $result, activeId : $activeId")
        owner.callback.invoke(result == MaxErrorCode.OK, activeId)
        // Written after the callback returns; the task sees it only if this runs before the task's
        // return statement.
        resultRef.element = result == MaxErrorCode.OK
    }
}
