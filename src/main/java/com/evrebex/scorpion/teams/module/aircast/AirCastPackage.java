/*
 * Registers the screen-share module with React Native and supplies no native views. Each call to
 * createNativeModules builds a new module and registers it as an activity event listener before
 * returning it in a one-element list.
 */
package com.evrebex.scorpion.teams.module.aircast;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AirCastPackage implements ReactPackage {
    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        RNAirCastModule rnAirCastModule = new RNAirCastModule(reactApplicationContext);
        // Without this registration the module never receives the screen-capture permission result
        // that starts mirroring.
        reactApplicationContext.addActivityEventListener(rnAirCastModule);
        return Arrays.asList(new NativeModule[]{rnAirCastModule});
    }
}
