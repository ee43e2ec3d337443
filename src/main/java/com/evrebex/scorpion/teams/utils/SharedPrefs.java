/*
 * Wraps the app's default SharedPreferences in static helpers for boolean flags; init must run
 * before any get or put, or prefs is still null and the call throws NullPointerException.
 */
package com.evrebex.scorpion.teams.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefs {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean(key, value);
        // commit writes to disk synchronously on the calling thread before returning.
        e.commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }
}
