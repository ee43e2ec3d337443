/*
 * Callbacks through which a command channel reports that it lost the server, an error with its
 * type code, or a received response.
 */
package com.evrebex.synevel.mobile.protocol.old.command;

/**
 * 命令通道事件监听
 */
public interface CommandHandlerListener {
    void onDisconnectServer();

    void onError(String error, int errorType);

    void onReceiveCommandResponse(CommandResponse response);
}
