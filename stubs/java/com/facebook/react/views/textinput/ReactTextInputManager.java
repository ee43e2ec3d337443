// Stand-in for React Native 0.63's stock TextInput view manager (see README): it makes the input
// view; the stock props are not reproduced.
package com.facebook.react.views.textinput;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

public class ReactTextInputManager extends ViewManager<ReactEditText, Object> {
    @Override
    public String getName() {
        return "AndroidTextInput";
    }

    @Override
    public ReactEditText createViewInstance(ThemedReactContext context) {
        return new ReactEditText(context);
    }
}
