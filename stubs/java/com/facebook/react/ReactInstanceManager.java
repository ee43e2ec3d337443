// Stand-in for React Native 0.63's ReactInstanceManager (see README): creates every package's
// modules and view managers, registers them by name, and passes the activity lifecycle on.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.JavaScriptModuleRegistry;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mCurrentReactContext;
    private NativeModuleRegistry mNativeModuleRegistry;
    private UIManagerModule mUIManager;

    public ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    /** Builds the React instance at once (the real one does it on a background thread). */
    public void createReactContextInBackground() {
        if (mCurrentReactContext != null) {
            return;
        }
        ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
        NativeModuleRegistry modules = new NativeModuleRegistry();
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                modules.add(module);
            }
            viewManagers.addAll(reactPackage.createViewManagers(reactContext));
        }
        mNativeModuleRegistry = modules;
        mUIManager = new UIManagerModule(reactContext, viewManagers);
        reactContext.initializeWithInstance(new JavaScriptModuleRegistry());
        mCurrentReactContext = reactContext;
        for (NativeModule module : modules.getAllModules()) {
            module.initialize();
        }
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public NativeModuleRegistry getNativeModuleRegistry() {
        return mNativeModuleRegistry;
    }

    public UIManagerModule getUIManager() {
        return mUIManager;
    }

    public void onHostResume(Activity activity) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostResume(activity);
        }
    }

    /**
     * The activity argument is ignored in this stub, whereas React Native checks that it is the
     * current activity before pausing.
     */
    public void onHostPause(Activity activity) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostPause();
        }
    }

    /**
     * The activity argument is ignored here too, so any activity destroys the host; React Native
     * does so only for the current activity.
     */
    public void onHostDestroy(Activity activity) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onHostDestroy();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        if (mCurrentReactContext != null) {
            mCurrentReactContext.onNewIntent(mCurrentReactContext.getCurrentActivity(), intent);
        }
    }

    /** Tears the instance down: every module hears onCatalystInstanceDestroy. */
    public void destroy() {
        if (mCurrentReactContext == null) {
            return;
        }
        mCurrentReactContext.onHostDestroy();
        for (NativeModule module : mNativeModuleRegistry.getAllModules()) {
            module.onCatalystInstanceDestroy();
        }
        mCurrentReactContext.destroy();
        mCurrentReactContext = null;
    }
}
