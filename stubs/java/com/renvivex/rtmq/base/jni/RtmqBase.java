// Stand-in for the native push client's JNI wrapper (com.renvivex.rtmq), which no registry serves.
package com.renvivex.rtmq.base.jni;

import org.json.JSONException;
import org.json.JSONObject;

/** The connection half of the native client, over the process's one RtmqSession. */
public class RtmqBase {
    private int heartbeat = 30;

    public void setBaseObserver(IBaseObserver observer) {
        RtmqSession.baseObserver = observer;
    }

    /** Connects to host ("ip:port") in the background; the observer hears the outcome. */
    public void init(String host, String appId, String cid, String user, String password, int platform, String deviceInfo) {
        try {
            RtmqSession.open(host, new JSONObject().put("op", "connect").put("appId", appId).put("cid", cid)
                    .put("platform", platform).put("heartbeat", heartbeat).put("deviceInfo", new JSONObject(deviceInfo)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public int Bind(String uid, String pwd, String customInfo) {
        return RtmqSession.request("bind", "uid", uid, "pwd", pwd, "customInfo", customInfo).optInt("code");
    }

    public int Unbind(String uid) {
        return RtmqSession.request("unbind", "uid", uid).optInt("code");
    }

    public int setHeartbeat(int seconds) {
        int code = RtmqSession.request("heartbeat", "seconds", seconds).optInt("code");
        if (code == 0) {
            heartbeat = seconds;
        }
        return code;
    }

    public int getHeartbeat() {
        return heartbeat;
    }

    public void exit() {
        RtmqSession.close();
    }

    public boolean isConnected() {
        return RtmqSession.isConnected();
    }
}
