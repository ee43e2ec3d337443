/*
 * Robolectric tests that drive the ConferenceControlAPI native module through TestHost the way
 * JavaScript would. Each call returns a promise, and the Conference helpers run the main looper
 * until that promise settles or until enough device events of a name have arrived. MaxEngine plays
 * the other side by opening meetings and acting for peers, and it is reset after every test. Most
 * tests begin from startInMeeting, where u1 ("Alice") is signed in and already hosts a meeting.
 */
package com.evrebex.scorpion.teams.module.conference;

import static com.evrebex.scorpion.teams.module.conference.Conference.event;
import static com.evrebex.scorpion.teams.module.conference.Conference.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.synevel.maxme.standin.MaxEngine;
import com.synevel.maxme.standin.ShadowMediaEngineJNI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConferenceControlTest {
    private static final String API = "ConferenceControlAPI";

    /**
     * Runs after every test because MaxEngine is reached through static calls and static fields,
     * which outlive each test instance.
     */
    @After
    public void forgetTheServer() {
        MaxEngine.reset();
    }

    @Test
    public void connectsToTheServerAndSignsIn() {
        TestHost host = Conference.start();
        host.call(API, "initializeServer", TestHost.props("signal", "localhost"));
        // The first connection event after initializeServer must report context 4 and state
        // CONNECTED, as the test pins them.
        ReadableMap connection = (ReadableMap) event(host, "MaxMeConnectionChanged", 1);
        assertEquals(4, connection.getInt("context"));
        assertEquals("CONNECTED", connection.getString("state"));
        // authenticate resolves with 0, the value errorConstantsAreDistinctWithOkZero shows to be
        // VCS_ERR_OK.
        assertEquals(0, settled(host.call(API, "authenticate", "u1", "Alice")).getValue());
    }

    /**
     * Simulates the network dropping and coming back over Ethernet by calling the engine's
     * connectivity receiver directly instead of sending a system broadcast.
     */
    @Test
    public void reconnectsWhenTheNetworkComesBackOverEthernet() {
        TestHost host = Conference.start();
        host.call(API, "initializeServer", TestHost.props("signal", "localhost"));
        event(host, "MaxMeConnectionChanged", 1);
        // The engine watches the network once per process, on the context it was first started with.
        BroadcastReceiver watch = ReflectionHelpers.getStaticField(ShadowMediaEngineJNI.class, "reachable");
        // The ConnectivityManager is taken from the engine's own stored context, so the shadow
        // configured below is the one reached through that context.
        Context engine = ReflectionHelpers.getStaticField(MaxEngine.class, "context");
        ConnectivityManager network = (ConnectivityManager) engine.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, which must produce a second event in state
        // RECONNECTING.
        shadowOf(network).setActiveNetworkInfo(null);
        watch.onReceive(engine, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("RECONNECTING", ((ReadableMap) event(host, "MaxMeConnectionChanged", 2)).getString("state"));
        // An Ethernet network, not Wi-Fi or mobile, in state CONNECTED must bring the third event
        // back to CONNECTED.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        watch.onReceive(engine, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("CONNECTED", ((ReadableMap) event(host, "MaxMeConnectionChanged", 3)).getString("state"));
    }

    /**
     * Covers a plain created meeting, a meeting created with an alias, and a meeting opened by
     * MaxEngine that is joined first by number and then by alias. Each meeting is quit before the
     * next step, so u1 is only ever in one meeting at a time.
     */
    @Test
    public void createsMeetingsAndJoinsByNumberAndAlias() {
        TestHost host = Conference.startInMeeting();
        ReadableArray members = (ReadableArray) settled(host.call(API, "getMembers")).getValue();
        assertEquals("Alice", members.getMap(0).getString("name"));
        assertTrue(members.getMap(0).getBoolean("isHost"));
        settled(host.call(API, "quitConference", false));

        ReadableMap created = (ReadableMap) settled(host.call(API, "createAndJoinConferenceWithAlias", "team-a", "teams", true, false)).getValue();
        assertEquals("team-a", created.getString("alias"));
        assertEquals("u1", created.getString("masterId"));
        settled(host.call(API, "quitConference", false));

        // The arguments are meeting number, alias, host uid and host name, as the later
        // meetingNumber, alias join and masterId checks show.
        MaxEngine.openMeeting("123456", "team-b", "h1", "Bob");
        ReadableMap joined = (ReadableMap) settled(host.call(API, "joinConference", "123456", true, true)).getValue();
        assertEquals("123456", joined.getString("meetingNumber"));
        assertEquals("h1", joined.getString("masterId"));
        settled(host.call(API, "quitConference", false));
        joined = (ReadableMap) settled(host.call(API, "joinConferenceWithAlias", "team-b", "teams", false, false)).getValue();
        assertEquals("123456", joined.getString("meetingNumber"));
        settled(host.call(API, "quitConference", false));

        // An unknown number rejects the promise. The reject code is the string form of
        // MaxMeErrorModule's VCS_ERR_MEETING_NOT_EXIST constant, so the test compares against that
        // exported value rather than a literal.
        PromiseImpl unknown = settled(host.call(API, "joinConference", "404", true, true));
        assertTrue(unknown.isRejected());
        Map<String, Object> errors = ((BaseJavaModule) host.manager.getNativeModuleRegistry().getModule("MaxMeErrorModule")).getConstants();
        assertEquals(String.valueOf(errors.get("VCS_ERR_MEETING_NOT_EXIST")), unknown.getRejectCode());
    }

    @Test
    public void leavesAndDismissesMeetings() {
        TestHost host = Conference.startInMeeting();
        // quitConference(false) resolves 0, and afterwards getMembers returns an empty array.
        assertEquals(0, settled(host.call(API, "quitConference", false)).getValue());
        assertEquals(0, ((ReadableArray) settled(host.call(API, "getMembers")).getValue()).size());

        settled(host.call(API, "createAndJoinConference", false, false));
        // The true flag is used on a meeting u1 has just created and hosts, and it also resolves
        // 0.
        assertEquals(0, settled(host.call(API, "quitConference", true)).getValue());

        // The empty alias means this meeting can only be joined by number.
        MaxEngine.openMeeting("123456", "", "h1", "Bob");
        settled(host.call(API, "joinConference", "123456", false, false));
        // When host h1 sends dismiss, JS gets MEETING_DISMISS_EVENT carrying true, and the member
        // list is empty afterwards.
        MaxEngine.peerAction("h1", "dismiss", "");
        assertEquals(true, event(host, "MEETING_DISMISS_EVENT", 1));
        assertEquals(0, ((ReadableArray) settled(host.call(API, "getMembers")).getValue()).size());
    }

    /**
     * Each event count is cumulative per name within one test, so count 1 waits for the first
     * event of that kind after the peer action.
     */
    @Test
    public void membersKickAndHostTransferReachJs() {
        TestHost host = Conference.startInMeeting();
        MaxEngine.peerJoin("p1", "Bob", true, false);
        assertEquals("Bob", ((ReadableMap) event(host, "onMemberJoin", 1)).getString("name"));
        // Kicking p1 resolves 0, and onMemberKicked carries only the uid string.
        assertEquals(0, settled(host.call(API, "kickMember", "p1")).getValue());
        assertEquals("p1", event(host, "onMemberKicked", 1));

        MaxEngine.peerJoin("p2", "Carol", true, false);
        // The first transfer resolves true and emits onHostChanged and onMemberRoleUpdate naming
        // p2. A repeat resolves false, because u1 is no longer the host.
        assertEquals(true, settled(host.call(API, "transferRole", "p2")).getValue());
        assertEquals("p2", event(host, "onHostChanged", 1));
        ReadableArray roles = (ReadableArray) event(host, "onMemberRoleUpdate", 1);
        assertEquals("p2", roles.getMap(0).getString("uid"));
        assertEquals(false, settled(host.call(API, "transferRole", "p2")).getValue());

        // The third argument is a JSON payload. It reaches JS in onMeetingOptionsChanged as a
        // nested options map, together with the sender in fromUid.
        MaxEngine.peerAction("p2", "options", "{\"locked\":true}");
        ReadableMap options = (ReadableMap) event(host, "onMeetingOptionsChanged", 1);
        assertEquals("p2", options.getString("fromUid"));
        assertTrue(options.getMap("options").getBoolean("locked"));
        MaxEngine.peerAction("p2", "recover", "");
        assertEquals("p2", event(host, "onMemberRecovered", 1));
        MaxEngine.peerLeave("p2");
        assertEquals("p2", event(host, "onMemberLeave", 1));
    }

    @Test
    public void switchesTheMeetingViewState() {
        TestHost host = Conference.startInMeeting();
        assertEquals(0, settled(host.call(API, "switchMeetingState", "state_desktop")).getValue());
        // Count 2 waits for the event that follows this switch, the second of its kind in the
        // test, which carries the requested type and u1 as owner.
        ReadableMap state = (ReadableMap) event(host, "state_change_event", 2);
        assertEquals("state_desktop", state.getString("type"));
        assertEquals("u1", state.getString("owner"));

        settled(host.call(API, "quitConference", false));
        // Outside a meeting, switching the state rejects the promise instead of resolving.
        assertTrue(settled(host.call(API, "switchMeetingState", "state_whiteboard")).isRejected());
    }

    @Test
    public void hostSetsMeetingOptions() {
        TestHost host = Conference.startInMeeting();
        // As host, u1's option update resolves true and is echoed back to JS in
        // onMeetingOptionsChanged.
        assertEquals(true, settled(host.call(API, "updateMeetingOptionState", "muted", true)).getValue());
        ReadableMap changed = (ReadableMap) event(host, "onMeetingOptionsChanged", 1);
        assertTrue(changed.getMap("options").getBoolean("muted"));

        MaxEngine.peerJoin("p1", "Bob", true, false);
        settled(host.call(API, "transferRole", "p1"));
        // Once the host role has passed to p1, u1's option update resolves false rather than
        // rejecting.
        assertEquals(false, settled(host.call(API, "updateMeetingOptionState", "locked", true)).getValue());
    }

    @Test
    public void errorConstantsAreDistinctWithOkZero() {
        TestHost host = Conference.start();
        Map<String, Object> errors = ((BaseJavaModule) host.manager.getNativeModuleRegistry().getModule("MaxMeErrorModule")).getConstants();
        assertEquals(0, errors.get("VCS_ERR_OK"));
        // Counting distinct values catches two constants that share a code, since any duplicate
        // would drop the set below 52.
        assertEquals(52, new HashSet<>(errors.values()).size());
    }
}
