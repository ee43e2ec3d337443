package com.evrebex.scorpion.teams;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.JavaScriptModuleRegistry;
import com.facebook.react.bridge.PromiseImpl;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.HashMap;
import java.util.Map;

/** Starts the React Native host stand-in with the given packages and calls it as JS would. */
public final class TestHost {
    public final ReactInstanceManager manager;

    public TestHost(ReactPackage... packages) {
        manager = new ReactInstanceManager(RuntimeEnvironment.getApplication(), Arrays.asList(packages));
        manager.createReactContextInBackground();
    }

    public PromiseImpl call(String module, String method, Object... args) {
        return manager.getNativeModuleRegistry().invoke(module, method, Arrays.asList(args));
    }

    public JavaScriptModuleRegistry js() {
        return manager.getCurrentReactContext().getJSModuleRegistry();
    }

    /** A package of one module, for modules whose own package is not in the build yet. */
    public static ReactPackage moduleOf(Function<ReactApplicationContext, NativeModule> create) {
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext context) {
                return Collections.singletonList(create.apply(context));
            }

            @Override
            public List<com.facebook.react.uimanager.ViewManager> createViewManagers(ReactApplicationContext context) {
                return Collections.emptyList();
            }
        };
    }

    /** Waits up to ten seconds for work on other threads (a promise, a server) to make condition true. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    public static JavaOnlyMap props(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return JavaOnlyMap.from(map);
    }
}
