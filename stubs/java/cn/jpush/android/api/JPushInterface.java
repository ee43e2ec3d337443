// Stand-in for the JPush Android SDK and JCore (cn.jpush.android), which no registry serves.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The SDK's calls. Alias results reach the app's JPushMessageReceiver as a broadcast, as the SDK
 * sends them; the Jiguang cloud's side of things is JPushCloud.
 */
public class JPushInterface {
    static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    static final String NOTIFICATION_TAG = "jpush";
    static volatile String alias = "";
    static volatile boolean stopped;
    static volatile int badge;
    private static String registrationId;

    static Intent toReceiver(Context context, String op) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        return intent.putExtra("op", op);
    }

    /** An alias is 1 to 40 bytes of letters, digits and _-@!#$&*+=.| (or other scripts' letters). */
    public static void setAlias(Context context, int sequence, String newAlias) {
        boolean valid = newAlias != null && !newAlias.isEmpty()
                && newAlias.getBytes(StandardCharsets.UTF_8).length <= 40
                && newAlias.matches("[\\p{L}\\p{N}_\\-@!#$&*+=.|]+");
        if (valid) {
            alias = newAlias;
        }
        context.sendBroadcast(toReceiver(context, "alias").putExtra("sequence", sequence)
                .putExtra("alias", alias).putExtra("errorCode", valid ? 0 : 6003));
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = "";
        context.sendBroadcast(toReceiver(context, "alias").putExtra("sequence", sequence)
                .putExtra("alias", alias).putExtra("errorCode", 0));
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (NOTIFICATION_TAG.equals(shown.getTag())) {
                manager.cancel(NOTIFICATION_TAG, shown.getId());
            }
        }
    }

    /** 1 when the user lets the app post notifications, 0 otherwise. */
    public static int isNotificationEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled() ? 1 : 0;
    }

    public static void setBadgeNumber(Context context, int number) {
        badge = Math.max(0, number);
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        // The SDK reports the open to the Jiguang server; this stub only records the id in
        // JPushCloud.opened.
        JPushCloud.opened.add(msgId);
    }

    /**
     * Unlike the SDK, which gets this id from the Jiguang server, the stub makes one up: 18
     * characters of a random UUID without dashes, kept for the process.
     */
    public static synchronized String getRegistrationID(Context context) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        }
        return registrationId;
    }
}
