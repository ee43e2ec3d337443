/*
 * Stand-in for the crcp-android native library (not served): the listener of a session's state.
 */
package com.evrebex.synevel.crcp;

public interface ICrcpListener {
    void onAuthing(String sessionId, boolean success, int code);

    void onDisconnected(String sessionId);

    void onError(String sessionId, int code);
}
