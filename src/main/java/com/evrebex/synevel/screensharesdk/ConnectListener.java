/*
 * Callbacks for a connection that is already up: an error with its message and code, or the
 * disconnect with its connection info.
 */
package com.evrebex.synevel.screensharesdk;

import com.evrebex.synevel.screensharesdk.connection.ConnectionInfo;

/**
 * 已建立连接的状态监听
 */
public interface ConnectListener {
    void onError(String msg, int code);

    void onDisconnect(ConnectionInfo connectionInfo);
}
