// Stand-in for React Native 0.63's ReactRootView (see README): starting it builds the instance and
// asks JS to run the application component.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.appregistry.AppRegistry;

public class ReactRootView extends FrameLayout {
    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName,
                                      Bundle initialProperties) {
        reactInstanceManager.createReactContextInBackground();
        reactInstanceManager.getUIManager().setRootView(this);
        WritableMap appParams = Arguments.createMap();
        // Every root view gets rootTag 1 in this stub; React Native gives each root view its own
        // tag.
        appParams.putInt("rootTag", 1);
        if (initialProperties != null) {
            appParams.putMap("initialProps", Arguments.fromBundle(initialProperties));
        }
        reactInstanceManager.getCurrentReactContext().getJSModule(AppRegistry.class)
                .runApplication(moduleName, appParams);
    }

    public void unmountReactApplication() {
        removeAllViews();
    }
}
