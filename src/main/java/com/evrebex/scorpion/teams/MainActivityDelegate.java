package com.evrebex.scorpion.teams;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

/* package */ class MainActivityDelegate extends ReactActivityDelegate {

    final MainActivity activity;

    /* package */ MainActivityDelegate(MainActivity activity, ReactActivity reactActivity, String mainComponentName) {
        super(reactActivity, mainComponentName);
        this.activity = activity;
    }

    /**
     * The gesture-handler root view is needed for JS gesture handlers to receive touches.
     */
    @Override
    protected ReactRootView createRootView() {
        return new RNGestureHandlerEnabledRootView(activity);
    }
}
