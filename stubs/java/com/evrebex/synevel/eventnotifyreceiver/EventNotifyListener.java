/*
 * Stand-in for the event-notify receiver module (native, not served): an event a host sent.
 */
package com.evrebex.synevel.eventnotifyreceiver;

public abstract class EventNotifyListener {
    public abstract void onRecvEvent(String sessionId, String body);
}
