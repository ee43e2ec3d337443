/*
 * Sends log messages to a native logger using three int levels: 0 for verbose, debug and info, 1
 * for warnings, and 2 for errors. The static helpers serve app code, and onLogMessage maps WebRTC
 * Loggable severities onto the same three levels.
 */
package com.synevel.maxme.nativeimp;

import org.webrtc.Loggable;
import org.webrtc.Logging;

public class LoggingJNI implements Loggable {
    public static native void logging(String message, int level, String tag);

    public static void v(String tag, String msg) {
        logging(msg, 0, tag);
    }

    public static void d(String tag, String msg) {
        logging(msg, 0, tag);
    }

    public static void i(String tag, String msg) {
        logging(msg, 0, tag);
    }

    public static void w(String tag, String msg) {
        logging(msg, 1, tag);
    }

    public static void e(String tag, String msg) {
        logging(msg, 2, tag);
    }

    @Override
    public void onLogMessage(String msg, Logging.Severity severity, String tag) {
        // Warnings map to 1, and info and verbose map to 0. Any other severity, such as LS_ERROR,
        // falls through to 2.
        int level;
        if (Logging.Severity.LS_WARNING == severity) {
            level = 1;
        } else if (Logging.Severity.LS_INFO == severity || Logging.Severity.LS_VERBOSE == severity) {
            level = 0;
        } else {
            level = 2;
        }

        logging(msg, level, tag);
    }
}
