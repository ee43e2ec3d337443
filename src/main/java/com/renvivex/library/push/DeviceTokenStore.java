/*
 * Static facade for the app process. init records the application for the message center and the
 * push settings. connect then starts both with the access-point config plus any saved token, and
 * the other calls forward token, alias, tag and stop or resume commands to PushBroadcaster. init
 * must come first, because BuilderCache and store both read PushConfig.context, which init sets.
 */
package com.renvivex.library.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.renvivex.library.mc.core.ServiceBroadcaster;
import com.renvivex.library.push.common.PushInfo;
import com.renvivex.library.push.common.VendorDetector;
import com.renvivex.library.push.core.PushBroadcaster;
import com.renvivex.library.push.data.BuilderCache;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The push library's entry: starts the message center and the push service, and passes the app's
 * commands on to the push service.
 */
public final class DeviceTokenStore {

    public static void init(Application application) {
        ServiceBroadcaster.init(application);
        PushConfig.init(application);
    }

    public static void connect(Context context, Map<String, String> config) {
        // The caller's map is copied so that adding DEVICE_TOKEN leaves it unchanged; a null
        // config throws here.
        Map<String, String> map = new HashMap<>(config);
        String token = BuilderCache.loadToken();
        // An empty saved token, which is the default when none was saved, adds no key, so a
        // DEVICE_TOKEN the caller passed in is kept.
        if (!TextUtils.isEmpty(token)) {
            map.put("DEVICE_TOKEN", token);
        }
        // The message center and the push broadcaster receive the same merged map.
        ServiceBroadcaster.start(context, map);
        PushBroadcaster.init(map);
    }

    /**
     * Tells the push server the vendor token of this device.
     */
    public static void store(String token) {
        PushBroadcaster.setPushInfo(new PushInfo(token, VendorDetector.detect(PushConfig.context)));
    }

    public static void setAlias(String alias) {
        PushBroadcaster.setAlias(alias);
    }

    public static void deleteAlias() {
        PushBroadcaster.deleteAlias();
    }

    public static void setTags(Set<String> tags) {
        PushBroadcaster.setTags(tags);
    }

    public static void cleanTags() {
        PushBroadcaster.cleanTags();
    }

    public static void stopPush() {
        PushBroadcaster.stopPush();
    }

    public static void resumePush() {
        PushBroadcaster.resumePush();
    }
}
