/*
 * React Native module named RNFloatWindow that checks and requests the draw-over-other-apps
 * permission and starts or stops FloatService. The check returns no value; instead it emits a
 * WINDOW_PERMISSION event whose isOpenWindowPermission field holds the result, and the event name
 * is exported as a constant for JS to listen on. Requesting opens the system settings screen for
 * this package, and the module reads no result from it, so the outcome is only known by checking
 * again.
 */
package com.evrebex.scorpion.teams.module.window;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.evrebex.scorpion.teams.module.log.RNLog;
import com.evrebex.scorpion.teams.utils.JsEventEmitter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * FileName: RNFloatWindowModule
 * Description: 悬浮窗权限
 */
public class RNFloatWindowModule extends ReactContextBaseJavaModule {

    private static final String TAG = "RNFloatWindowModule";

    private static final int SETTING_FLOAT_WINDOW_CODE = 1;
    private static final String IS_OPEN_WINDOW_PERMISSION = "isOpenWindowPermission";
    private static final String HEAD_PACKAGE = "package:";
    private static final String WINDOW_PERMISSION = "WINDOW_PERMISSION";

    public RNFloatWindowModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void checkFloatWindowPermission() {
        // Below API 23 the overlay permission is granted at install, so true is reported
        // unchanged.
        boolean isOpenWindowPermission = true;
        Activity activity = getCurrentActivity();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Falls back to the application context when no activity is in front.
            isOpenWindowPermission = Settings.canDrawOverlays(
                    activity != null ? activity : getReactApplicationContext());
        }
        WritableMap params = Arguments.createMap();
        params.putBoolean(IS_OPEN_WINDOW_PERMISSION, isOpenWindowPermission);
        JsEventEmitter.sendEvent(getReactApplicationContext(), WINDOW_PERMISSION, params);
    }

    /**
     * 返回给 js 端的常量
     */
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put(WINDOW_PERMISSION, WINDOW_PERMISSION);
        return constants;
    }

    @ReactMethod
    public void requestFloatWindowPermission() {
        Activity activity = getCurrentActivity();
        try {
            //6.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Does nothing when no activity is attached or the permission is already granted;
                // the package: URI opens this app's own entry in settings.
                if (activity != null && !Settings.canDrawOverlays(activity)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse(HEAD_PACKAGE + activity.getPackageName()));
                    activity.startActivityForResult(intent, SETTING_FLOAT_WINDOW_CODE);
                }
            }
        } catch (Exception e) {
            // A device without that settings screen ends up here, and the failure is only logged.
            RNLog.w(TAG, "permission activity not found");
        }
    }

    @ReactMethod
    public void setFloatWindowVisiable(boolean visiable) {
        if (getReactApplicationContext() != null) {
            // Starts the service or sends it a new intent, and the flag decides whether the
            // overlay is shown or removed.
            FloatService.start(getReactApplicationContext(), visiable);
        }
    }

    @ReactMethod
    public void stopService() {
        if (getReactApplicationContext() != null) {
            FloatService.stop(getReactApplicationContext());
        }
    }

    @Override
    public String getName() {
        return "RNFloatWindow";
    }
}
