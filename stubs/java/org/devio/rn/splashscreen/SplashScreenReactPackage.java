// Stand-in for react-native-splash-screen's package (not served): the JS module SplashScreen, whose
// hide() JS calls once the app has drawn.
package org.devio.rn.splashscreen;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Gives JavaScript one module, SplashScreen, whose show and hide pass the current activity to
 * SplashScreen; it adds no view managers.
 */
public class SplashScreenReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(final ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new ReactContextBaseJavaModule(reactContext) {
            @Override
            public String getName() {
                return "SplashScreen";
            }

            @ReactMethod
            public void show() {
                SplashScreen.show(getCurrentActivity());
            }

            @ReactMethod
            public void hide() {
                SplashScreen.hide(getCurrentActivity());
            }
        });
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
