/*
 * Carries stretch flags and output size for a local preview view index to the executor and passes
 * them unchanged to setVideoPreviewStretch, returning its integer code, which MediaEngine never
 * reads since it drops the Future.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.synevel.maxme.MaxMediaService
import java.util.concurrent.Callable

class SetVideoPreviewStretchTask(
    private val mediaEngine: MediaEngine,
    private val viewIndex: Int,
    private val stretchEnabled: Boolean,
    private val horizontalStretch: MaxMediaService.ViewStretch,
    private val portraitStretch: MaxMediaService.ViewStretch,
    private val outputWidth: Int,
    private val outputHeight: Int
) :
    Callable<Int> {

    override fun call(): Int {
        return mediaEngine.getMediaService().setVideoPreviewStretch(
            viewIndex, stretchEnabled, horizontalStretch, portraitStretch, outputWidth, outputHeight
        )
    }
}
