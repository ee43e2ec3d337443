/*
 * Callable that blanks the current image on a WebRTC surface renderer.
 */
package com.evrebex.scorpion.teams.module.conference.media

import android.view.SurfaceView
import java.util.concurrent.Callable
import org.webrtc.SurfaceViewRenderer

internal class SurfaceClearTask internal constructor(private val view: SurfaceView?) : Callable<Unit> {
    override fun call() {
        // The type check also fails on null, so a null view or a plain SurfaceView does nothing.
        if (view is SurfaceViewRenderer) {
            view.clearImage()
        }
    }
}
