/*
 * Stores one string under the key uuid in the private preferences file screen_share_sdk.
 */
package com.evrebex.synevel.mobile.protocol.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存本机的 crcp 会话 id
 */
public class SharedPreferenceHelper {

    private static final String PREFERENCE_NAME = "screen_share_sdk";
    private static final String KEY_UUID = "uuid";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getUUID(Context context) {
        // Gives an empty string before anything has been saved.
        return getPreferences(context).getString(KEY_UUID, "");
    }

    public static void saveUUID(Context context, String uuid) {
        // apply() writes to disk in the background, but later reads through getUUID see the new
        // value at once.
        getPreferences(context).edit().putString(KEY_UUID, uuid).apply();
    }
}
