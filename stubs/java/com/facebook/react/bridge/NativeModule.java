// Stand-in for React Native 0.63's bridge type (see README).
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    boolean canOverrideExistingModule();

    void onCatalystInstanceDestroy();
}
