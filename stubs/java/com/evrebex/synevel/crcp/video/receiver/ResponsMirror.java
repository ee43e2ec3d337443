/*
 * Stand-in for the mirror_video_android native library (not served): the answer to requestMirrorVideo: the decoder that takes the stream.
 */
package com.evrebex.synevel.crcp.video.receiver;

public class ResponsMirror {

    private IDecoderController mDecoderController;

    public void notify(IDecoderController decoderController) {
        mDecoderController = decoderController;
    }
}
