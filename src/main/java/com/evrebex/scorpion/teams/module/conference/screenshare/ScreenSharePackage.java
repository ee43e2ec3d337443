/*
 * Tells React Native that screen sharing supplies a single view manager for the remote desktop
 * surface and no JS-callable modules.
 */
package com.evrebex.scorpion.teams.module.conference.screenshare;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the remote desktop share view, SSSurfaceView. It has no native module.
 */
public class ScreenSharePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // An immutable empty list, so nothing can be added to it.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each call builds a new ScreenShareSurfaceViewManager.
        return Collections.singletonList(new ScreenShareSurfaceViewManager());
    }
}
