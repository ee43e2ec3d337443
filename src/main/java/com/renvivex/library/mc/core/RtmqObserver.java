package com.renvivex.library.mc.core;

import com.renvivex.library.mc.util.McLog;
import com.renvivex.rtmq.base.jni.IBaseObserver;

final class RtmqObserver implements IBaseObserver {

    private RtmqClient client;

    RtmqObserver(RtmqClient client) {
        this.client = client;
    }

    @Override
    public final void onConnectCallback(String cid, String token) {
        String log = "cid=" + cid + ", token=" + token;
        McLog.i(log);

        if (client.callback != null) {
            client.callback.onConnected(cid);
            client.callback.onLog(1, log);
        }
    }

    @Override
    public final void onDisconnectCallback(int code, String errorMessage) {
        String log = "errorCode=" + code + ", message=" + errorMessage;
        McLog.i(log);

        if (client.callback != null) {
            client.callback.onDisconnected();
            // if it is a jni log, client can use it for debug function
            client.callback.onLog(1, log);
        }
    }

    @Override
    public final void onLogCallback(String tag, int code, String module, int level, String logData) {
        String log = module + "(" + code + "):" + logData;
        McLog.i(log);

        if (client.callback != null) {
            // if it is a jni log, client can use it for debug function
            client.callback.onLog(level, log);
        }
    }
}
