/*
 * Stand-in for the mirror_video_android native library (not served): the sink of a stream: each encoded buffer goes to the host session as a mirror.data block.
 */
package com.evrebex.synevel.crcp.video.sender;

import com.evrebex.synevel.crcp.Crcp;

public class DataSender {

    private final String mSessionId;

    public DataSender(String sessionId) {
        mSessionId = sessionId;
    }

    public void sendData(byte[] data, int offset, int length, int type) {
        Crcp crcp = Crcp.of(mSessionId);
        if (crcp != null) {
            crcp.sendBlock("mirror.data\t" + type, data, offset, length);
        }
    }
}
