/*
 * Stand-in for the vendor's log library com.cvt.library.clog (not served by any registry): the calls
 * the screen-share SDK makes, written to android.util.Log.
 */
package com.cvt.library.clog;

import android.util.Log;

public class CLog {

    private static final String DEFAULT_TAG = "CLog";
    private static volatile boolean sDebug = true;

    public static void init(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    public static void e(String msg) {
        Log.e(DEFAULT_TAG, msg);
    }
}
