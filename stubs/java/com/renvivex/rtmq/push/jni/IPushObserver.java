// Stand-in for the native push client's JNI wrapper (com.renvivex.rtmq), which no registry serves.
package com.renvivex.rtmq.push.jni;

import com.renvivex.rtmq.base.jni.RtmqContext;

public interface IPushObserver {
    void onPushLogCallback(String logName, int pid, String type, int level, String content);

    void onPushMessageCallback(PushMessage message, RtmqContext context);

    void onPushNotificationCallback(PushNotification notification, RtmqContext context);
}
