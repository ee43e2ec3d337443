package com.renvivex.library.push;

import android.content.Context;

import com.renvivex.library.mc.util.DeviceUtils;

/**
 * Push settings of the running process; init must run in every process that sends or receives
 * push broadcasts.
 */
public final class PushConfig {

    public static Context context;

    public static String packageName;

    public static boolean notificationEnabled = true;

    public static boolean jniLogEnabled;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        packageName = context.getPackageName();
        jniLogEnabled = Boolean.TRUE.equals(DeviceUtils.getMetaData(context, "RENVIVEX_PUSH_JNI_LOG"));
    }
}
