/*
 * Groups the command-channel contract. Service is what callers drive, and Listener receives
 * connection outcomes once attached through init.
 */
package com.evrebex.synevel.mobile.protocol.base;

import com.evrebex.synevel.mobile.protocol.ConnectCallback;
import com.evrebex.synevel.mobile.protocol.old.command.CommandHandlerListener;
import com.evrebex.synevel.mobile.protocol.old.command.CommandRequest;

/**
 * 命令通道：连接收端、校验连接、收发命令
 */
public interface Command {

    interface Service {
        void checkPingcode(String deviceName, String deviceVersion);

        /**
         * Connection results come to the ConnectCallback passed here, which is separate from the
         * Listener given to init.
         */
        void connectToServer(String ip, int port, ConnectCallback callback);

        void disconnect();

        int getCommandSequence();

        String getServerIp();

        void init(Listener listener);

        boolean isConnected();

        /**
         * Registered handlers receive command responses, errors and disconnects, as
         * OldMenuMonitorService shows.
         */
        void register(CommandHandlerListener listener);

        void unregister(CommandHandlerListener listener);

        void sendRequest(CommandRequest commandRequest);
    }

    interface Listener {
        void onConnectSuccess(int platform, int maxWindowCount);

        void onConnectFail();

        void onParseError();

        void onSafemodeWaiting();

        void onDisconnectServer();
    }
}
