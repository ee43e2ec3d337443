/*
 * Registers the orientation module with React Native: each createNativeModules call builds one new
 * RNSynevelOrientationModule bound to the given context, and the package adds no view managers.
 */
package com.synevel.orientation;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNSynevelOrientationPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // Arrays.asList returns a fixed-size list backed by this array.
        return Arrays.asList(new NativeModule[]{
                new RNSynevelOrientationModule(reactApplicationContext)
        });
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }
}
