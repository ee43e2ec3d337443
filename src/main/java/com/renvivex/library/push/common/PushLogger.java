/*
 * Writes push library messages to the debug log unconditionally, using the RenvivexPush tag unless
 * a tag is given.
 */
package com.renvivex.library.push.common;

import android.util.Log;

public final class PushLogger {

    public static void log(String msg) {
        log("RenvivexPush", msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
