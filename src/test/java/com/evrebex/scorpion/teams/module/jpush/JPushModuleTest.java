/*
 * Robolectric tests for JPushModule, using a fresh TestHost for each test. The local call helper
 * idles the main looper after each bridge call, so work delivered there settles the promise before
 * its value is read. JPushCloud is read back to check the alias, badge, posted notifications and
 * opened messages.
 */
package com.evrebex.scorpion.teams.module.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.bridge.PromiseImpl;

import cn.jpush.android.api.JPushCloud;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JPushModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private TestHost host;

    @Before
    public void start() {
        host = new TestHost(new JPushPackage());
    }

    /**
     * Idling right after the call lets main-looper callbacks settle the promise, so callers read
     * getValue without waiting.
     */
    private PromiseImpl call(String method, Object... args) {
        PromiseImpl promise = host.call("JPushModule", method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return promise;
    }

    @Test
    public void aliasIsSettledByTheReceiverAndDeleted() {
        assertEquals(0, call("setAlias", "alice").getValue());
        assertEquals("alice", JPushCloud.alias());
        // An alias containing a space resolves with a nonzero code instead of rejecting.
        assertTrue((int) call("setAlias", "no spaces").getValue() != 0);
        assertEquals(true, call("deleteAlias").getValue());
        assertEquals("", JPushCloud.alias());
    }

    @Test
    public void setAliasRightAfterDeleteAliasGetsItsOwnResult() {
        // This call is not idled, so deleteAlias and setAlias are pending together. setAlias must
        // still resolve with its own failure code, 6003, rather than the delete's result.
        host.call("JPushModule", "deleteAlias");
        assertEquals(6003, call("setAlias", "no spaces").getValue());
    }

    @Test
    public void stopResumeClearPermissionAndBadge() {
        call("stopPush");
        // While push is stopped, pushNotification returns -1, and nothing is posted.
        assertEquals(-1, JPushCloud.pushNotification("Standup", "in 5 minutes", "{}"));
        call("resumePush");
        JPushCloud.pushNotification("Standup", "in 5 minutes", "{}");
        assertEquals(1, notifications.getActiveNotifications().length);
        call("clearAllNotifications");
        assertEquals(0, notifications.getActiveNotifications().length);

        assertEquals(true, call("hasPushPermission").getValue());
        shadowOf(notifications).setNotificationsEnabled(false);
        // hasPushPermission follows the system's notifications-enabled setting.
        assertEquals(false, call("hasPushPermission").getValue());

        call("setBadge", 3);
        assertEquals(3, JPushCloud.badge());
    }

    @Test
    public void openedNotificationReachesJsAndIsReported() throws Exception {
        // Registering MainActivity as the launcher activity lets opening a notification start it,
        // which the last assertions check.
        ComponentName launcher = new ComponentName(app, "com.evrebex.scorpion.teams.MainActivity");
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);

        int id = JPushCloud.pushNotification("Standup", "in 5 minutes", "{\"room\":4}");
        shadowOf(Looper.getMainLooper()).idle();
        // Opening must send the notification's JSON extras to JS as ON_MESSAGE_OPENED, record its
        // id as opened, and launch the activity with the title extra.
        assertTrue(JPushCloud.openNotification(id));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("{\"room\":4}"), host.js().getDeviceEvents("ON_MESSAGE_OPENED"));
        assertEquals(Collections.singletonList(String.valueOf(id)), JPushCloud.openedMessages());
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(launcher, launched.getComponent());
        assertEquals("Standup", launched.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
    }
}
