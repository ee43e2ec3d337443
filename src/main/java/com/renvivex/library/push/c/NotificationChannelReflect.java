/*
 * Static wrappers that reach NotificationManager and NotificationChannel methods by name through
 * ReflectUtil. NotificationChannelHelper calls them only on Android O or later.
 */
package com.renvivex.library.push.c;

import android.app.NotificationManager;

import com.renvivex.library.push.a.ReflectUtil;

final class NotificationChannelReflect {

    static Object getChannel(NotificationManager notificationManager, String channelId) {
        return ReflectUtil.of(notificationManager).call("getNotificationChannel", channelId).get();
    }

    static Object newChannel(String channelId, String name, int importance) {
        try {
            // If the class cannot be loaded, newChannel prints the stack trace and returns null.
            Class<?> NotificationChannelClass = Class.forName("android.app.NotificationChannel");
            ReflectUtil channelReflect = ReflectUtil.of(NotificationChannelClass);
            return channelReflect.construct(channelId, name, importance).get();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    static void enableLights(Object channel, boolean enabled) {
        ReflectUtil of = ReflectUtil.of(channel);
        of.call("enableLights", true);
    }

    static void enableVibration(Object channel, boolean enabled) {
        ReflectUtil of = ReflectUtil.of(channel);
        of.call("enableVibration", true);
    }

    public static String channelToString(Object channel) {
        // The cast expects the reflective call to hand back the channel's toString result as a
        // String.
        return (String)ReflectUtil.of(channel).call("toString").get();
    }
}
