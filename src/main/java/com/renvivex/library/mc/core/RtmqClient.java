/*
 * Process-wide singleton that wraps the native RtmqBase: each method forwards to it and logs the
 * result, and bind and unbind report their code to the callback at once. init stores the
 * callbacks, attaches the RtmqObserver built in the constructor and starts the native connection.
 * That observer later relays connect, disconnect and log events through the same callback field.
 */
package com.renvivex.library.mc.core;

import com.renvivex.library.mc.util.McLog;
import com.renvivex.rtmq.base.jni.IBaseObserver;
import com.renvivex.rtmq.base.jni.PlatformType;
import com.renvivex.rtmq.base.jni.RtmqBase;

class RtmqClient {

    private static RtmqClient instance;

    private IBaseObserver observer;

    private RtmqBase base;

    /**
     * Null until init; bind and unbind results before then are only logged.
     */
    RtmqCallbacks callback;

    private RtmqClient() {
        this.observer = new RtmqObserver(this);
        this.base = new RtmqBase();
    }

    /**
     * The synchronized block runs only while no instance exists, and its second check stops two
     * threads that both saw null from each building one.
     */
    static RtmqClient getInstance() {
        if (RtmqClient.instance != null) {
            return instance;
        }
        synchronized (RtmqClient.class) {
            if (RtmqClient.instance == null) {
                RtmqClient.instance = new RtmqClient();
            }
        }
        return RtmqClient.instance;
    }

    final void unbind(String key) {
        int code = base.Unbind(key);
        McLog.i("JNI unbind with uid: " + key + ", result: " + code);
        if (callback != null) {
            callback.onUnbindResult(code);
        }
    }

    final void bind(String userId, String password, String customInfo) {
        int code = base.Bind(userId, password, customInfo);
        McLog.i("JNI bind with uid: " + userId + ", result: " + code);
        if (callback != null) {
            callback.onBindResult(code);
        }
    }

    final void init(String host, String appId, String cid, String deviceTags, RtmqCallbacks callback) {
        this.callback = callback;
        this.base.setBaseObserver(this.observer);
        // The two empty strings and the ANDROID ordinal are passed unchanged on every init.
        this.base.init(host, appId, cid, "", "", PlatformType.ANDROID.ordinal(), deviceTags);
        McLog.i("JNI init, host: " + host + ", appId: " + appId + ", cid: " + cid + ", deviceInfo: " + deviceTags);
    }

    final boolean setHeartbeat(int seconds) {
        int code = base.setHeartbeat(seconds);
        McLog.i("JNI setHeartbeat in second: " + seconds + ", result: " + code);
        // Only a native code of 0 counts as success.
        return code == 0;
    }

    final void exit() {
        base.exit();
        McLog.i("JNI exit");
    }

    final boolean isConnected() {
        boolean result = base.isConnected();
        McLog.i("JNI isConnected: " + result);
        return result;
    }

    final int getHeartbeat() {
        int second = base.getHeartbeat();
        McLog.i("JNI getHeartbeat: " + second);
        return second;
    }

    public interface RtmqCallbacks {

        void onDisconnected();

        void onConnected(String cid);

        void onBindResult(int resultCode);

        void onUnbindResult(int resultCode);

        void onLog(int level, String log);
    }
}
