/*
 * Builds and shows the one screen-share notification under a fixed id. Its title and its single
 * button change between a mirroring state and a connected state, and the button sends a broadcast
 * limited to the app's own package. A context-based overload posts the notification only when
 * ScreenShare supplies a context and notifications are enabled. The Service overload always
 * attaches the notification to startForeground. dismissNotification removes it.
 */
package com.evrebex.synevel.screensharesdk.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evrebex.synevel.mobile.modules.R;
import com.evrebex.synevel.screensharesdk.ScreenShare;

/**
 * 投屏通知：显示投屏状态，带开始/结束投屏按钮（广播 action_start_mirror / action_stop_mirror）。
 * 投屏服务借这条通知进入前台。
 */
public class NotificationHelper {

    private static final String CHANNEL_ID = "screen_share_mirror";
    private static final int NOTIFICATION_ID = 1026;
    private static final String ACTION_START_MIRROR = "action_start_mirror";
    private static final String ACTION_STOP_MIRROR = "action_stop_mirror";

    /**
     * Volatile together with the second null check inside the lock, so at most one instance is
     * created and other threads never see it half built.
     */
    private static volatile NotificationHelper sInstance;

    public static NotificationHelper getInstance() {
        if (sInstance == null) {
            synchronized (NotificationHelper.class) {
                if (sInstance == null) {
                    sInstance = new NotificationHelper();
                }
            }
        }
        return sInstance;
    }

    private NotificationHelper() {
    }

    private NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private PendingIntent broadcast(Context context, String action, int requestCode) {
        // setPackage limits delivery of the broadcast to this app's receivers.
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private Notification build(Context context, boolean mirroring) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later a notification needs a channel. Creating a channel that
            // already exists does not duplicate it, so this runs on every build.
            getManager(context).createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.screenshare_notification_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // Every state uses the same id, so setOnlyAlertOnce stops the state change from alerting
        // again.
        builder.setSmallIcon(android.R.drawable.ic_menu_share)
                .setOnlyAlertOnce(true)
                .setContentTitle(context.getString(mirroring
                        ? R.string.screenshare_notification_mirroring : R.string.screenshare_notification_connected));
        if (mirroring) {
            // Only one button exists at a time: stop while mirroring, start otherwise. Each has
            // its own action and request code, 2 and 1.
            builder.addAction(0, context.getString(R.string.screenshare_notification_stop),
                    broadcast(context, ACTION_STOP_MIRROR, 2));
        } else {
            builder.addAction(0, context.getString(R.string.screenshare_notification_start),
                    broadcast(context, ACTION_START_MIRROR, 1));
        }
        Class<?> activity = ScreenShare.getInstance().getNotificationActivity();
        // Tapping the notification opens an activity only when ScreenShare names one.
        if (activity != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, activity),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    public void showMirroringNotification(boolean mirroring) {
        Context context = ScreenShare.getInstance().getContext();
        // Returns quietly when there is no context or notifications are turned off, so nothing is
        // posted.
        if (context == null || !ScreenShare.getInstance().isShowNotification()) {
            return;
        }
        getManager(context).notify(NOTIFICATION_ID, build(context, mirroring));
    }

    /**
     * 以这条通知让投屏服务进入前台（Android 8.0 起 startForegroundService 之后必须如此）
     */
    public void showMirroringNotification(Service service, boolean mirroring) {
        // isShowNotification is not checked here, because startForeground always needs a
        // notification.
        service.startForeground(NOTIFICATION_ID, build(service, mirroring));
    }

    /**
     * Cancels by the shared id, so whichever state is shown is removed.
     */
    public void dismissNotification() {
        Context context = ScreenShare.getInstance().getContext();
        if (context != null) {
            getManager(context).cancel(NOTIFICATION_ID);
        }
    }
}
