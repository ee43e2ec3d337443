/*
 * Stand-in for the event-notify receiver module (native, not served): "event.notify <json>" lines of a
 * host session reach the listener.
 */
package com.evrebex.synevel.eventnotifyreceiver;

import com.evrebex.synevel.crcp.Crcp;
import com.evrebex.synevel.crcp.Service;

import java.io.DataInputStream;

public class EventNotifyReceiver extends Service {

    private volatile EventNotifyListener mListener;

    public EventNotifyReceiver() {
        super();
        Crcp.addHandler("event", new Crcp.MessageHandler() {
            @Override
            public void onMessage(String hostSession, String[] fields, DataInputStream in) {
                EventNotifyListener listener = mListener;
                if (listener != null && fields.length > 1) {
                    listener.onRecvEvent(hostSession, fields[1]);
                }
            }
        });
    }

    public void setListener(EventNotifyListener listener) {
        mListener = listener;
    }

    @Override
    protected long createNativeInstance(Object... args) {
        return 1;
    }

    @Override
    protected void releaseNativeInstance() {
    }
}
