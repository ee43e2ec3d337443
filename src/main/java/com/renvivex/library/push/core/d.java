/*
 * Obtains the device's vendor push token and sends every token, whether from configuration, direct
 * registration or the vendor receiver classes, to onDeviceTokenReceived. That method caches the
 * token in BuilderCache and hands it to DeviceTokenStore. initVendorPush applies a preset token
 * first, then detects the vendor and starts the matching SDK registration. Tokens can arrive
 * through threads and callbacks long after initVendorPush returns.
 */
package com.renvivex.library.push.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushAdapter;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.renvivex.library.mc.MessageCenterConfig;
import com.renvivex.library.mc.util.DeviceUtils;
import com.renvivex.library.push.DeviceTokenStore;
import com.renvivex.library.push.common.PushLogger;
import com.renvivex.library.push.common.VendorDetector;
import com.renvivex.library.push.common.VendorType;
import com.renvivex.library.push.data.BuilderCache;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Method;

// Class and nested class names are looked up reflectively as "com.renvivex.library.push.core.d$a".
public class d {

    public static synchronized void initVendorPush(String preset) {
        final Context context = MessageCenterConfig.appContext;
        if (!TextUtils.isEmpty(preset)) {
            PushLogger.log("Use deviceToken from configuration: " + preset);
            // A configured token is stored first, but vendor registration still runs, and its
            // token later replaces the cached one if it differs.
            onDeviceTokenReceived(preset);
        }

        VendorType detectVendor = VendorDetector.detect(context);
        // if detected vendor is not supported, fall back to OTHER
        if (!VendorDetector.isSupported(detectVendor)) detectVendor = VendorType.OTHER;
        // The Huawei path casts the context, so it must be an Application. OTHER, like any type
        // without a branch here, starts no registration.
        if (detectVendor == VendorType.HUAWEI) registerHuawei((Application) context);
        else if (detectVendor == VendorType.OPPO) registerOppo(context);
        else if (detectVendor == VendorType.XIOAMI) registerXiaomi(context);
        else if (detectVendor == VendorType.VIVO) registerVivo(context);
    }

    private static void registerHuawei(Application app) {
        // The token request runs on its own thread. An empty token is ignored here, and a token
        // that arrives later through PluginHmsMessageService.onNewToken takes the same path.
        new Thread(() -> {
            final String appId = AGConnectServicesConfig.fromContext(app).getString("client/app_id");
            try {
                final String token = HmsInstanceId.getInstance(app).getToken(appId, "HCM");
                PushLogger.log("Huawei Push get token: " + token);
                if (!TextUtils.isEmpty(token)) onDeviceTokenReceived(token);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private static void registerXiaomi(Context context) {
        final Object appId = DeviceUtils.getMetaData(context, "XIAOMI_APP_ID");
        final Object appKey = DeviceUtils.getMetaData(context, "XIAOMI_APP_KEY");
        if (appId != null && appKey != null) {
            // The "MI-" prefix is removed from both meta-data values, so a value written as
            // "MI-123" is registered as "123".
            final String app_id = appId.toString().replace("MI-", "");
            final String app_key = appKey.toString().replace("MI-", "");
            MiPushClient.registerPush(context, app_id, app_key);
            PushLogger.log("Xiaomi Push register with appId: " + app_id + ", appKey: " + app_key);
        } else {
            PushLogger.log("Invalid Xiaomi Push appId: " + appId + ", appKey: " + appKey);
        }
    }

    private static void registerOppo(Context context) {
        final Object appKey = DeviceUtils.getMetaData(context, "OPPO_APP_KEY");
        final Object appSecret = DeviceUtils.getMetaData(context, "OPPO_APP_SECRET");
        if (appKey != null && appSecret != null) {
            final String app_key = appKey.toString();
            final String app_secret = appSecret.toString();
            PushLogger.log("OPPO Push register with appKey: " + app_key + ", appSecret: ***");
            PushManager push = PushManager.getInstance();
            try {
                Class<?> pushAdapterClz = Class.forName("com.renvivex.library.push.core.d$a");
                // register is looked up by its signature (Context, two Strings and PushCallback)
                // and invoked with a new d.a instance. Any reflective failure is printed, and no
                // registration happens.
                Method regMethod = PushManager.class.getMethod("register", new Class<?>[] {
                        Context.class, String.class, String.class, Class.forName("com.heytap.mcssdk.callback.PushCallback")
                });
                regMethod.invoke(push, context, app_key, app_secret, pushAdapterClz.newInstance());
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        } else {
            PushLogger.log("Invalid OPPO Push appKey: " + appKey + ", appSecret: "
                    + (appSecret == null ? "null" : "***"));
        }
    }

    /**
     * OPPO registration callback, created by name in registerOppo. Response code 0 means success,
     * and only then is the id stored and device info reported.
     */
    static class a extends PushAdapter {
        @Override
        public void onRegister(int responseCode, String registerId) {
            if (responseCode == 0) {
                PushLogger.log("Get OPPO Push regId: " + registerId);
                onDeviceTokenReceived(registerId);
                DeviceUtils.reportDeviceInfo(MessageCenterConfig.appContext);
            } else {
                PushLogger.log("Get OPPO Push regId failed");
            }
        }
    }

    private static void registerVivo(Context context) {
        final PushClient pushClient = PushClient.getInstance(context.getApplicationContext());
        pushClient.initialize();
        // State 0 means the push channel is on, and only then is the current regId read and
        // stored; both outcomes are logged.
        pushClient.turnOnPush((state) -> {
            String log;
            if (state != 0) {
                log = "Turn on VIVO push failed, state: " + state;
            } else {
                final String regId = pushClient.getRegId();
                onDeviceTokenReceived(regId);
                log = "VIVO Push get regId: " + regId;
            }
            PushLogger.log(log);
        });
    }

    /* package */ static void onDeviceTokenReceived(final String token) {
        // DeviceTokenStore receives every token, new or not, while saveDeviceToken writes
        // BuilderCache only when the value has changed.
        final boolean isNewToken = saveDeviceToken(token);
        DeviceTokenStore.store(token);
        PushLogger.log("VendorInitUtils receive vendor device token: " + token + ", isNew: " + isNewToken);
    }

    private static boolean saveDeviceToken(String token) {
        if (token == null) return false;
        // Example: a cached "abc" with an incoming "abc" returns false and writes nothing; an
        // incoming "xyz" is saved and returns true. A null token returns false at once.
        boolean isNewToken = !token.equals(BuilderCache.loadToken());
        if (isNewToken) {
            BuilderCache.saveToken(token);
            PushLogger.log("Save new vendor device token: " + token);
        }
        return isNewToken;
    }
}
