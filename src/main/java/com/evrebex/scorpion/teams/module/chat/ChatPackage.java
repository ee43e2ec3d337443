/*
 * Tells React Native that the chat feature supplies one view manager and no native modules.
 */
package com.evrebex.scorpion.teams.module.chat;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers the chat view manager (NativeChatView); the chat part has no native module.
 */
public class ChatPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // An immutable empty list, since chat needs nothing called from JS as a module.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each call builds a new ChatViewManager.
        return Collections.singletonList(new ChatViewManager());
    }
}
