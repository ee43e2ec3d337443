package com.renvivex.library.mc;

import android.content.Context;
import android.text.TextUtils;

import com.renvivex.library.mc.data.McPrefs;
import com.renvivex.library.mc.util.DeviceUtils;

import java.util.Map;

/**
 * Message center settings: the application's meta-data, which the map from the access point may
 * cover. The app id goes to McPrefs so the message center process reads the same one.
 */
public final class MessageCenterConfig {

    public static Context appContext;

    public static String packageName;

    public static String hostGateway;

    /**
     * "ip:port" of a push server to use without asking the host gateway.
     */
    public static String staticIp;

    public static boolean debugMode;

    public static void readMetaData(Context context) {
        appContext = context.getApplicationContext();
        packageName = context.getPackageName();

        Object appId = DeviceUtils.getMetaData(appContext, "RENVIVEX_MC_APP_ID");
        if (appId != null) {
            McPrefs.setAppId(appId.toString());
        }
        Object gateway = DeviceUtils.getMetaData(appContext, "RENVIVEX_MC_HOST_GATEWAY");
        if (gateway != null) {
            hostGateway = gateway.toString();
        }
        Object ip = DeviceUtils.getMetaData(appContext, "RENVIVEX_MC_STATIC_IP");
        staticIp = ip == null ? null : ip.toString();
        debugMode = Boolean.TRUE.equals(DeviceUtils.getMetaData(appContext, "RENVIVEX_MC_DEBUG"));
        McPrefs.setUncaughtEnabled(Boolean.TRUE.equals(
                DeviceUtils.getMetaData(appContext, "RENVIVEX_MC_UNCAUGHT_HANDLER")));
    }

    public static void applyConfig(Map<String, String> config) {
        if (config == null) {
            return;
        }
        String appId = config.get("RENVIVEX_MC_APP_ID");
        if (!TextUtils.isEmpty(appId)) {
            McPrefs.setAppId(appId);
        }
        String gateway = config.get("RENVIVEX_MC_HOST_GATEWAY");
        if (!TextUtils.isEmpty(gateway)) {
            hostGateway = gateway;
        }
    }
}
