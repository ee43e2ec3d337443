/*
 * Tells a media listener that the first active video frame for a render id has been drawn.
 */
package com.evrebex.scorpion.teams.module.conference.media

/**
 * open video 第一帧回调类
 */
internal class VideoFirstFrameNotifier(private val renderId: Int) :
    (MediaControl2.MediaListener) -> Unit {

    override fun invoke(p1: MediaControl2.MediaListener) {
        p1.onActiveVideoFirstFrameRender(renderId)
    }
}
