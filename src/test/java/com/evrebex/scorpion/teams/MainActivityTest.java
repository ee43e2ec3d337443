/*
 * Checks MainActivity as a whole under Robolectric, with a freshly set up activity and the
 * application's React instance manager for every test. The tests assert which modules and view
 * managers were registered and which native events reached JS. They also check the broadcast sent
 * on a configuration change and how a crash report is logged. Traffic bound for JS is read back
 * from the device events the JS module registry recorded.
 */
package com.evrebex.scorpion.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JavaScriptModuleRegistry;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Field initializers run once per test instance, so every test starts from a new activity
     * taken through setup.
     */
    private final ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Initialized after the activity field, so the host has already been built when the manager is
     * read.
     */
    private final ReactInstanceManager manager = ((MainApplication) RuntimeEnvironment.getApplication())
            .getReactNativeHost().getReactInstanceManager();

    /**
     * Looked up again on each call from the current React context.
     */
    private JavaScriptModuleRegistry js() {
        return manager.getCurrentReactContext().getJSModuleRegistry();
    }

    @Test
    public void appStartsWithEveryModuleAndViewManager() {
        // Start-up must have planted at least one Timber tree.
        assertTrue(Timber.treeCount() > 0);
        assertEquals(Color.BLACK, activity.get().getWindow().getStatusBarColor());
        assertTrue(activity.get().getWindow().getDecorView().isShown());
        TreeSet<String> modules = new TreeSet<>();
        manager.getNativeModuleRegistry().getAllModules().forEach(module -> modules.add(module.getName()));
        // Compared as sorted sets, so order is ignored, but any added, missing or renamed module
        // fails.
        assertEquals(new TreeSet<>(Arrays.asList("AppModule", "ConferenceControlAPI", "JPushModule", "MaxMediaAPI",
                "MaxMeErrorModule", "PermissionsAndroid", "RNAirCast", "RNExitAppAPI", "RNFloatWindow", "RNLog",
                "RNLogReporter", "RNOta", "RNShareAPI", "RNSoundAPI", "RNSynevelAudiofocus", "RNSynevelCalldetection",
                "RNSynevelCookiesManager", "RNSynevelOrientation", "RNSynevelPhotoLibrary", "RenvivexPush",
                "SplashScreen", "ToastWidget")), modules);
        assertEquals(new TreeSet<>(Arrays.asList("ActiveVideoView", "AndroidTextInput", "LocalVideoView",
                "NativeChatView", "RemoteVideoView", "SSSurfaceView")),
                new TreeSet<>(manager.getUIManager().getViewManagers().keySet()));
    }

    @Test
    public void keysOpenedNotificationsAndTheEndReachJs() {
        activity.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.get().onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        // Each key press yields exactly one event, and that event carries the key code.
        assertEquals(Collections.singletonList(KeyEvent.KEYCODE_VOLUME_UP), js().getDeviceEvents("KEY_DOWN_EVENT"));
        assertEquals(Collections.singletonList(KeyEvent.KEYCODE_VOLUME_UP), js().getDeviceEvents("KEY_UP_EVENT"));

        // The intent's extra is JSON, and only its n_extras object is forwarded to JS, as a
        // string.
        activity.newIntent(new Intent().putExtra("JMessageExtra", "{\"n_extras\":{\"room\":4}}"));
        assertEquals(Collections.singletonList("{\"room\":4}"), js().getDeviceEvents("ON_MESSAGE_OPENED"));

        // The registry is taken before teardown and read afterwards, so the destroy event is
        // looked for in the context the activity used.
        JavaScriptModuleRegistry js = js();
        activity.pause().stop().destroy();
        assertEquals(Collections.singletonList(true), js.getDeviceEvents("ACTIVITY_DESTORY_EVENT"));
    }

    @Test
    public void configurationChangeIsBroadcast() {
        Configuration landscape = new Configuration(activity.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The most recent broadcast must carry the changed configuration as its newConfig extra.
        activity.configurationChange(landscape);
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent broadcast = sent.get(sent.size() - 1);
        assertEquals("onConfigurationChanged", broadcast.getAction());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE,
                ((Configuration) broadcast.getParcelableExtra("newConfig")).orientation);
    }

    @Test
    public void crashHandedToBuglyReachesTheJsLog() {
        // Native logging is switched on first so that the crash text is forwarded to JS, and it is
        // switched off again at the end.
        manager.getNativeModuleRegistry().invoke("RNLog", "enableNativeLog", Collections.singletonList(true));
        ((MainApplication) RuntimeEnvironment.getApplication()).crashHandleCallback
                .onCrashHandleStart(0, "java.lang.IllegalStateException", "boom", "at Room.join");
        // Only the first RNNativeLog event is read; its message must start with the application's
        // prefix and contain the crash message.
        String logged = ((ReadableMap) js().getDeviceEvents("RNNativeLog").get(0)).getString("message");
        assertTrue(logged, logged.startsWith("MainApplication: uncaught exception") && logged.contains("errorMsg =boom"));
        manager.getNativeModuleRegistry().invoke("RNLog", "enableNativeLog", Collections.singletonList(false));
    }
}
