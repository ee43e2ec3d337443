/*
 * Stand-in for the mirror_video_android native library (not served): the app's decoder of a host's stream.
 */
package com.evrebex.synevel.crcp.video.receiver;

import java.nio.ByteBuffer;

public interface IDecoderController {
    RendererDescription getResolution();

    void keepAspectRatio(boolean keep);

    void onNotifyTcpInfo(int tcpInfo, int extra1, int extra2, int extra3);

    void receiveData(ByteBuffer data, long timestamp);

    void teardown();
}
