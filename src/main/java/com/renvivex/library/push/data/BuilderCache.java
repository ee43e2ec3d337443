package com.renvivex.library.push.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.renvivex.library.push.PushConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the push library keeps on the device: notification builder configs by id, opened
 * notifications not yet reported, the stop state and the vendor token. The app process and the
 * push service's process both use it, so the file is re-read on every access.
 */
public final class BuilderCache {

    private static final String BUILDER = "builder_";

    private static SharedPreferences prefs() {
        return PushConfig.context.getSharedPreferences("renvivex_push", Context.MODE_MULTI_PROCESS);
    }

    public static SparseArray<String> getAll() {
        SparseArray<String> builders = new SparseArray<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith(BUILDER)) {
                builders.put(Integer.parseInt(entry.getKey().substring(BUILDER.length())), (String) entry.getValue());
            }
        }
        return builders;
    }

    public static void put(int builderId, String config) {
        prefs().edit().putString(BUILDER + builderId, config).commit();
    }

    public static void addOpenedNotification(long messageId) {
        Set<String> opened = new HashSet<>(prefs().getStringSet("opened", new HashSet<>()));
        opened.add(String.valueOf(messageId));
        prefs().edit().putStringSet("opened", opened).commit();
    }

    /**
     * A copy, so the caller may remove ids while going through it.
     */
    public static List<Long> getOpenedNotifications() {
        List<Long> ids = new ArrayList<>();
        for (String id : prefs().getStringSet("opened", new HashSet<>())) {
            ids.add(Long.valueOf(id));
        }
        return ids;
    }

    public static void removeOpenedNotification(long messageId) {
        Set<String> opened = new HashSet<>(prefs().getStringSet("opened", new HashSet<>()));
        opened.remove(String.valueOf(messageId));
        prefs().edit().putStringSet("opened", opened).commit();
    }

    public static void setPushStopped(boolean stopped) {
        prefs().edit().putBoolean("push_stopped", stopped).commit();
    }

    public static void saveToken(String token) {
        prefs().edit().putString("device_token", token).commit();
    }

    public static String loadToken() {
        return prefs().getString("device_token", "");
    }
}
