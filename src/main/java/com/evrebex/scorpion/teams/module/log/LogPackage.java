/*
 * Tells React Native that logging brings two JS-callable modules, both built on the same
 * application context, and no views.
 */
package com.evrebex.scorpion.teams.module.log;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Supplies the RNLog and RNLogReporter modules; no view managers.
 */
public class LogPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The explicit NativeModule type argument lets the two concrete classes share one list
        // type. The list is fixed-size.
        return Arrays.<NativeModule>asList(new RNLog(reactContext), new RNLogReporter(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
