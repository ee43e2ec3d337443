/*
 * Pairs capability queries and remote-control requests, in Service, with the disconnect and
 * remote-control callbacks in Listener, which init attaches. The old protocol answers these
 * queries with fixed values.
 */
package com.evrebex.synevel.mobile.protocol.base;

/**
 * 连接监听：收端断开、收端支持的功能、远程控制请求
 */
public interface MenuMonitor {

    interface Service {
        void init(Listener listener);

        boolean isServerSupportMedia();

        boolean isServerSupportMirror();

        boolean isServerSupportPhoto();

        boolean isServerSupportRemoteController();

        void requestForceRemoteControl();

        void requestRemoteControl();

        void requestRemoteControlVolumeGet();

        void requestRemoteControlVolumeSet(int sysVolume);
    }

    interface Listener {
        void onDisconnectServer();

        /**
         * The occupied case passes its body on as a raw string.
         */
        void onRemoteControlOccupied(String body);

        void onRemoteControlSuccess();
    }
}
