/*
 * Turns rtmq push observer events into library callbacks. Log lines, data messages and
 * notifications are logged and, when pushClient.callback is set, forwarded to it. Messages become
 * MessageModel and notifications become NotificationModel, with fields copied from the native
 * objects. If the incoming object is null or lacks its required text, the callback still fires but
 * receives null, so callback code must handle a null model.
 */
package com.renvivex.library.push.core;

import android.text.TextUtils;

import com.renvivex.library.push.PushConfig;
import com.renvivex.library.push.a.PushDefaults;
import com.renvivex.library.push.common.PushLogger;
import com.renvivex.library.push.b.MessageModel;
import com.renvivex.library.push.b.NotificationModel;
import com.renvivex.rtmq.base.jni.RtmqContext;
import com.renvivex.rtmq.push.jni.IPushObserver;
import com.renvivex.rtmq.push.jni.PushMessage;
import com.renvivex.rtmq.push.jni.PushNotification;

final class PushEventRelay implements IPushObserver {
    private RenvivexPushManager pushClient;

    PushEventRelay(RenvivexPushManager pushClient) {
        this.pushClient = pushClient;
    }

    @Override
    public void onPushLogCallback(String logName, int pid, String type, int level, String content) {
        // Prefixes the content with type and pid. For example, type "I", pid 42 and content "ok"
        // give "Ip(42):ok".
        String msg = type + "p(" + pid + "):" + content;
        PushLogger.log("RenvivexPush", msg);
        if (pushClient.callback != null) {
            // The level is passed through unchanged; only the text is reformatted.
            pushClient.callback.onLogMessage(level, msg);
        }
    }

    @Override
    public void onPushMessageCallback(PushMessage pushMessage, RtmqContext rtmqContext) {
        PushLogger.log("RenvivexPush", "JNI onPushMessageCallback: " +
            (pushMessage == null ? "null" : pushMessage.toString()));
        if (pushClient.callback != null) {
            MessageModel messageModel = null;
            if (pushMessage != null) {
                String message = pushMessage.message;
                // Null or empty message text yields a null model rather than an empty one.
                if (!TextUtils.isEmpty(message)) {
                    messageModel = new MessageModel();
                    messageModel.setMessage(message);
                    messageModel.setServerMessageId(pushMessage.metaMessage.msgId);
                }
            }
            pushClient.callback.onMessageReceived(messageModel);
        }
    }

    @Override
    public void onPushNotificationCallback(PushNotification pushNotification, RtmqContext rtmqContext) {
        PushLogger.log("RenvivexPush", "JNI onPushNotificationCallback: " +
            (pushNotification == null ? "null" : pushNotification.toString()));
        if (pushClient.callback != null) {
            NotificationModel notificationModel = null;
            if (pushNotification != null) {
                // An alert is required: without it no model is built, the event is only logged,
                // and null is delivered.
                boolean hasAlert = !TextUtils.isEmpty(pushNotification.alert);
                if (hasAlert) {
                    String title = pushNotification.title;
                    // fall back to a default title when the notification has none
                    String notificationTitle = TextUtils.isEmpty(title)
                        ? PushDefaults.getAppName(PushConfig.context) : title;
                    notificationModel = new NotificationModel();
                    notificationModel.setTitle(notificationTitle);
                    notificationModel.setAlert(pushNotification.alert);
                    notificationModel.setInbox(pushNotification.inbox);
                    notificationModel.setIntent(pushNotification.intent);
                    notificationModel.setExtras(pushNotification.extras);
                    notificationModel.setBigText(pushNotification.bigText);
                    notificationModel.setCategory(pushNotification.category);
                    notificationModel.setLargeIcon(pushNotification.largeIcon);
                    notificationModel.setBigPicPath(pushNotification.bigPicPath);
                    notificationModel.setStyle(pushNotification.style);
                    notificationModel.setStyle(pushNotification.style);
                    notificationModel.setPriority(pushNotification.priority);
                    notificationModel.setAlertType(pushNotification.alertType);
                    notificationModel.setBuilderId(pushNotification.builderId);
                    notificationModel.setServerMessageId(pushNotification.metaMessage.msgId);
                    // The notification id is the low 32 bits of msgId, the same truncation
                    // sendNotificationOpened applies. For example, msgId 4294967298 gives id 2.
                    notificationModel.setNotificationId(
                        Long.valueOf(pushNotification.metaMessage.msgId).intValue());
                } else {
                    PushLogger.log("RenvivexPush",
                        "Push notification has no alert: " + pushNotification.toString());
                }
            }
            // A null model here means the notification was null or had no alert.
            pushClient.callback.onNotificationEvent(notificationModel);
        }
    }
}
