/*
 * Stand-in for the remote-touch client module (native, not served): multi-touch points (x, y in 0..1)
 * go to the host session as "touch.down|move|up <x> <y> <id>" lines.
 */
package com.evrebex.synevel.remotetouchclient;

import com.evrebex.synevel.crcp.Crcp;

public class TouchEncoder {

    private final String mSessionId;

    TouchEncoder(String sessionId) {
        mSessionId = sessionId;
    }

    private void send(String action, float x, float y, int id) {
        Crcp crcp = Crcp.of(mSessionId);
        if (crcp != null) {
            crcp.send("touch." + action, String.valueOf(x), String.valueOf(y), String.valueOf(id));
        }
    }

    public void absPointDownMT(float x, float y, int id) {
        send("down", x, y, id);
    }

    public void absPointMoveMT(float x, float y, int id) {
        send("move", x, y, id);
    }

    public void absPointUpMT(float x, float y, int id) {
        send("up", x, y, id);
    }

    public void reset() {
        Crcp crcp = Crcp.of(mSessionId);
        if (crcp != null) {
            crcp.send("touch.reset");
        }
    }
}
