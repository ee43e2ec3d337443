/*
 * Stand-in for the remote-touch client module (native, not served): state of touch control.
 */
package com.evrebex.synevel.remotetouchclient;

public interface ITouchListener {
    void onError(String sessionId, int code);

    void onStart(String sessionId, boolean success);

    void onStop(String sessionId);
}
