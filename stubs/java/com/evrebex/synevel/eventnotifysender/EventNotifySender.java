/*
 * Stand-in for the event-notify sender module (native, not served): an event goes to the host session
 * as an "event.notify <json>" line.
 */
package com.evrebex.synevel.eventnotifysender;

import com.evrebex.synevel.crcp.Crcp;
import com.evrebex.synevel.crcp.Service;

public class EventNotifySender extends Service {

    public EventNotifySender() {
        super();
    }

    public void sendEvent(String sessionId, String body) {
        Crcp crcp = Crcp.of(sessionId);
        if (crcp != null) {
            crcp.send("event.notify", body);
        }
    }

    @Override
    protected long createNativeInstance(Object... args) {
        return 1;
    }

    @Override
    protected void releaseNativeInstance() {
    }
}
