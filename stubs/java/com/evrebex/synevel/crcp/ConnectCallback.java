/*
 * Stand-in for the crcp-android native library (not served): the connect callback of a session.
 */
package com.evrebex.synevel.crcp;

public interface ConnectCallback {
    void onConnected(String hostSessionId, String[] hostServices);

    void onError(int code);
}
