/*
 * Process-wide singleton around the native RtmqPush object. Its command methods call into it
 * synchronously, log the response and treat a response code of 0 as success. Alias and tag queries
 * send their results to the PushResultListener given to init. Native events come in through two
 * relay objects built in the constructor. getAlias and getTags deliver nothing until init has set
 * the callback.
 */
package com.renvivex.library.push.core;

import com.renvivex.library.push.common.PushInfo;
import com.renvivex.library.push.common.PushLogger;
import com.renvivex.library.push.b.MessageModel;
import com.renvivex.library.push.b.NotificationModel;
import com.renvivex.rtmq.base.jni.BaseResponse;
import com.renvivex.rtmq.push.jni.AliasResponse;
import com.renvivex.rtmq.push.jni.IPushCallbackObserver;
import com.renvivex.rtmq.push.jni.IPushObserver;
import com.renvivex.rtmq.push.jni.RtmqPush;
import com.renvivex.rtmq.push.jni.TagResponse;

import java.util.Arrays;
import java.util.List;

class RenvivexPushManager {

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RenvivexPushManager instance;
    /**
     * Package-visible, null until init, and replaced on each init call.
     */
    PushResultListener callback;
    private IPushObserver pushObserver;
    private IPushCallbackObserver callbackObserver;
    private RtmqPush rtmqPush;

    private RenvivexPushManager() {
        // Both relays are built once per process with this manager and are attached again on each
        // init.
        pushObserver = new PushEventRelay(this);
        callbackObserver = new PushCallbackRelay(this);
        rtmqPush = new RtmqPush();
    }

    static RenvivexPushManager getInstance() {
        if (instance == null) {
            synchronized (RenvivexPushManager.class) {
                if (instance == null) {
                    instance = new RenvivexPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Called from PushService.onStartCommand and from ConnectionReceiver, possibly more than once.
     * Each call swaps the callback, attaches the observers again and calls onPushReady before
     * returning, which broadcasts the initialized event.
     */
    final void init(PushResultListener callback) {
        this.callback = callback;
        rtmqPush.setPushObserver(pushObserver);
        rtmqPush.setPushCallbackObserver(callbackObserver);
        this.callback.onPushReady();
    }

    final boolean setAlias(String alias) {
        BaseResponse response = rtmqPush.setAlias(alias);
        PushLogger.log("RenvivexPush", "JNI setAlias: " + alias + ", response: " + responseToString(response));
        // Every boolean command method reads success as code 0; any other code, for example 1,
        // returns false and lets PushService fall back to a query.
        return response.code == 0;
    }

    final boolean deleteAlias() {
        BaseResponse response = rtmqPush.deleteAlias();
        PushLogger.log("RenvivexPush", "JNI deleteAlias, response: " + responseToString(response));
        return response.code == 0;
    }

    final void getAlias() {
        AliasResponse response = rtmqPush.getAlias();
        // The listener is called before the response is logged.
        if (callback != null) callback.onAliasResult(response.alias);
        PushLogger.log("RenvivexPush", "JNI getAlias, response: " + responseToString(response));
    }

    final boolean setTags(String[] tags) {
        BaseResponse response = rtmqPush.setTags(tags);
        PushLogger.log("RenvivexPush",
                "JNI setTags: " + Arrays.toString(tags) + ", response: " + responseToString(response));
        return response.code == 0;
    }

    final boolean cleanTags() {
        BaseResponse response = rtmqPush.cleanTags();
        PushLogger.log("RenvivexPush", "JNI cleanTags, response: " + responseToString(response));
        return response.code == 0;
    }

    /**
     * No status is returned, so PushService follows this with getTags to learn the outcome.
     */
    final void addTags(String[] tags) {
        BaseResponse response = rtmqPush.addTags(tags);
        PushLogger.log("RenvivexPush",
                "JNI addTags: " + Arrays.toString(tags) + ", response: " + responseToString(response));
    }

    final void deleteTags(String[] tags) {
        BaseResponse response = rtmqPush.deleteTags(tags);
        PushLogger.log("RenvivexPush",
                "JNI deleteTags: " + Arrays.toString(tags) + ", response: " + responseToString(response));
    }

    final void getTags() {
        TagResponse response = rtmqPush.getTags();
        if (callback != null) callback.onTagsResult(response.tags);
        PushLogger.log("RenvivexPush", "JNI getTags, response: " + responseToString(response));
    }

    final boolean openMessage(long notificationId) {
        BaseResponse response = rtmqPush.openMessage(notificationId);
        PushLogger.log("RenvivexPush", "JNI openMessage, notification id: "
                + notificationId + ", response: " + responseToString(response));
        return response.code == 0;
    }

    final boolean setPushInfo(PushInfo info) {
        // A null info returns false without reaching the native layer.
        if (info == null) return false;
        BaseResponse result = rtmqPush.setPushInfo(info.toJson());
        PushLogger.log("RenvivexPush", "JNI setPushInfo: " + info.toString() + " with result: " + result);
        return result.code == 0;
    }

    final void stopPush() {
        rtmqPush.stopPush();
        PushLogger.log("RenvivexPush", "JNI stopPush");
    }

    final void resumePush() {
        rtmqPush.resumePush();
        PushLogger.log("RenvivexPush", "JNI resumePush");
    }

    /**
     * The state is read from the native side on each call; PushService copies the answer into
     * BuilderCache.
     */
    final boolean isPushStopped() {
        PushLogger.log("RenvivexPush", "JNI isPushStopped");
        return rtmqPush.isPushStopped();
    }

    /**
     * Formats a response for the log lines above and prints "null" for a missing response.
     */
    static String responseToString(BaseResponse response) {
        return response == null ? "null" : response.toString();
    }

    /**
     * Implemented by PushService, which turns each callback into an outgoing broadcast and also
     * shows notifications.
     */
    public interface PushResultListener {
        void onPushReady();
        void onLogMessage(int level, String msg);
        void onMessageReceived(MessageModel message);
        void onNotificationEvent(NotificationModel notification);
        void onAliasResult(String alias);
        void onTagsResult(List<String> tags);
    }
}
