// Stand-in for the native push client's JNI wrapper (com.renvivex.rtmq), which no registry serves.
package com.renvivex.rtmq.base.jni;

public interface IBaseObserver {
    void onConnectCallback(String cid, String token);

    void onDisconnectCallback(int code, String errorMessage);

    void onLogCallback(String tag, int code, String module, int level, String logData);
}
