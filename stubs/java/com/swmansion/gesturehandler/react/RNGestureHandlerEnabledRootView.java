// Stand-in for react-native-gesture-handler's root view (not served): a React root view; the
// gesture handling that the real one adds for JS gesture handlers has no JS here to serve.
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {
    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
