// Stand-in for the Jiguang cloud as the JPush SDK meets it: the outside world pushing a notification
// to this device and the user tapping it (public static methods a script may call).
package cn.jpush.android.api;

import android.app.ActivityThread;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class JPushCloud {
    static final List<String> opened = new CopyOnWriteArrayList<>();
    private static final AtomicInteger ids = new AtomicInteger(7000);

    private JPushCloud() {
    }

    private static NotificationManager manager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        return manager;
    }

    /** The SDK shows the notification (unless push is stopped) and tells the app; returns its id, or -1. */
    public static int pushNotification(String title, String content, String extras) {
        Context context = ActivityThread.currentApplication();
        if (JPushInterface.stopped) {
            return -1;
        }
        int id = ids.incrementAndGet();
        android.content.Intent open = JPushInterface.toReceiver(context, "opened").putExtra("msgId", String.valueOf(id))
                .putExtra("title", title).putExtra("content", content).putExtra("extras", extras);
        Notification notification = new Notification.Builder(context, "jpush")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title).setContentText(content).setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, open,
                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE))
                .build();
        manager(context).notify(JPushInterface.NOTIFICATION_TAG, id, notification);
        context.sendBroadcast(new android.content.Intent(open).putExtra("op", "arrived"));
        return id;
    }

    /** The user taps the notification with this id; false when it is not shown. */
    public static boolean openNotification(int id) throws PendingIntent.CanceledException {
        Context context = ActivityThread.currentApplication();
        NotificationManager manager = manager(context);
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (JPushInterface.NOTIFICATION_TAG.equals(shown.getTag()) && shown.getId() == id) {
                manager.cancel(JPushInterface.NOTIFICATION_TAG, id);
                shown.getNotification().contentIntent.send();
                return true;
            }
        }
        return false;
    }

    /** Ids of notifications the app reported opened. */
    public static List<String> openedMessages() {
        return new ArrayList<>(opened);
    }

    public static String alias() {
        return JPushInterface.alias;
    }

    public static int badge() {
        return JPushInterface.badge;
    }
}
