package com.evrebex.scorpion.teams.module.conference;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrebex.scorpion.teams.TestHost;
import com.evrebex.scorpion.teams.module.conference.base.ConferenceReactPackage;
import com.evrebex.scorpion.teams.module.conference.screenshare.ScreenSharePackage;
import com.facebook.react.bridge.PromiseImpl;

import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the React host over the conference engines the app started, and waits for them as JS would. */
final class Conference {
    private Conference() {
    }

    static TestHost start() {
        return new TestHost(new ConferenceReactPackage(), new ScreenSharePackage());
    }

    /** Signs in as u1 ("Alice") and creates a meeting, which u1 hosts, once its members are known. */
    static TestHost startInMeeting() {
        TestHost host = start();
        host.call("ConferenceControlAPI", "initializeServer", TestHost.props("signal", "localhost"));
        settled(host.call("ConferenceControlAPI", "authenticate", "u1", "Alice"));
        settled(host.call("ConferenceControlAPI", "createAndJoinConference", true, false));
        event(host, "onAllMembers", 1);
        return host;
    }

    /** Runs the main looper, where the engine sends its events, until done holds (at most 5 s). */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static PromiseImpl settled(PromiseImpl promise) {
        await(promise::isSettled);
        return promise;
    }

    /** The last of the device events named name, once there are count of them. */
    static Object event(TestHost host, String name, int count) {
        await(() -> host.js().getDeviceEvents(name).size() >= count);
        List<Object> events = host.js().getDeviceEvents(name);
        return events.get(events.size() - 1);
    }
}
