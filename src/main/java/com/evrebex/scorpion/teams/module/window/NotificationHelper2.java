/*
 * Process-wide helper that posts and removes the single ongoing notification with id 1025 used by
 * FloatService. showNotification builds it on one high-importance channel, with a tap action that
 * reopens MainActivity. On Android O and later it also promotes the calling service to the
 * foreground with it. cancelNotification deletes that channel and cancels id 1025.
 */
package com.evrebex.scorpion.teams.module.window;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.evrebex.synevel.screensharesdk.ScreenShare;
import com.evrebex.scorpion.teams.MainActivity;
import com.evrebex.scorpion.teams.R;

public class NotificationHelper2 {

    private volatile static NotificationHelper2 instance;
    private NotificationManager manager;
    private NotificationChannel channel = null;

    private NotificationHelper2(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Double-checked locking on a volatile field. Only the context of the first call is used to
     * fetch the NotificationManager, and later contexts are ignored.
     */
    public static NotificationHelper2 getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper2.class) {
                if (instance == null) {
                    instance = new NotificationHelper2(context);
                }
            }
        }
        return instance;
    }

    /**
     * 创建一个channel（渠道）
     */
    private NotificationChannel createChannel() {
        // Cached so that repeated shows reuse one channel object; creating a channel whose id
        // already exists only updates it.
        if (channel == null) {
            channel = new NotificationChannel("maxhubmobile_id", "maxhubmobile_name",
                    NotificationManager.IMPORTANCE_HIGH);
        }
        return channel;
    }

    public void showNotification(Service context) {
        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android 8.0上使用
            manager.createNotificationChannel(createChannel());
            // The builder and pending intent use the ScreenShare context; the service passed in is
            // used only for startForeground.
            builder = new Notification.Builder(ScreenShare.getInstance().getContext(), "maxhubmobile_id");
        } else {
            builder = new Notification.Builder(ScreenShare.getInstance().getContext());
            builder.setPriority(Notification.PRIORITY_MAX);
        }

        Intent intent = new Intent(ScreenShare.getInstance().getContext(), MainActivity.class);
        intent.putExtra("extra_open_app_from_notification", true);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes its
        // extra on each show.
        PendingIntent pendingIntent = PendingIntent.getActivity(ScreenShare.getInstance().getContext(), 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        builder.setOnlyAlertOnce(true);
        builder.setSmallIcon(R.mipmap.ic_launcher_app)
                .setContentTitle("正在视频聊天中")
                .setContentText("点击返回应用")
                .build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android 8.0使用这个方法
            context.startForeground(1025, builder.build());
        } else {
            manager.notify(1025, builder.build());

        }
    }

    /**
     * 删除通知渠道并取消通知
     */
    public void cancelNotification() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.deleteNotificationChannel("maxhubmobile_id");
        }
        // This runs on all versions, so below O it removes the notification posted with notify.
        manager.cancel(1025);
    }
}
