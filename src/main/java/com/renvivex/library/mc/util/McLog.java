/*
 * Debug and info logging under one tag, written only while MessageCenterConfig.debugMode is true,
 * which readMetaData sets from the RENVIVEX_MC_DEBUG meta-data.
 */
package com.renvivex.library.mc.util;

import android.util.Log;

import com.renvivex.library.mc.MessageCenterConfig;

public final class McLog {

    private static final String TAG = "RenvivexMessageCenter";

    public static void d(String msg) {
        if (MessageCenterConfig.debugMode) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (MessageCenterConfig.debugMode) {
            Log.i(TAG, msg);
        }
    }
}
