/*
 * Maps the device maker to the VendorType of its push channel, and checks whether that maker's
 * push SDK class is present in the app.
 */
package com.renvivex.library.push.common;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public final class VendorDetector {

    public static VendorType detect(Context context) {
        // Manufacturer and brand are joined, so a name in either field matches. Locale.ROOT keeps
        // the lowercasing independent of the device language. The first branch that matches wins,
        // so "OnePlus OnePlus" gives OPPO and an unmatched maker gives OTHER.
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.ROOT);
        if (maker.contains("huawei") || maker.contains("honor")) {
            return VendorType.HUAWEI;
        } else if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return VendorType.XIOAMI;
        } else if (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus")) {
            return VendorType.OPPO;
        } else if (maker.contains("vivo") || maker.contains("iqoo")) {
            return VendorType.VIVO;
        }
        return VendorType.OTHER;
    }

    /**
     * Whether the app carries the maker's push SDK.
     */
    public static boolean isSupported(VendorType type) {
        String sdkClass;
        // OTHER has no SDK class to look for, so it is never supported.
        switch (type) {
            case HUAWEI:
                sdkClass = "com.huawei.hms.aaid.HmsInstanceId";
                break;
            case XIOAMI:
                sdkClass = "com.xiaomi.mipush.sdk.MiPushClient";
                break;
            case OPPO:
                sdkClass = "com.heytap.mcssdk.PushManager";
                break;
            case VIVO:
                sdkClass = "com.vivo.push.PushClient";
                break;
            default:
                return false;
        }
        try {
            // Class.forName also runs the class's static initialiser, so an SDK that is present is
            // initialised by this check.
            Class.forName(sdkClass);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
