/*
 * Pairs mirroring commands with their callbacks. init attaches the Listener that receives success,
 * failure, exit, buffer and resolution events.
 */
package com.evrebex.synevel.mobile.protocol.base;

/**
 * 镜像投屏命令
 */
public interface Mirror {

    interface Service {
        void init(Listener listener);

        void keepAspectRatio(boolean isKeep);

        /**
         * Sends the width and height along with an orientation change.
         */
        void sendOrientationChangeCommand(int width, int height);

        void sendStartMirrorCommand();

        void sendStopMirrorCommand();
    }

    interface Listener {
        void onBufferCountFeedback(int count);

        void onMirrorExitByServer();

        void onMirrorFail();

        /**
         * 旧协议：收端给出镜像数据端口
         */
        void onMirrorSuccess(int port);

        /**
         * 新协议：数据通道由 crcp 建立
         */
        void onMirrorSuccess();

        void onNotifyTcpInfo(int tcpInfo);

        void onOutOfRange();

        void onResolutionChange(int width, int height);
    }
}
