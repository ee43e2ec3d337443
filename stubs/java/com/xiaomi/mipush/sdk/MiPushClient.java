// Stand-in for the Xiaomi MiPush client SDK, which no registry serves.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;


/** Registers with the (absent) Xiaomi service: the app's receiver gets a registration id for the app. */
public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
        Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("command", "register");
        intent.putExtra("regId", Integer.toHexString((appId + appKey + context.getPackageName()).hashCode()));
        context.sendBroadcast(intent);
    }
}
