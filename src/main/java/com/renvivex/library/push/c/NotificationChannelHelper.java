/*
 * Creates the notification channel on Android O and later and links a builder to it, calling the
 * channel APIs by name through ReflectUtil. ensureChannel looks the channel up by id and creates
 * it with lights and vibration when it is absent. It returns whether a channel is now known, and
 * applyChannel sets the builder's channel id only when that result is true.
 */
package com.renvivex.library.push.c;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.renvivex.library.push.common.PushLogger;
import com.renvivex.library.push.a.ReflectUtil;

final class NotificationChannelHelper {

    private static void createChannel(NotificationManager notificationManager, Object channel) {
        ReflectUtil.of(notificationManager).call("createNotificationChannel", channel);
    }

    static void applyChannel(Context context, Notification.Builder builder, String channelId, String name, int importance) {
        if(ensureChannel(context, channelId, name, importance)) {
            ReflectUtil.of(builder).call("setChannelId", channelId);
        }
    }

    static boolean ensureChannel(Context context, String channelId, String name, int importance) {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        Object channel = null;
        // Below O, or without a NotificationManager, channel stays null and false is returned, so
        // no channel id is set.
        if(notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel = NotificationChannelReflect.getChannel(notificationManager, channelId);
            if(channel == null) {
                channel = NotificationChannelReflect.newChannel(channelId, name, importance);
                NotificationChannelReflect.enableLights(channel, true);
                NotificationChannelReflect.enableVibration(channel, true);
                createChannel(notificationManager, channel);
                PushLogger.log("RenvivexPush", "create NotificationChannel: " + NotificationChannelReflect.channelToString(channel));
            }
        }
        return channel != null;
    }
}
