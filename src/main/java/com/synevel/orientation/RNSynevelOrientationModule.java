/*
 * React Native module that reports screen orientation to JavaScript as LANDSCAPE, PORTRAIT or
 * UNKNOWN. It registers itself as a lifecycle listener; on the first host resume it attaches as
 * component callbacks to the current activity, so configuration changes reach
 * onConfigurationChanged and are emitted as ORIENT_EVENT on the native-modules queue thread.
 * JavaScript can also ask for the current orientation through a promise. Host destroy detaches the
 * callbacks and clears the flag so the next resume registers again.
 */
package com.synevel.orientation;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.HashMap;
import java.util.Map;

public class RNSynevelOrientationModule extends ReactContextBaseJavaModule implements LifecycleEventListener, ComponentCallbacks {

    static final String ON_ORIENTATION_CHANGE = "ORIENT_EVENT";

    private static final String LANDSCAPE = "LANDSCAPE";
    private static final String PORTRAIT = "PORTRAIT";
    private static final String UNKNOWN = "UNKNOWN";

    /**
     * Keeps repeated resumes from registering the same callbacks twice.
     */
    private boolean mIsRegistered = false;

    private void emit(ReactContext reactContext, String eventName, Object data) {
        // Without an active catalyst instance the event is dropped rather than queued.
        if (reactContext.hasActiveCatalystInstance()) {
            reactContext.runOnNativeModulesQueueThread(() -> reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, data));
        }

    }


    public RNSynevelOrientationModule(ReactApplicationContext reactContext) {
        super(reactContext);

        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public Map<String, Object> getConstants() {
        // Exposed to JavaScript so it can match event names and orientation values against the
        // same strings.
        final Map<String, Object> constants = new HashMap<>();

        constants.put("ON_ORIENTATION_CHANGE", ON_ORIENTATION_CHANGE);

        constants.put("LANDSCAPE", LANDSCAPE);
        constants.put("PORTRAIT", PORTRAIT);
        constants.put("UNKNOWN", UNKNOWN);
        return constants;
    }

    @java.lang.SuppressWarnings({"WeakerAccess", "unused"})
    @ReactMethod()
    public void getCurrentOrientation(Promise promise) {
        promise.resolve(getCurrentOrientation());
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Removes the lifecycle listener added in the constructor.
        getReactApplicationContext().removeLifecycleEventListener(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // newConfig.orientation holds a Configuration constant, so a landscape configuration is
        // sent as LANDSCAPE.
        sendEvent(getReactApplicationContext(), ON_ORIENTATION_CHANGE, getOrientationString(newConfig.orientation));
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onHostResume() {
        if (!mIsRegistered) {
            // Callbacks are tied to whichever activity is current at the first resume.
            getCurrentActivity().registerComponentCallbacks(this);
            mIsRegistered = true;
        }
    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Unregisters from the activity current now and resets the flag so the next onHostResume
        // registers again.
        getCurrentActivity().unregisterComponentCallbacks(this);
        mIsRegistered = false;
    }


    /**
     * Emits the requested value at once instead of waiting for the configuration change, so
     * listeners may also get a second event when onConfigurationChanged fires.
     */
    private void setOrientation(final int orientation) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
        sendEvent(getReactApplicationContext(), ON_ORIENTATION_CHANGE, getOrientationString(orientation));
    }


    public void sendEvent(ReactContext reactContext, String eventName, String params) {
        emit(reactContext, eventName, params);
    }

    @Override
    public String getName() {
        return "RNSynevelOrientation";
    }

    private String getCurrentOrientation() {
        return getOrientationString(getReactApplicationContext().getResources().getConfiguration().orientation);
    }

    // Accepts both Configuration orientations and requested screen orientations
    private String getOrientationString(int orientation) {
        // Configuration and requested-orientation constants share this switch; their case values
        // must not collide or it would not compile: landscape configuration is 2, sensor and
        // reverse landscape requests are 6 and 8.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE: {
                return LANDSCAPE;
            }
            case Configuration.ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT: {
                return PORTRAIT;
            }
        }
        // Any value not listed above, including an undefined configuration, yields UNKNOWN.
        return UNKNOWN;
    }
}
