/*
 * Supplies React Native with this app's own native modules: each time the bridge asks, it builds
 * the exit, share and sound modules around the given application context and adds no view
 * managers.
 */
package com.evrebex.scorpion.teams.packages;

import com.evrebex.scorpion.teams.module.exit.ExitAppModule;
import com.evrebex.scorpion.teams.module.share.ShareModule;
import com.evrebex.scorpion.teams.module.sound.SoundModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call makes a new instance of every module, all bound to the one context passed in;
        // Arrays.asList gives a fixed-size list.
        return Arrays.<NativeModule>asList(
                new ExitAppModule(reactContext),
                new ShareModule(reactContext),
                new SoundModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list means this package adds no native UI components.
        return Collections.emptyList();
    }

}
