/*
 * Drives the RenvivexPush native module against PushServer under Robolectric, checking connection,
 * alias and tags, stop and resume, notifications, and vendor push info. Robolectric only records
 * the services the app starts, so await runs each start intent on a ServiceController kept per
 * class and idles the main looper. It polls its condition every 20 ms, for up to 500 rounds.
 * Before each test, the server is started, builder 5 is cached and the client connects, and the
 * test reads its cid and waits for the push-initialized broadcast. After each test, the server is
 * stopped and the test waits for the message center to drop the session. Server-side state is read
 * per client through server().
 */
package com.evrebex.scorpion.teams.module.seewopush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.PromiseImpl;
import com.renvivex.library.mc.data.McPrefs;
import com.renvivex.library.push.core.PushBroadcaster;
import com.renvivex.library.push.data.BuilderCache;
import com.renvivex.rtmq.server.PushServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RenvivexPushModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One controller per service class name, so a later start intent reaches the same created
     * instance instead of creating the service again.
     */
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    private TestHost host;
    /**
     * Client id assigned on connect; keys every server() lookup and server push.
     */
    private String cid;

    @Before
    public void connect() throws Exception {
        // Returns the gateway address handed to connectPushService.
        String gateway = PushServer.start();
        // a builder a previous run cached under id 5: ongoing, not auto-cancelled
        BuilderCache.put(5, "basic_____-2_____" + Notification.FLAG_ONGOING_EVENT + "_____" + android.R.drawable.ic_dialog_info);
        host = new TestHost(new RenvivexPushPackage());
        host.call("RenvivexPush", "connectPushService", "", gateway, "teams", new JavaOnlyMap());
        // isPushConnected is called anew each round and its value read at once; anything but TRUE,
        // including no value yet, keeps waiting.
        await(() -> Boolean.TRUE.equals(host.call("RenvivexPush", "isPushConnected").getValue()));
        // Read only once connected, so the cid is the one the server knows.
        cid = McPrefs.getCid();
        // the push service is ready once the server took the push info it sends on start
        await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(
                i -> "com.renvivex.library.push.intent.PUSH_INITIALIZED".equals(i.getAction())));
    }

    @After
    public void stopServer() throws Exception {
        PushServer.stop();
        // the dropped session reaches the message center before the next test starts
        await(() -> !McPrefs.isReady());
    }

    /**
     * First client record the server holds for this test's cid.
     */
    private Map<String, Object> server() {
        return PushServer.clients(cid).get(0);
    }

    /** Runs the services the app started, as Android would, and the main looper, until the condition holds. */
    private void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            Intent started;
            // Drains every start intent queued since the last round before idling the looper.
            while ((started = shadowOf(app).getNextStartedService()) != null) {
                Class<?> type = Class.forName(started.getComponent().getClassName());
                // computeIfAbsent creates the service once; the round number is passed as the
                // start id.
                services.computeIfAbsent(type.getName(),
                        name -> Robolectric.buildService(type.asSubclass(android.app.Service.class)).create())
                        .withIntent(started).startCommand(0, i);
            }
            // Runs main-thread work such as broadcast receivers before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached after 500 rounds without the condition holding.
        fail("timed out");
    }

    private PromiseImpl settled(PromiseImpl promise) throws Exception {
        await(promise::isSettled);
        return promise;
    }

    @Test
    public void connectsThroughTheGatewayAndDisconnects() throws Exception {
        // No wait is needed here, since setup already waited for the connection.
        assertEquals(true, server().get("connected"));
        await(() -> host.js().getDeviceEvents("onPushServiceConnectionChanged").contains(true));
        host.call("RenvivexPush", "disconnectPushService");
        // The module reports disconnected before the server has seen the socket close.
        await(() -> Boolean.FALSE.equals(host.call("RenvivexPush", "isPushConnected").getValue()));
        // the server sees the socket close a moment after the client has dropped it
        await(() -> Boolean.FALSE.equals(server().get("connected")));
        await(() -> host.js().getDeviceEvents("onPushServiceConnectionChanged").contains(false));
    }

    @Test
    public void aliasAndTagsSettleByTheServersAnswer() throws Exception {
        // A non-empty alias resolves true only after the server answers; the server then holds it.
        assertEquals(true, settled(host.call("RenvivexPush", "setAlias", "alice")).getValue());
        assertEquals("alice", server().get("alias"));
        // An empty alias resolves true at once, while the server clears it a moment later.
        assertEquals(true, host.call("RenvivexPush", "setAlias", "").getValue());
        await(() -> "".equals(server().get("alias")));

        // Tags behave the same way: the server stores a one-element list for the text, and an
        // empty string empties the list.
        assertEquals(true, settled(host.call("RenvivexPush", "setTags", "team a")).getValue());
        assertEquals(java.util.Collections.singletonList("team a"), server().get("tags"));
        assertEquals(true, host.call("RenvivexPush", "setTags", "").getValue());
        await(() -> ((List<?>) server().get("tags")).isEmpty());
    }

    @Test
    public void aSecondSetAliasBeforeTheAnswerSettlesTheFirst() throws Exception {
        PromiseImpl first = host.call("RenvivexPush", "setAlias", "alice");
        PromiseImpl second = host.call("RenvivexPush", "setAlias", "bob");
        // Calling setAlias again before the first answer settles the first call with false; the
        // second settles on its own, and the server keeps the later alias.
        assertEquals(false, settled(first).getValue());
        settled(second);
        await(() -> "bob".equals(server().get("alias")));
    }

    @Test
    public void stoppedPushGetsNothingUntilResumed() throws Exception {
        host.call("RenvivexPush", "stopPush");
        await(() -> Boolean.TRUE.equals(server().get("stopped")));
        // This message must never arrive: after resuming, exactly one message is counted.
        PushServer.pushMessage(cid, "while stopped");
        host.call("RenvivexPush", "resumePush");
        await(() -> Boolean.FALSE.equals(server().get("stopped")));
        // The server returns the message id, which the broadcast carries as extra_message_id.
        long id = PushServer.pushMessage(cid, "hello");
        await(() -> messages().contains(id + " hello"));
        assertEquals(1, messages().size());
    }

    /**
     * Each MESSAGE_RECEIVED broadcast becomes "id text", with -1 where the id extra is missing.
     */
    private List<String> messages() {
        List<String> list = new java.util.ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.renvivex.library.push.intent.MESSAGE_RECEIVED".equals(i.getAction())) {
                list.add(i.getLongExtra("extra_message_id", -1) + " " + i.getStringExtra("extra_message"));
            }
        }
        return list;
    }

    @Test
    public void notificationIsShownWithItsBuilderAndStyleAndItsOpeningReported() throws Exception {
        // The push asks for style 1, whose big text must show, and for builder 5 cached in setup.
        Map<String, Object> push = new HashMap<>();
        push.put("title", "Standup");
        push.put("alert", "in 5 minutes");
        push.put("style", 1);
        push.put("bigText", "Daily standup in room 4, in 5 minutes");
        push.put("builderId", 5);
        push.put("extras", "{\"room\":4}");
        long id = PushServer.pushNotification(cid, push);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is posted under the message id cast to int.
        await(() -> shadowOf(manager).getNotification((int) id) != null);
        Notification shown = shadowOf(manager).getNotification((int) id);
        assertEquals("Standup", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Daily standup in room 4, in 5 minutes", shown.extras.getString(Notification.EXTRA_BIG_TEXT));
        // An exact match: builder 5's ongoing flag plus show-lights and no other flag, so no
        // auto-cancel flag.
        assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_SHOW_LIGHTS, shown.flags);

        // Firing the content intent must both report the open to the server by message id and pass
        // the extras string to JS.
        shown.contentIntent.send();
        await(() -> PushServer.openedMessages().contains(id));
        await(() -> host.js().getDeviceEvents("onPushServiceNotificationOpened").contains("{\"room\":4}"));
    }

    @Test
    public void vendorTokenReachesTheServerAsPushInfo() throws Exception {
        // The vendor string the server receives is upper case: "vivo" reaches it as "VIVO".
        ShadowBuild.setManufacturer("vivo");
        // the push service starts again, as after the app's next start
        PushBroadcaster.init(new HashMap<>());
        await(() -> server().get("pushInfo") != null);
        JSONObject info = new JSONObject((String) server().get("pushInfo"));
        assertEquals("VIVO", info.getString("vendor"));
        // The token sent is the one BuilderCache stores.
        assertEquals(BuilderCache.loadToken(), info.getString("token"));
        // the app hears the same push info back in the operation result
        await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> i.getIntExtra("extra_operation_type", -1) == 2
                && server().get("pushInfo").equals(i.getStringExtra("extra_push_info"))));
    }
}
