/*
 * Registers RNFloatWindowModule with React Native, building one for each React context passed in,
 * and contributes no view managers.
 */
package com.evrebex.scorpion.teams.module.window;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * FileName: FloatWindowPackage
 * Description: 提供给RN使用的悬浮窗权限调用的Package
 */
public class FloatWindowPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {

        return Arrays.<NativeModule>asList(new RNFloatWindowModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
