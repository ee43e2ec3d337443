/*
 * Sends named events from native code to JavaScript listeners through the device event emitter.
 * Every public overload funnels into emit2, which drops the event when no JS runtime is active and
 * otherwise hands the emit to the native modules queue thread, so callers may invoke it from any
 * thread.
 */
package com.evrebex.scorpion.teams.utils;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class JsEventEmitter {

    /**
     * The Bundle is converted to a WritableMap first, so JS receives it as a plain object.
     */
    public static void sendEvent(ReactContext context, String eventKey, Bundle data) {
        WritableMap eventData = Arguments.fromBundle(data);
        emit2(context, eventKey, eventData);
    }

    private static void emit2(ReactContext context, String eventKey, Object data) {
        // With no active bridge there is nothing to emit to; the event is discarded, not queued
        // for later.
        if (!context.hasActiveCatalystInstance()) {
            return;
        }
        // The runnable captures the effectively final parameters; values from the boolean and int
        // overloads arrive here already boxed.
        context.runOnNativeModulesQueueThread(new Runnable() {
            @Override
            public void run() {
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit(eventKey, data);
            }
        });
    }

    public static void sendEvent(ReactContext context, String eventKey, String eventData) {
        emit2(context, eventKey, eventData);
    }

    public static void sendEvent(ReactContext context, String eventKey, boolean eventData) {
        emit2(context, eventKey, eventData);
    }

    public static void sendEvent(ReactContext context, String eventKey, int eventData) {
        emit2(context, eventKey, eventData);
    }

    public static void sendEvent(ReactContext context, String eventKey, WritableArray eventData) {
        emit2(context, eventKey, eventData);
    }

    public static void sendEvent(ReactContext context, String eventKey, WritableMap eventData) {
        emit2(context, eventKey, eventData);
    }
}
