/*
 * Drives RNFloatWindow and its FloatService under Robolectric. The permission result comes back as
 * WINDOW_PERMISSION events. Showing and hiding the window go through service start intents, which
 * run delivers because Robolectric only records them. Window counts from the window manager shadow
 * are compared against a baseline that includes the resumed activity's own window.
 */
package com.evrebex.scorpion.teams.module.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowPackageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the newest WINDOW_PERMISSION event, so events from earlier checks do not matter.
     */
    private boolean permission(TestHost host) {
        host.call("RNFloatWindow", "checkFloatWindowPermission");
        List<Object> events = host.js().getDeviceEvents("WINDOW_PERMISSION");
        return ((ReadableMap) events.get(events.size() - 1)).getBoolean("isOpenWindowPermission");
    }

    /** Android runs the start command the module asked for. */
    private ServiceController<FloatService> run(ServiceController<FloatService> service) {
        Intent start = shadowOf(app).getNextStartedService();
        // The first call builds and creates the service; later calls reuse the controller, so one
        // instance receives every command.
        return (service == null ? Robolectric.buildService(FloatService.class, start).create() : service.withIntent(start))
                .startCommand(0, 1);
    }

    private int windows() {
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews().size();
    }

    @Test
    public void showsAndHidesTheWindowWithItsForegroundNotificationUntilStopped() {
        TestHost host = new TestHost(new FloatWindowPackage());
        host.manager.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        // Without overlay permission the check reports false.
        assertFalse(permission(host));
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(permission(host));
        // Baseline before the float window: the resumed activity's own views.
        int pages = windows();

        host.call("RNFloatWindow", "setFloatWindowVisiable", true);
        ServiceController<FloatService> service = run(null);
        assertEquals(pages + 1, windows());
        // The foreground notification id asserted here is the one expected gone after destroy.
        assertEquals(1025, shadowOf(service.get()).getLastForegroundNotificationId());

        host.call("RNFloatWindow", "setFloatWindowVisiable", false);
        // Hiding removes the view while the same service instance keeps running.
        run(service);
        assertEquals(pages, windows());

        host.call("RNFloatWindow", "setFloatWindowVisiable", true);
        run(service);
        host.call("RNFloatWindow", "stopService");
        // stopService only records a stop request, so the test destroys the service itself.
        assertEquals(FloatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertEquals(pages, windows());
        // Destroying the service removes both the window and the foreground notification.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1025));
    }
}
