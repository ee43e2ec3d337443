package com.renvivex.library.mc.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvivex.library.mc.MessageCenterConfig;

/**
 * Message center state shared by the app process and the ":renvivex_mc" process, so the file is
 * re-read on every access.
 */
public final class McPrefs {

    private static SharedPreferences prefs() {
        return MessageCenterConfig.appContext.getSharedPreferences("renvivex_mc", Context.MODE_MULTI_PROCESS);
    }

    public static String getAppId() {
        return prefs().getString("app_id", "");
    }

    public static void setAppId(String appId) {
        prefs().edit().putString("app_id", appId).commit();
    }

    public static String getHost() {
        return prefs().getString("host", "");
    }

    public static void setHost(String host) {
        prefs().edit().putString("host", host).commit();
    }

    public static String getCid() {
        return prefs().getString("cid", "");
    }

    public static void setCid(String cid) {
        prefs().edit().putString("cid", cid).commit();
    }

    /**
     * The connection state the message center saved last.
     */
    public static boolean isReady() {
        return prefs().getBoolean("connected", false);
    }

    public static void setConnected(boolean connected) {
        prefs().edit().putBoolean("connected", connected).commit();
    }

    public static void setHeartbeat(int seconds) {
        prefs().edit().putInt("heartbeat", seconds).commit();
    }

    public static boolean isUncaughtEnabled() {
        return prefs().getBoolean("uncaught_enabled", false);
    }

    public static void setUncaughtEnabled(boolean enabled) {
        prefs().edit().putBoolean("uncaught_enabled", enabled).commit();
    }

    /**
     * The id made up for this device while it had no ANDROID_ID, or "".
     */
    public static String getOldDeviceId() {
        return prefs().getString("generated_device_id", "");
    }

    public static void setOldDeviceId(String deviceId) {
        prefs().edit().putString("generated_device_id", deviceId).commit();
    }
}
