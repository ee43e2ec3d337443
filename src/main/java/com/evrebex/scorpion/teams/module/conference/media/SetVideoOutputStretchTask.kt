/*
 * Carries one uid's stretch flags and output size to the executor and passes them unchanged to the
 * service's setVideoOutputStretch, returning its integer code; MediaEngine drops the Future, so
 * that code goes unread.
 */
package com.evrebex.scorpion.teams.module.conference.media

import com.synevel.maxme.MaxMediaService
import java.util.concurrent.Callable

class SetVideoOutputStretchTask(
    private val mediaEngine: MediaEngine,
    private val uid: String,
    private val stretchEnabled: Boolean,
    private val horizontalStretch: MaxMediaService.ViewStretch,
    private val portraitStretch: MaxMediaService.ViewStretch,
    private val outputWidth: Int,
    private val outputHeight: Int
) : Callable<Int> {

    override fun call(): Int {
        return mediaEngine.getMediaService().setVideoOutputStretch(
            uid, stretchEnabled, horizontalStretch, portraitStretch, outputWidth, outputHeight
        )
    }
}
