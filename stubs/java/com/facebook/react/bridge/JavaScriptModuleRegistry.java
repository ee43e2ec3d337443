// Part of the React Native host stand-in (see README): the JS side of the bridge. Every call that
// native code makes on a JS module (device events, view events, callable JS modules) is recorded
// here and printed.
package com.facebook.react.bridge;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JavaScriptModuleRegistry {

    /** One call from native code into JS. */
    public static final class Invocation {
        public final String module;
        public final String method;
        public final Object[] args;

        Invocation(String module, String method, Object[] args) {
            this.module = module;
            this.method = method;
            this.args = args == null ? new Object[0] : args;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(module).append('.').append(method).append('(');
            for (int i = 0; i < args.length; i++) {
                sb.append(i == 0 ? "" : ", ").append(toJs(args[i]));
            }
            return sb.append(')').toString();
        }
    }

    private final List<Invocation> mInvocations = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJavaScriptModule(Class<T> jsInterface) {
        // The proxy only records and prints each call and returns null, so nothing runs in JS;
        // React Native sends each call on to the JS thread.
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return objectMethod(proxy, method, args);
                    }
                    Invocation call = new Invocation(jsInterface.getSimpleName(), method.getName(), args);
                    mInvocations.add(call);
                    System.out.println("JS <- " + call);
                    return null;
                });
    }

    private static Object objectMethod(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            default:
                return "JS module proxy";
        }
    }

    public List<Invocation> getInvocations() {
        return mInvocations;
    }

    /** The data of every RCTDeviceEventEmitter event named eventName, in the order sent. */
    public List<Object> getDeviceEvents(String eventName) {
        List<Object> out = new ArrayList<>();
        for (Invocation call : mInvocations) {
            if (call.module.equals("RCTDeviceEventEmitter") && eventName.equals(call.args[0])) {
                out.add(call.args[1]);
            }
        }
        return out;
    }

    /** Writes a bridge or Java value as JS would see it. */
    public static String toJs(Object v) {
        if (v == null) {
            return "null";
        } else if (v instanceof String) {
            return org.json.JSONObject.quote((String) v);
        } else if (v instanceof ReadableMap) {
            return toJs(((ReadableMap) v).toHashMap());
        } else if (v instanceof ReadableArray) {
            return toJs(((ReadableArray) v).toArrayList());
        } else if (v instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sb.length() == 1 ? "" : ", ").append(toJs(String.valueOf(e.getKey())))
                        .append(": ").append(toJs(e.getValue()));
            }
            return sb.append('}').toString();
        } else if (v instanceof Collection) {
            StringBuilder sb = new StringBuilder("[");
            for (Object o : (Collection<?>) v) {
                sb.append(sb.length() == 1 ? "" : ", ").append(toJs(o));
            }
            return sb.append(']').toString();
        } else if (v instanceof Object[]) {
            return toJs(java.util.Arrays.asList((Object[]) v));
        }
        return String.valueOf(v);
    }
}
