/*
 * Stand-in for the remote-touch client module (native, not served): starts and stops touch control of
 * a host session ("touch.start" / "touch.stop" lines).
 */
package com.evrebex.synevel.remotetouchclient;

import com.evrebex.synevel.crcp.Crcp;
import com.evrebex.synevel.crcp.Service;

public class RemoteTouchClient extends Service {

    private ITouchListener mListener;

    public RemoteTouchClient() {
        super();
    }

    public TouchEncoder getEncoder(String sessionId) {
        return new TouchEncoder(sessionId);
    }

    public void setListener(ITouchListener listener) {
        mListener = listener;
    }

    public void start(String sessionId) {
        Crcp crcp = Crcp.of(sessionId);
        boolean started = crcp != null && crcp.send("touch.start");
        if (mListener != null) {
            mListener.onStart(sessionId, started);
        }
    }

    public void stop(String sessionId) {
        Crcp crcp = Crcp.of(sessionId);
        if (crcp != null) {
            crcp.send("touch.stop");
        }
        if (mListener != null) {
            mListener.onStop(sessionId);
        }
    }

    /** Hosts of this stand-in speak the current touch protocol. */
    public boolean isOldVersionRemote(String sessionId) {
        return false;
    }

    @Override
    protected long createNativeInstance(Object... args) {
        return 1;
    }

    @Override
    protected void releaseNativeInstance() {
    }
}
