/*
 * Fills the mirror sender role for the new protocol by forwarding each encoded packet to the
 * DataController from DataSource. The connection and buffer calls do nothing.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.mirror.projection;

import com.evrebex.synevel.mobile.protocol.base.MirrorDataSender;
import com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder.NALUType;

/**
 * 新协议镜像数据发送：传输由 crcp 负责，这里只把编码数据连同 NALU 类型交给 DataController
 */
public class NewMirrorDataSender implements MirrorDataSender.Sender {

    @Override
    public void clearBuffers() {
    }

    @Override
    public void connectToServer(String ip, int port, MirrorDataSender.Listener listener) {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void sendPackage(byte[] data, int length, int timeStamp) {
        // The NALU type is derived from data by NALUType.parseNaluType and sent along with the
        // packet and its length.
        DataSource.getInstance().getDataController().sendPackage(data, length, NALUType.parseNaluType(data));
    }
}
