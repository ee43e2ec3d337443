/*
 * Session contract with a receiver: connect and the safe-mode wait block the caller and throw
 * SessionException on failure or InterruptedException when the thread is interrupted.
 */
package com.evrebex.synevel.screensharesdk.connection;

/**
 * 与收端的会话：阻塞式连接、安全模式等待、断开
 */
public interface ISessionManager {
    void blockToConnectToServer(ConnectionInfo connectionInfo, String ip, int timeout)
            throws SessionException, InterruptedException;

    void blockToSafemodeResponse() throws SessionException, InterruptedException;

    void disconnect();

    CompatInfo getCompatibilityValue();

    ConnectionInfo getConnectionInfo();

    boolean isConnected();

    boolean isSafemodeWaiting();
}
