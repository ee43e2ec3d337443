/*
 * Registers widget-level native pieces with React Native: one native module for toasts and one
 * view manager for a native text input, both created fresh on each call.
 */
package com.evrebex.scorpion.teams.packages.widgets;

import com.evrebex.scorpion.teams.module.widget.textinput.RNTextInputManager;
import com.evrebex.scorpion.teams.module.widget.toast.ToastWidget;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WidgetReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(
            ReactApplicationContext reactContext) {
        // The toast module receives the application context and is the only module this package
        // supplies.
        return Arrays.<NativeModule>asList(
                new ToastWidget(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The text input manager takes no context; singletonList returns an immutable one-element
        // list.
        return Collections.singletonList(new RNTextInputManager());
    }

}
