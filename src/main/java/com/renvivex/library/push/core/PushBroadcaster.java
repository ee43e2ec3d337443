/*
 * Carries push traffic as Android broadcasts limited to one package. Outbound actions report
 * messages, notifications, operation results and initialization to the host app. Inbound actions
 * carry stop, resume, tag, alias and push-info commands. init reads its options, registers a
 * one-shot InitReceiver for the initialized action unless the device token is ignored, and then
 * starts PushService through ServiceStarter. Both send helpers do nothing until PushConfig.context
 * is set, so calls made before then are silently dropped.
 */
package com.renvivex.library.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.renvivex.library.push.PushConfig;
import com.renvivex.library.push.common.PushInfo;
import com.renvivex.library.push.common.PushLogger;
import com.renvivex.library.push.b.MessageModel;
import com.renvivex.library.push.b.NotificationModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PushBroadcaster {
    /**
     * Holds the single InitReceiver that init registers, shared with InitReceiver. It is null when
     * none is registered and is reset by unregisterInitReceiver.
     */
    private static BroadcastReceiver initReceiver;

    /**
     * Reads VENDOR_DEVICE_TOKEN and IGNORE_DEVICE_TOKEN from the map. A null map or missing keys
     * leave the token null and ignoreToken false, so the receiver is still registered.
     */
    public static void init(final Map<String, String> boardcastInfo) {
        Context context = PushConfig.context;

        String deviceToken = null;
        boolean ignoreToken = false;
        if (boardcastInfo != null) {
            if (boardcastInfo.containsKey("VENDOR_DEVICE_TOKEN")) {
                deviceToken = boardcastInfo.get("VENDOR_DEVICE_TOKEN");
            }

            if (boardcastInfo.containsKey("IGNORE_DEVICE_TOKEN")) {
                String value = boardcastInfo.get("IGNORE_DEVICE_TOKEN");
                // Boolean.valueOf is true only for "true" in any letter case; any other value,
                // including null, gives false.
                ignoreToken = Boolean.valueOf(value);
            }
        }

        if (!ignoreToken) {
            // Any previous receiver is dropped first, so repeated init calls never leave two
            // registered.
            unregisterInitReceiver(context);
            initReceiver = new InitReceiver(deviceToken);
            context.registerReceiver(initReceiver,
                new IntentFilter("com.renvivex.library.push.intent.PUSH_INITIALIZED"));
        }

        // The service starts whether or not the token is ignored; ServiceStarter may defer the
        // start until the screen is interactive.
        ServiceStarter.startServiceWhenScreenOn(context, new Intent(context, PushService.class));
    }

    static void unregisterInitReceiver(Context context) {
        // unregister init receiver
        if (initReceiver != null) {
            // unregisterReceiver throws if the receiver is no longer registered. The exception is
            // only printed, and the reference is cleared either way.
            try {
                context.unregisterReceiver(initReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initReceiver = null;
        }
    }

    /**
     * Forwards a native log line to the host app with its level and text.
     */
    static void sendJniLogBroadcast(int level, String message) {
        Bundle bundle = new Bundle(1);
        bundle.putInt("extra_jni_log_level", level);
        bundle.putString("extra_jni_log_content", message);
        sendOutboundBroadcast("com.renvivex.library.push.intent.JNI_LOG_RECEIVED", bundle);
    }

    /**
     * The message text and server id are copied into extras; the receiving side reads them under
     * these keys.
     */
    static void sendMessageReceived(MessageModel message) {
        Bundle bundle = new Bundle(2);
        bundle.putString("extra_message", message.getMessage());
        bundle.putLong("extra_message_id", message.getServerMessageId());
        sendOutboundBroadcast("com.renvivex.library.push.intent.MESSAGE_RECEIVED", bundle);
    }

    static void sendNotificationReceived(NotificationModel notification) {
        Bundle bundle = new Bundle(5);
        bundle.putString("extra_title", notification.getTitle());
        bundle.putString("extra_extra", notification.getExtras());
        bundle.putString("extra_message", notification.getAlert());
        bundle.putLong("extra_message_id", notification.getServerMessageId());
        bundle.putInt("extra_notification_id", notification.getNotificationId());
        sendOutboundBroadcast("com.renvivex.library.push.intent.NOTIFICATION_RECEIVED", bundle);
    }

    static void sendNotificationOpened(long messageId, String extra) {
        // intValue keeps only the low 32 bits, so 4294967297 becomes 1. PushEventRelay derives
        // notification ids the same way, so ids for opened and received notifications match.
        int notificationId = Long.valueOf(messageId).intValue();
        Bundle bundle = new Bundle(3);
        bundle.putString("extra_extra", extra);
        bundle.putLong("extra_message_id", messageId);
        bundle.putInt("extra_notification_id", notificationId);
        sendOutboundBroadcast("com.renvivex.library.push.intent.NOTIFICATION_OPENED", bundle);
    }

    static void sendTagOperationResult(List<String> tags) {
        Bundle bundle = new Bundle(2);
        bundle.putStringArray("extra_tags", tags.toArray(new String[0]));
        // The operation type tells results apart on the shared OPERATION_RESULT action: 0 for
        // tags, 1 for alias, 2 for push info.
        bundle.putInt("extra_operation_type", 0);
        sendOutboundBroadcast("com.renvivex.library.push.intent.OPERATION_RESULT", bundle);
    }

    static void sendAliasOperationResult(String alias) {
        Bundle bundle = new Bundle(2);
        bundle.putString("extra_alias", alias);
        bundle.putInt("extra_operation_type", 1);
        sendOutboundBroadcast("com.renvivex.library.push.intent.OPERATION_RESULT", bundle);
    }

    static void sendPushInfoOperationResult(String pushInfo) {
        Bundle bundle = new Bundle(2);
        bundle.putString("extra_push_info", pushInfo);
        bundle.putInt("extra_operation_type", 2);
        sendOutboundBroadcast("com.renvivex.library.push.intent.OPERATION_RESULT", bundle);
    }

    /**
     * This broadcasts an empty bundle on the action that init's filter matches, which triggers
     * InitReceiver if one is registered.
     */
    static void sendPushInitialized() {
        sendOutboundBroadcast("com.renvivex.library.push.intent.PUSH_INITIALIZED", new Bundle());
    }

    /**
     * Public commands go out as inbound broadcasts to this app's own package. Commands without
     * data send only the action.
     */
    public static void stopPush() {
        sendInboundBroadcast("com.renvivex.library.push.inner.intent.STOP_PUSH");
    }

    public static void resumePush() {
        sendInboundBroadcast("com.renvivex.library.push.inner.intent.RESUME_PUSH");
    }

    /**
     * The set is flattened to a String array, because a Bundle holds arrays, not sets.
     */
    public static void setTags(Set<String> tags) {
        Bundle bundle = new Bundle(1);
        bundle.putStringArray("extra_tags", tags.toArray(new String[0]));
        sendInboundBroadcast("com.renvivex.library.push.inner.intent.SET_TAGS", bundle);
    }

    public static void cleanTags() {
        sendInboundBroadcast("com.renvivex.library.push.inner.intent.CLEAN_TAGS");
    }

    public static void setAlias(String alias) {
        Bundle bundle = new Bundle(1);
        bundle.putString("extra_alias", alias);
        sendInboundBroadcast("com.renvivex.library.push.inner.intent.SET_ALIAS", bundle);
    }

    public static void deleteAlias() {
        sendInboundBroadcast("com.renvivex.library.push.inner.intent.DELETE_ALIAS");
    }

    public static void setPushInfo(PushInfo pushInfo) {
        Bundle bundle = new Bundle(1);
        // Push info travels as its JSON string form.
        bundle.putString("extra_push_info", pushInfo.toJson());
        sendInboundBroadcast("com.renvivex.library.push.inner.intent.SET_PUSH_INFO", bundle);
    }

    /**
     * Puts the bundle's extras on an action intent and limits delivery to PushConfig.packageName.
     * It then logs the action and the bundle contents.
     */
    private static void sendOutboundBroadcast(String action, Bundle bundle) {
        // ensure push is initialized
        if (PushConfig.context == null) {
            return;
        }
        // send broadcast
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction(action);
        intent.setPackage(PushConfig.packageName);
        PushConfig.context.sendBroadcast(intent);
        String bundleInfo = ", bundle: " + bundle.toString();
        PushLogger.log("RenvivexPush", "send outbound broadcast, action: " + action + bundleInfo);
    }

    /**
     * Only the first bundle in args is used and any further ones are ignored. With none, the
     * intent carries just the action and the log omits the bundle part.
     */
    private static void sendInboundBroadcast(String action, Bundle... args) {
        // ensure push is initialized
        if (PushConfig.context == null) {
            return;
        }
        // send broadcast
        Intent intent = new Intent(action);
        if (args.length > 0) {
            intent.putExtras(args[0]);
        }
        // Targets the current context's package rather than PushConfig.packageName, which the
        // outbound helper uses.
        intent.setPackage(PushConfig.context.getPackageName());
        PushConfig.context.sendBroadcast(intent);
        PushLogger.log("RenvivexPush", "send inbound broadcast, action: " + action +
            (args.length > 0 ? ", bundle: " + args[0].toString() : ""));
    }
}
