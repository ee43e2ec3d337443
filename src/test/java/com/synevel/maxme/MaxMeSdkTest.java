/*
 * Drives the MaxMe conference, media, mark and whiteboard services against MaxEngine, whose static
 * calls open meetings, add peers and take locks that the services then observe. Before each test
 * the SDK is initialised, a recording proxy listens for conference events, and alice signs in to a
 * server at localhost. Tests cover conference info and option round trips, lock rules that depend
 * on another peer's lock, how video renderers are bound and released, and whether WebRTC warnings
 * keep their log level.
 */
package com.synevel.maxme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceView;

import com.synevel.maxme.standin.MaxEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.SurfaceViewRenderer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MaxMeSdkTest {
    private MaxConferenceService conference;
    private MaxMediaService media;
    /**
     * Each listener callback is appended as its method name followed by its arguments, in call
     * order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void signIn() {
        MaxMeFactory.MAXME.init(RuntimeEnvironment.getApplication());
        conference = MaxMeFactory.MAXME.getMaxConferenceService();
        media = MaxMeFactory.MAXME.getMaxMediaService();
        conference.setOnConferenceEventListener(record(MaxConferenceService.IConferenceEventListener.class));
        conference.connectServerWithConfig(Collections.singletonMap(MaxConferenceService.IConferenceEventListener.KEY_SERVER_ADDRESS, "localhost"));
        // 0 is the success code throughout these services.
        assertEquals(0, conference.authenticate("alice", "Alice"));
    }

    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type) {
        // The proxy implements any listener interface by recording each call and returning null,
        // so it suits only methods returning void or an object.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    events.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
                    return null;
                });
    }

    @Test
    public void conferenceInfoAndOptionsComeBackParsed() {
        ConferenceSettings settings = new ConferenceSettings();
        settings.mAlias = "weekly";
        settings.mOptions.put("locked", true);
        assertEquals(0, conference.fastConference(settings, true, false));

        // The returned info carries the same number as settings, the alias given, alice as owner
        // and master, and the options set.
        ConferenceSettings info = conference.getCurrentConferenceInfo();
        assertEquals(settings.mNumber, info.mNumber);
        assertEquals("weekly", info.mAlias);
        assertEquals("alice", info.mOwner);
        assertEquals("alice", info.mMasterID);
        assertEquals(Collections.singletonMap("locked", true), info.mOptions);

        Map<String, Boolean> options = new HashMap<>();
        options.put("muted", true);
        options.put("isMute", false);
        // Of the two options, only muted=true appears in the change event below, and it sets
        // mAudioMuted.
        assertEquals(0, conference.setOptions(options));
        // The change event is delivered on the main looper, so the looper is idled before the last
        // event is read.
        shadowOf(Looper.getMainLooper()).idle();
        String changed = events.get(events.size() - 1);
        assertEquals("onOptionsChanged", changed.substring(0, changed.indexOf('[')));
        assertEquals(true, changed.endsWith(", alice, {muted=true}]"));
        assertEquals(true, conference.getCurrentConferenceInfo().mConferenceStatus.mAudioMuted);

        assertEquals(0, conference.dismissConference());
        // After dismissal, joining the same settings fails with SERVICE_MEETING_NOT_EXIST and the
        // info's owner is an empty string.
        assertEquals((int) MaxErrorCode.SERVICE_MEETING_NOT_EXIST, conference.joinConferenceWithResult(settings, true, true).mCode);
        assertEquals("", conference.getCurrentConferenceInfo().mOwner);
    }

    @Test
    public void lockWaitsForTheChannelsAnswer() {
        MaxMarkService mark = MaxMeFactory.MAXME.getMarkService();
        mark.setUserId("alice");
        // Locking before connect fails, and while bob holds the mark lock alice's attempt also
        // fails; once bob releases it, her lock succeeds.
        assertEquals((int) MaxErrorCode.LOCK_FAILED, mark.lock());
        assertEquals(0, mark.connect("mark://localhost"));
        MaxEngine.peerLock("mark", "bob", true);
        assertEquals((int) MaxErrorCode.LOCK_FAILED, mark.lock());
        MaxEngine.peerLock("mark", "bob", false);
        assertEquals(0, mark.lock());
        assertEquals(0, mark.unlock());
        // A second unlock fails because the lock is no longer held.
        assertEquals((int) MaxErrorCode.UNLOCK_FAILED, mark.unlock());

        MaxWhiteboardService board = MaxMeFactory.MAXME.getMaxWhiteboardService();
        board.setUserId("alice");
        assertEquals(0, board.connect("board://localhost"));
        // With no other peer holding it, the whiteboard locks at once and follows the same unlock
        // rule.
        assertEquals(0, board.lock());
        assertEquals(0, board.unlock());
        assertEquals((int) MaxErrorCode.UNLOCK_FAILED, board.unlock());
    }

    @Test
    public void renderersAreKeptUntilReplacedOrRemoved() {
        // bob opens the meeting and carol joins before alice does, so carol's video is there to
        // subscribe to.
        MaxEngine.openMeeting("100200300", "", "bob", "Bob");
        MaxEngine.peerJoin("carol", "Carol", true, true);
        assertEquals(0, conference.joinConference("100200300", true, true));
        SurfaceViewRenderer first = (SurfaceViewRenderer) media.createVideoRenderer(RuntimeEnvironment.getApplication());
        SurfaceViewRenderer second = (SurfaceViewRenderer) media.createVideoRenderer(RuntimeEnvironment.getApplication());
        media.initVideoRendererContext(first, false);
        media.initVideoRendererContext(second, false);

        assertEquals(0, media.addRemoteVideo(first, "carol", MaxMediaService.Resolution.RESOLUTION_360));
        // A second renderer for carol replaces the first, whose EGL context is released at once.
        assertEquals(0, media.addRemoteVideo(second, "carol", MaxMediaService.Resolution.RESOLUTION_360));
        assertNull(eglContext(first));
        // The stretch settings land on the current renderer, second, not on the replaced one.
        assertEquals(0, media.setVideoOutputStretch("carol", true, MaxMediaService.ViewStretch.Uniform, MaxMediaService.ViewStretch.Uniform, 640, 360));
        assertNotNull(ReflectionHelpers.getField(second, "stretch"));
        assertEquals(0, media.removeRemoteVideo("carol"));
        // Removing carol's video releases the renderer that was still bound.
        assertNull(eglContext(second));

        SurfaceViewRenderer active = (SurfaceViewRenderer) media.createVideoRenderer(RuntimeEnvironment.getApplication());
        int[] subscribed = new int[2];
        // The callback has run before subscribeActiveVideo returns, since the array is read right
        // after, and its id then names the active stream for setVideoOutputStretch.
        media.subscribeActiveVideo(active, MaxMediaService.Resolution.RESOLUTION_360, (ret, id) -> {
            subscribed[0] = ret;
            subscribed[1] = id;
        });
        assertEquals(0, subscribed[0]);
        assertEquals(0, media.setVideoOutputStretch(String.valueOf(subscribed[1]), true, MaxMediaService.ViewStretch.Uniform, MaxMediaService.ViewStretch.Uniform, 640, 360));
        assertNotNull(ReflectionHelpers.getField(active, "stretch"));

        SurfaceView preview = media.createVideoRenderer(RuntimeEnvironment.getApplication());
        media.initVideoRendererContext((SurfaceViewRenderer) preview, true);
        media.addLocalVideo(preview, 7);
        // Leaving the conference also releases the local preview renderer.
        assertEquals(0, conference.leaveConference());
        assertNull(eglContext((SurfaceViewRenderer) preview));
    }

    @Test
    public void webrtcWarningsKeepTheirLevel() {
        org.webrtc.Logging.w("AudioRouting", "no earpiece");
        // The org.webrtc warning must reach Android's log at WARN level under its own tag.
        assertEquals(android.util.Log.WARN, ShadowLog.getLogsForTag("AudioRouting").get(0).type);
    }

    /**
     * Reads the renderer's private eglContext field, where null shows the renderer has been
     * released.
     */
    private static Object eglContext(SurfaceViewRenderer renderer) {
        return ReflectionHelpers.getField(renderer, "eglContext");
    }
}
