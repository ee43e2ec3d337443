package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;
import com.synevel.audiofocus.AudioFocusPackage;
import com.synevel.calldetection.RNSynevelCalldetectionPackage;
import com.synevel.cookiesmanager.CookiesManagerPackage;
import com.synevel.orientation.RNSynevelOrientationPackage;
import com.synevel.permissions.RNSynevelPermissionsPackage;
import com.synevel.photolibrary.RNSynevelPhotoLibraryPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The packages of the React Native libraries the app links: React Native's own first, then the
 * libraries it depends on. Written by hand in place of the list autolinking generates.
 */
public class PackageList {
  private final ReactNativeHost reactNativeHost;

  public PackageList(ReactNativeHost reactNativeHost) {
    this.reactNativeHost = reactNativeHost;
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new RNGestureHandlerPackage(),
      new SplashScreenReactPackage(),
      new AudioFocusPackage(),
      new RNSynevelCalldetectionPackage(),
      new CookiesManagerPackage(),
      new RNSynevelOrientationPackage(),
      new RNSynevelPermissionsPackage(),
      new RNSynevelPhotoLibraryPackage()
    ));
  }
}
