package com.evrebex.scorpion.teams.module.exit;

import android.app.Activity;
import android.os.Process;

import com.evrebex.scorpion.teams.module.log.RNLog;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * React Native module exposed as RNExitAppAPI: quits the app from JS.
 */
public class ExitAppModule extends ReactContextBaseJavaModule {

    public ExitAppModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNExitAppAPI";
    }

    @ReactMethod
    public void exitApp() {
        RNLog.i("exit app by js");
        // The task's activities go first, then the process with everything still running in it.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }
}
