// Part of the React Native host stand-in (see README): native modules by JS name, and @ReactMethod
// calls made the way JS makes them.
package com.facebook.react.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NativeModuleRegistry {
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();

    public void add(NativeModule module) {
        String name = module.getName();
        NativeModule existing = mModules.get(name);
        if (existing != null && !module.canOverrideExistingModule()) {
            throw new IllegalStateException("Native module " + module.getClass().getSimpleName()
                    + " tried to override " + existing.getClass().getSimpleName() + " for module name "
                    + name + ". If this was your intention, set canOverrideExistingModule=true");
        }
        mModules.put(name, module);
    }

    public NativeModule getModule(String name) {
        return mModules.get(name);
    }

    public Collection<NativeModule> getAllModules() {
        return mModules.values();
    }

    /**
     * Calls module.method with the JS arguments (JSON-like Java values). A trailing Promise and any
     * Callback parameters are supplied by the host; the returned PromiseImpl records them.
     */
    public PromiseImpl invoke(String moduleName, String methodName, List<?> jsArgs) {
        NativeModule module = mModules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("No native module named " + moduleName);
        }
        String call = moduleName + "." + methodName;
        Method target = null;
        int expected = -1;
        for (Class<?> c = module.getClass(); c != null && target == null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Methods with the same name are told apart by JS arity here; React Native rejects
                // a module that declares two @ReactMethods with one name.
                if (m.isAnnotationPresent(ReactMethod.class) && m.getName().equals(methodName)) {
                    expected = jsArity(m);
                    if (expected == jsArgs.size()) {
                        target = m;
                        break;
                    }
                }
            }
        }
        if (target == null) {
            throw new IllegalArgumentException(expected < 0 ? call + " is not a @ReactMethod"
                    : call + " got " + jsArgs.size() + " arguments, expected " + expected);
        }
        PromiseImpl promise = new PromiseImpl(call);
        Class<?>[] types = target.getParameterTypes();
        Object[] args = new Object[types.length];
        int next = 0;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Promise.class) {
                args[i] = promise;
            } else if (types[i] == Callback.class) {
                args[i] = promise.callback();
            } else {
                args[i] = convert(jsArgs.get(next++), types[i]);
            }
        }
        target.setAccessible(true);
        try {
            target.invoke(module, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return promise;
    }

    private static int jsArity(Method m) {
        int n = 0;
        for (Class<?> t : m.getParameterTypes()) {
            // Promise and Callback parameters take no JS argument in this stub. In React Native,
            // each Callback consumes one JS function argument, and a Promise consumes two and must
            // be the last parameter.
            if (t != Promise.class && t != Callback.class) {
                n++;
            }
        }
        return n;
    }

    /** Converts a JS value (JSON-like Java value) to a bridge parameter type. */
    @SuppressWarnings("unchecked")
    public static Object convert(Object value, Class<?> type) {
        if (type == ReadableMap.class) {
            return value == null || value instanceof ReadableMap ? value : JavaOnlyMap.from((Map<String, ?>) value);
        } else if (type == ReadableArray.class) {
            return value == null || value instanceof ReadableArray ? value : JavaOnlyArray.from((List<?>) value);
        } else if (type == String.class || type == Boolean.class || type == boolean.class || value == null) {
            return value;
        } else if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        } else if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        } else if (type == float.class || type == Float.class) {
            return ((Number) value).floatValue();
        }
        throw new IllegalArgumentException("Unsupported bridge type " + type.getName());
    }
}
