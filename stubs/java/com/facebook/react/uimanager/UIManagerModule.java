// Part of the React Native host stand-in (see README): the views JS creates, by tag, each made and
// updated by the view manager registered under its name (a later manager with the same name wins).
package com.facebook.react.uimanager;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UIManagerModule {
    private final ReactApplicationContext mReactContext;
    private final Map<String, ViewManager> mViewManagers = new LinkedHashMap<>();
    private final Map<Integer, View> mViews = new HashMap<>();
    private final Map<Integer, ViewManager> mViewManagerByTag = new HashMap<>();
    private ViewGroup mRootView;

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
        mReactContext = reactContext;
        for (ViewManager viewManager : viewManagers) {
            mViewManagers.put(viewManager.getName(), viewManager);
        }
    }

    public Map<String, ViewManager> getViewManagers() {
        return mViewManagers;
    }

    /** Views created after this are shown in the root view. */
    public void setRootView(ViewGroup rootView) {
        mRootView = rootView;
    }

    @SuppressWarnings("unchecked")
    public View createView(int tag, String className, ReadableMap props) {
        ViewManager viewManager = mViewManagers.get(className);
        if (viewManager == null) {
            throw new IllegalArgumentException("No ViewManager found for class " + className);
        }
        android.app.Activity activity = mReactContext.getCurrentActivity();
        ThemedReactContext themedContext = new ThemedReactContext(mReactContext,
                activity != null ? activity : mReactContext.getBaseContext());
        // Creating, updating and commanding a view all run at once on the calling thread here,
        // while React Native queues these operations and applies them in batches on the UI thread.
        View view = viewManager.createView(themedContext);
        view.setId(tag);
        mViews.put(tag, view);
        mViewManagerByTag.put(tag, viewManager);
        if (props != null) {
            viewManager.updateProperties(view, props);
        }
        // This adds every created view straight to the root view, while React Native attaches a
        // view only when JS gives it a parent through manageChildren or setChildren.
        if (mRootView != null) {
            mRootView.addView(view);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public void updateView(int tag, ReadableMap props) {
        mViewManagerByTag.get(tag).updateProperties(resolveView(tag), props);
    }

    /** Runs a command by name: through getCommandsMap's id when it has one, else by name. */
    @SuppressWarnings("unchecked")
    public void dispatchViewManagerCommand(int tag, String command, ReadableArray args) {
        ViewManager viewManager = mViewManagerByTag.get(tag);
        Map<String, Integer> commands = viewManager.getCommandsMap();
        if (commands != null && commands.containsKey(command)) {
            viewManager.receiveCommand(resolveView(tag), commands.get(command), args);
        } else {
            viewManager.receiveCommand(resolveView(tag), command, args);
        }
    }

    @SuppressWarnings("unchecked")
    public void dropView(int tag) {
        View view = mViews.remove(tag);
        if (view == null) {
            throw new IllegalArgumentException("No view with tag " + tag);
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mViewManagerByTag.remove(tag).onDropViewInstance(view);
    }

    public View resolveView(int tag) {
        View view = mViews.get(tag);
        if (view == null) {
            throw new IllegalArgumentException("No view with tag " + tag);
        }
        return view;
    }
}
