/*
 * Moves encoded mirror frames to the receiver. Unlike the other services, the Listener comes with
 * connectToServer rather than with an init call.
 */
package com.evrebex.synevel.mobile.protocol.base;

/**
 * 镜像数据发送
 */
public interface MirrorDataSender {

    interface Sender {
        void clearBuffers();

        void connectToServer(String ip, int port, Listener listener);

        void disconnect();

        void sendPackage(byte[] data, int length, int timeStamp);
    }

    interface Listener {
        void onClearBuffer();

        void onConnectError();

        void onConnectSuccess();
    }
}
