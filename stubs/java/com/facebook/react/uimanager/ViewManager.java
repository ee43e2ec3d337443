// Stand-in for React Native 0.63's ViewManager (see README): creates views, sets @ReactProp
// properties and runs commands.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class ViewManager<T extends View, C> extends BaseJavaModule {

    @Override
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        addEventEmitters(reactContext, view);
        return view;
    }

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public void onDropViewInstance(T view) {
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public void receiveCommand(T root, String commandId, ReadableArray args) {
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedViewConstants() {
        return null;
    }

    /** The @ReactProp setters of this manager by prop name. */
    public Map<String, Method> getPropSetters() {
        Map<String, Method> setters = new HashMap<>();
        for (Method m : getClass().getMethods()) {
            ReactProp prop = m.getAnnotation(ReactProp.class);
            if (prop != null && m.getParameterTypes().length == 2) {
                setters.put(prop.name(), m);
            }
        }
        return setters;
    }

    /** Sets each prop through its @ReactProp setter; a null value gives the setter's default. */
    public void updateProperties(T view, ReadableMap props) {
        // React Native calls onAfterUpdateTransaction once all props are set, and this stub has no
        // such step.
        Map<String, Method> setters = getPropSetters();
        ReadableMapKeySetIterator it = props.keySetIterator();
        while (it.hasNextKey()) {
            String name = it.nextKey();
            Method setter = setters.get(name);
            if (setter == null) {
                continue;
            }
            Class<?> type = setter.getParameterTypes()[1];
            Object value = valueOf(props, name);
            if (value == null) {
                value = defaultValue(setter.getAnnotation(ReactProp.class), type);
            }
            try {
                setter.invoke(this, view, NativeModuleRegistry.convert(value, type));
            } catch (InvocationTargetException e) {
                // This rethrows the setter's own exception, while React Native wraps any setter
                // failure in a JSApplicationIllegalArgumentException that names the prop and the
                // view manager.
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object valueOf(ReadableMap props, String name) {
        switch (props.getType(name)) {
            case Boolean:
                return props.getBoolean(name);
            case Number:
                return props.getDouble(name);
            case String:
                return props.getString(name);
            case Map:
                return props.getMap(name);
            case Array:
                return props.getArray(name);
            default:
                return null;
        }
    }

    private static Object defaultValue(ReactProp prop, Class<?> type) {
        if (type == boolean.class) {
            return prop.defaultBoolean();
        } else if (type == int.class) {
            return prop.defaultInt();
        } else if (type == float.class) {
            return prop.defaultFloat();
        } else if (type == double.class) {
            return prop.defaultDouble();
        }
        return null;
    }
}
