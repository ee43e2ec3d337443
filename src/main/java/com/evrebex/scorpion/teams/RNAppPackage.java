/*
 * Registers one JS native module, "AppModule", and no view managers. The module exports
 * ConstantsMap as its constants. getVersion resolves a map whose keys are the same strings as the
 * first three constant values, so JS can read AppModule.APP to index the result. setSoftInputMode
 * switches how the current activity's window reacts to the keyboard.
 */
package com.evrebex.scorpion.teams;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ViewManager;
import com.synevel.maxme.MaxMeFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RNAppPackage implements ReactPackage {

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new AppModule(reactContext));
        return modules;
    }

    static class AppModule extends ReactContextBaseJavaModule {

        private static final String APP_VERSION = "KEY_APP_VERSION";
        private static final String VCS_VERSION = "KEY_VCS_SDK_VERSION";
        private static final String APP_VERSION_CODE = "KEY_APP_VERSION_CODE";
        /**
         * Static, so every AppModule instance returns this same map from getConstants. For
         * example, AppModule.APP is "KEY_APP_VERSION", which indexes "1.1.0" in getVersion's
         * result, and APP_CODE leads to 5895.
         */
        private static final Map<String, Object> constants = new ConstantsMap();

        /* package */ AppModule(ReactApplicationContext reactContext) {
            super(reactContext);
        }

        @Override
        public Map<String, Object> getConstants() {
            return constants;
        }

        @Override
        public String getName() {
            return "AppModule";
        }

        @ReactMethod
        public void getVersion(Promise promise) {
            // Asks the MaxMe SDK singleton for its version string, which fills the
            // KEY_VCS_SDK_VERSION entry.
            String vcsVersion = MaxMeFactory.MAXME.getSDKVersion();

            WritableMap result = Arguments.createMap();
            result.putString(APP_VERSION, "1.1.0");
            result.putString(VCS_VERSION, vcsVersion);
            result.putInt(APP_VERSION_CODE, 5895);
            // Always resolves with exactly three entries; this method has no reject path.
            promise.resolve(result);
        }

        @ReactMethod
        public void setSoftInputMode(boolean isShow) {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    if (isShow) {
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    } else {
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                });
            }
        }
    }
}
