// Stand-in for the OPPO/HeyTap push SDK (mcssdk 2.x), which no registry serves.
package com.heytap.mcssdk;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.mcssdk.callback.PushCallback;

/** Registration answers the callback at once with an id derived from the app; no HeyTap service runs here. */
public class PushManager {
    private static final PushManager instance = new PushManager();

    public static PushManager getInstance() {
        return instance;
    }

    public void register(Context context, String appKey, String appSecret, PushCallback callback) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onRegister(-1, null);
        } else {
            callback.onRegister(0, Integer.toHexString((appKey + context.getPackageName()).hashCode()));
        }
    }
}
