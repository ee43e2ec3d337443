// Stand-in for React Native 0.63's ReactApplication (see README).
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
