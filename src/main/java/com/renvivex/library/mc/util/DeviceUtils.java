/*
 * Device and app details for the message center. getDeviceId falls back to a random UUID kept in
 * McPrefs, and McPrefs reads its file through MessageCenterConfig.appContext, so
 * MessageCenterConfig.readMetaData must run before that fallback. getMetaData reads one manifest
 * meta-data value. reportDeviceInfo starts MessageCenterService with an init flag and the cached
 * token.
 */
package com.renvivex.library.mc.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.renvivex.library.mc.core.MessageCenterService;
import com.renvivex.library.mc.data.McPrefs;
import com.renvivex.library.push.data.BuilderCache;

import java.util.UUID;

public final class DeviceUtils {

    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // Returns "" when there is no Wi-Fi service or no connection info.
        return info == null ? "" : info.getMacAddress();
    }

    /**
     * ANDROID_ID; a device without one gets an id made up once and kept.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String generated = McPrefs.getOldDeviceId();
        // The UUID is written only when none is stored, so later calls on the same device return
        // the same id.
        if (TextUtils.isEmpty(generated)) {
            generated = UUID.randomUUID().toString();
            McPrefs.setOldDeviceId(generated);
        }
        return generated;
    }

    /**
     * A value of the application's meta-data, or null.
     */
    public static Object getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Values keep the manifest type, so "true" comes back as a Boolean, which is why
            // MessageCenterConfig compares against Boolean.TRUE. A missing key or a missing
            // metaData bundle gives null.
            return info.metaData == null ? null : info.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Hands the vendor token to the message center, which sends it with the device info when it
     * connects next.
     */
    public static void reportDeviceInfo(Context context) {
        Intent intent = new Intent(context, MessageCenterService.class);
        // The extra_init_env flag and the token go to MessageCenterService as Intent extras, and
        // startService delivers them to that service.
        intent.putExtra("extra_init_env", true);
        intent.putExtra("extra_device_token", BuilderCache.loadToken());
        context.startService(intent);
    }
}
