/*
 * Asks the SDK to subscribe the given view to the active video at 360 resolution, with a callback
 * that writes the outcome into a shared flag.
 */
package com.evrebex.scorpion.teams.module.conference.media

import android.view.SurfaceView
import com.synevel.maxme.MaxMediaService
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

internal class SubscribeActiveVideoTask(
    internal val manager: MediaEngine,
    private val view: SurfaceView,
    internal val callback: (Boolean, Int) -> Unit
) : Callable<Boolean> {

    override fun call() = subscribe()

    fun subscribe(): Boolean {
        val ref = Ref.BooleanRef().apply { element = false }
        manager.getMediaService().subscribeActiveVideo(
            view,
            MaxMediaService.Resolution.RESOLUTION_360,
            SubscribeActiveVideoCallback(this, ref)
        )
        // Returns the flag as it stands when subscribeActiveVideo returns: true only if the
        // callback has already reported OK, otherwise false.
        return ref.element
    }
}
