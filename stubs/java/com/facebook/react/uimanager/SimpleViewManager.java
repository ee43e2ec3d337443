// Stand-in for React Native 0.63's SimpleViewManager (see README).
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T, Object> {
}
