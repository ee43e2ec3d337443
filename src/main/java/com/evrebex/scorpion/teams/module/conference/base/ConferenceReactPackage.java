/*
 * Registers the conference feature with React Native. It supplies three native modules (meeting
 * control, media, and the SDK error-code table) and three video view managers (local, active and
 * remote). The host application must add this package to its package list, or JavaScript cannot
 * reach any of these modules or views.
 */
package com.evrebex.scorpion.teams.module.conference.base;

import com.evrebex.scorpion.teams.module.conference.control.ConferenceControlModule;
import com.evrebex.scorpion.teams.module.conference.media.ActiveVideoViewManager;
import com.evrebex.scorpion.teams.module.conference.media.LocalVideoViewManager;
import com.evrebex.scorpion.teams.module.conference.media.MaxMediaModule;
import com.evrebex.scorpion.teams.module.conference.media.RemoteVideoViewManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.List;

public class ConferenceReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new instance of each module is built on every call, and all of them share the given
        // context. Arrays.asList returns a fixed-size list, so callers cannot add to it or remove
        // from it.
        return Arrays.asList(
                new ConferenceControlModule(reactContext),
                new MaxMediaModule(reactContext),
                new MaxMeErrorModule(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The view managers take no context. Their classes set the component names that JavaScript
        // uses to render local, active and remote video.
        return Arrays.asList(
                new LocalVideoViewManager(),
                new ActiveVideoViewManager(),
                new RemoteVideoViewManager()
        );
    }
}
