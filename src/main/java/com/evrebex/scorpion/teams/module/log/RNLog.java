/*
 * Forwards native log lines to JavaScript as RNNativeLog events, and writes timestamped lines to a
 * persistent log when JS asks. The static helpers take a tag, a level and text, and all of them go
 * through sendMessage to the single shared instance that the constructor registers; until that
 * instance exists, every call is dropped. Output also stays off until JS calls
 * enableNativeLog(true), and even then an event is only emitted while the React instance is
 * active. persistentLog bypasses both checks.
 */
package com.evrebex.scorpion.teams.module.log;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.synevel.logger.LogManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RNLog extends ReactContextBaseJavaModule {
    private static final String TAG = "RNLog";
    private final static String EVENT_LEVEL_KEY = "level";
    private final static String EVENT_MESSAGE_KEY = "message";

    /**
     * Numeric levels sent in the event's level field, from 0 for verbose up to 4 for error.
     */
    private final static int EVENT_LEVEL_VERBOSE = 0;
    private final static int EVENT_LEVEL_DEBUG = 1;
    private final static int EVENT_LEVEL_INFO = 2;
    private final static int EVENT_LEVEL_WARN = 3;
    private final static int EVENT_LEVEL_ERROR = 4;


    private boolean mLogEnabled;
    private static final String EVENT_TYPE_NATIVE_LOGGER = "RNNativeLog";
    public static String DATE_TIME_DEFAULT_FORMAT = "MM-dd HH:mm:ss:SSS";
    private DateFormat mDateFormat;

    /**
     * Shared instance used by the static helpers; the most recently constructed module replaces
     * any earlier one.
     */
    private static RNLog mShareLogger;

    RNLog(ReactApplicationContext reactContext) {
        super(reactContext);
        mShareLogger = this;
        // Logging starts disabled, so lines logged before JS enables it are lost rather than
        // queued.
        mLogEnabled = false;
        mDateFormat = new SimpleDateFormat(DATE_TIME_DEFAULT_FORMAT);
    }

    @Override
    public String getName() {
        return "RNLog";
    }

    @ReactMethod
    public void enableNativeLog(boolean enable) {
        mLogEnabled = enable;
    }

    @ReactMethod
    public void persistentLog(String log) {
        // Written whatever mLogEnabled says, prefixed with the time in DATE_TIME_DEFAULT_FORMAT
        // and a tab.
        LogManager.logInfo(getDateTime() + "\t" + log);
    }

    public static void d(String message) {
        // Despite the name, this logs at verbose level 0, not at debug.
        v(TAG, message);
    }

    public static void e(Throwable throwable, String message) {
        // The stack trace is appended after a newline, so the event text spans several lines.
        sendMessage(TAG, EVENT_LEVEL_ERROR, message + "\n" + getStaceTraceString(throwable));
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void v(String tag, String message) {
        sendMessage(tag, EVENT_LEVEL_VERBOSE, message);
    }

    // The exception is not included in the message
    public static void v(String tag, String message, Exception exception) {
        sendMessage(tag, EVENT_LEVEL_VERBOSE, message);
    }

    public static void d(String tag, String message) {
        sendMessage(tag, EVENT_LEVEL_DEBUG, message);
    }

    public static void i(String tag, String message) {
        sendMessage(tag, EVENT_LEVEL_INFO, message);
    }

    public static void w(String tag, String message) {
        sendMessage(tag, EVENT_LEVEL_WARN, message);
    }

    public static void w(Throwable throwable, String message) {
        sendMessage(TAG, EVENT_LEVEL_WARN, message + "\n" + getStaceTraceString(throwable));
    }

    public static void e(String tag, String message) {
        sendMessage(tag, EVENT_LEVEL_ERROR, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        sendMessage(tag, EVENT_LEVEL_ERROR, message + "\n" + getStaceTraceString(throwable));
    }

    public static void v(String message) {
        v(TAG, message);
    }

    public static void w(String message) {
        w(TAG, message);
    }

    public static void e(String message) {
        e(TAG, message);
    }

    private static void sendMessage(String tag, int eventLevel, String message) {
        if (mShareLogger != null) {
            mShareLogger.log(tag, eventLevel, message);
        }
    }

    private void log(String tag, int eventLevel, String message) {
        if (mLogEnabled) {
            Bundle logEvent = new Bundle();
            logEvent.putInt(EVENT_LEVEL_KEY, eventLevel);
            // For example, i("JPushModule", "stop push") emits {level: 2, message: "JPushModule:
            // stop push"}.
            logEvent.putString(EVENT_MESSAGE_KEY, tag + ": " + message);
            WritableMap event = Arguments.fromBundle(logEvent);
            ReactContext reactContext = getReactApplicationContext();
            // Skips emitting when JS is not running, since getJSModule needs a live catalyst
            // instance.
            if (reactContext.hasActiveCatalystInstance()) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(EVENT_TYPE_NATIVE_LOGGER, event);
            }
        }
    }

    private String getDateTime() {
        // Stays an empty string if formatting throws, so the persistent line is still written,
        // just without a time.
        String dateTime = "";
        try {
            dateTime = mDateFormat.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    private static String getStaceTraceString(Throwable tr) {
        // Renders the full stack trace into a string; 256 is only the initial buffer size.
        final StringWriter result = new StringWriter(256);
        final PrintWriter printWriter = new PrintWriter(result, false);
        tr.printStackTrace(printWriter);
        printWriter.flush();
        return result.toString();
    }

}
