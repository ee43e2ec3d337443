/*
 * Robolectric tests for the MaxMediaAPI module and the Android audio and video plumbing beneath
 * it, each starting from a host where u1 already hosts a meeting. Calls go through the bridge and
 * settle promises, while peers are driven through MaxEngine. Results are read from device events,
 * from MaxEngine's text record of view bindings, or from Android services reached by reflection
 * and Robolectric shadows. Video views are created through the UIManagerModule inside a set-up
 * activity, so they can obtain surfaces.
 */
package com.evrebex.scorpion.teams.module.conference;

import static com.evrebex.scorpion.teams.module.conference.Conference.await;
import static com.evrebex.scorpion.teams.module.conference.Conference.event;
import static com.evrebex.scorpion.teams.module.conference.Conference.settled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.view.SurfaceView;

import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.synevel.maxme.implement.speaker.SpeakerController;
import com.synevel.maxme.nativeimp.AudioJNI;
import com.synevel.maxme.nativeimp.DesktopShareJNI;
import com.synevel.maxme.nativeimp.VideoJNI;
import com.synevel.maxme.standin.MaxEngine;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.voiceengine.WebRtcAudioManager;
import org.webrtc.voiceengine.WebRtcAudioUtils;

@RunWith(RobolectricTestRunner.class)
public class MaxMediaTest {
    private static final String API = "MaxMediaAPI";
    /**
     * Built as a field initializer, so each test method gets a fresh host and meeting, because
     * JUnit creates a new instance for every test method.
     */
    private final TestHost host = Conference.startInMeeting();

    @After
    public void forgetTheServer() {
        MaxEngine.reset();
    }

    @Test
    public void opensLocalPlayoutOtherAndAllAudio() throws Exception {
        MaxEngine.peerJoin("p1", "Bob", true, false);
        assertEquals(true, settled(host.call(API, "openLocalAudio", false)).getValue());
        // Count 2 waits for the onAudioOpen that follows this call, which must report u1 with
        // isOpen false as requested.
        ReadableMap opened = (ReadableMap) event(host, "onAudioOpen", 2);
        assertEquals("u1", opened.getString("uid"));
        assertEquals(false, opened.getBoolean("isOpen"));
        assertEquals(true, settled(host.call(API, "openAudioPlayout", false)).getValue());
        assertEquals(true, settled(host.call(API, "openOtherAudio", "p1", false)).getValue());
        assertEquals("p1", ((ReadableMap) event(host, "onAudioOpen", 3)).getString("uid"));
        // Opening audio for a uid that is not in the meeting resolves false rather than rejecting.
        assertEquals(false, settled(host.call(API, "openOtherAudio", "nobody", false)).getValue());
        assertEquals(true, settled(host.call(API, "openAllAudio", true, false, true)).getValue());
        // After openAllAudio, the fourth onAudioOpen of the test must report isOpen true.
        assertEquals(true, ((ReadableMap) event(host, "onAudioOpen", 4)).getBoolean("isOpen"));
    }

    @Test
    public void loudspeakerIsOffWhileAHeadsetIsPluggedIn() {
        // Reads the AudioManager held by the SpeakerController singleton, so the speakerphone
        // state checked below is the one that controller changes.
        AudioManager audio = ReflectionHelpers.getField(SpeakerController.INSTANCE, "mAudioManager");
        // Headset-plug broadcasts with state 1 (plugged) and then state 0 (unplugged) must turn
        // the speaker off and back on. await polls because the broadcast is delivered on the main
        // looper.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 1));
        await(() -> !audio.isSpeakerphoneOn());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_HEADSET_PLUG).putExtra("state", 0));
        await(audio::isSpeakerphoneOn);
    }

    @Test
    public void callIsAudibleAgainWhenFocusComesBackAfterALoss() {
        Object routing = ReflectionHelpers.getStaticField(WebRtcAudioManager.class, "audioRouting");
        AudioManager audio = ReflectionHelpers.getField(routing, "audioManager");
        // Takes the listener from the most recent focus request on the AudioManager that
        // WebRtcAudioManager's static audioRouting holds.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // From here on, focus requests fail, so sound coming back on AUDIOFOCUS_GAIN has to come
        // from the listener's own callback.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(WebRtcAudioUtils.getSpeakerMute());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(WebRtcAudioUtils.getSpeakerMute());
        assertFalse(WebRtcAudioUtils.getMicStreamMute());
    }

    @Test
    public void answersAndRejectsUnmuteRequests() {
        MaxEngine.peerJoin("p1", "Bob", false, false);
        MaxEngine.peerAction("p1", "requestUnmute", "");
        assertEquals("p1", ((ReadableMap) event(host, "onAudioUnmuteApply", 1)).getString("fromUid"));
        // Accepting p1's request resolves true and consumes it. An immediate reject then has
        // nothing pending and resolves false, while a reject after a fresh request resolves true.
        assertEquals(true, settled(host.call(API, "unMuteOtherApply", "p1")).getValue());
        assertEquals(false, settled(host.call(API, "rejectUnmuteApply")).getValue());
        MaxEngine.peerAction("p1", "requestUnmute", "");
        assertEquals(true, settled(host.call(API, "rejectUnmuteApply")).getValue());

        // p1 sending rejectUnmute reaches JS as onAudioUnmuteReject, with p1 in fromUid.
        MaxEngine.peerAction("p1", "rejectUnmute", "");
        assertEquals("p1", ((ReadableMap) event(host, "onAudioUnmuteReject", 1)).getString("fromUid"));
    }

    @Test
    public void opensLocalVideoSwitchesCameraAndReportsStatistics() throws Exception {
        assertEquals(true, settled(host.call(API, "openLocalVideo", true)).getValue());
        ReadableMap opened = (ReadableMap) event(host, "onVideoOpen", 1);
        assertEquals("u1", opened.getString("uid"));
        assertEquals(true, opened.getBoolean("isOpen"));
        assertEquals(true, settled(host.call(API, "switchCamera", true)).getValue());

        // The statistics map holds videoSend and audioSend as JSON strings, which are parsed here:
        // one sending video stream and 32 kbps of audio for u1.
        ReadableMap stats = (ReadableMap) settled(host.call(API, "updateMediaStatics", "u1")).getValue();
        assertEquals(1, new JSONObject(stats.getString("videoSend")).getInt("streams"));
        assertEquals(32, new JSONObject(stats.getString("audioSend")).getInt("bitrateKbps"));
    }

    @Test
    public void localAndScreenShareViewsAttachWhileTheirSurfacesLast() {
        // onScreen must come first, so the views created afterwards sit in a set-up activity and
        // receive surfaces.
        UIManagerModule ui = onScreen();
        SurfaceView local = (SurfaceView) ui.createView(10, "LocalVideoView", TestHost.props());
        // MaxEngine.views() records one text line per view tag. It contains "view 10: local
        // preview" once the surface is bound and "view 10: released" after the view is dropped.
        await(() -> MaxEngine.views().contains("view 10: local preview"));
        assertNotNull(ReflectionHelpers.getField(local, "eglContext"));
        ui.dropView(10);
        await(() -> MaxEngine.views().contains("view 10: released"));

        MaxEngine.peerJoin("p1", "Bob", true, false);
        MaxEngine.peerMedia("p1", "desktop", true);
        assertEquals(true, ((ReadableMap) event(host, "onActiveDesktopEnabled", 1)).getBoolean("enabled"));
        ui.createView(11, "SSSurfaceView", TestHost.props());
        // The first-frame event carries the desktop stream id, and view 11's line must name that
        // same stream.
        int stream = (Integer) event(host, "onActiveDesktopFirstFrameRender", 1);
        assertTrue(MaxEngine.views().contains("view 11: desktop share " + stream));
        ui.dropView(11);
        await(() -> MaxEngine.views().contains("view 11: released"));
    }

    @Test
    public void remoteAndActiveViewsSubscribeWhileTheirSurfacesLast() {
        UIManagerModule ui = onScreen();
        MaxEngine.peerJoin("p1", "Bob", true, true);
        // uidResolution "p1:360" names the peer and the resolution, which matches the "video of p1
        // at 360" binding line.
        ui.createView(12, "RemoteVideoView", TestHost.props("uidResolution", "p1:360"));
        // Creating the view brings the second first-frame event with enable true, and dropping it
        // brings a third with enable false.
        assertEquals(true, ((ReadableMap) event(host, "onRemoteVideoFirstFrameRender", 2)).getBoolean("enable"));
        assertTrue(MaxEngine.views().contains("view 12: video of p1 at 360"));
        ui.dropView(12);
        assertEquals(false, ((ReadableMap) event(host, "onRemoteVideoFirstFrameRender", 3)).getBoolean("enable"));

        // A speaking level from p1 makes onActiveAudioChange list p1 first.
        MaxEngine.peerSpeak("p1", 60);
        assertEquals("p1", ((ReadableArray) event(host, "onActiveAudioChange", 1)).getString(0));
        SurfaceView active = (SurfaceView) ui.createView(13, "ActiveVideoView", TestHost.props());
        Object activeId = event(host, "onActiveVideoFirstFrameRender", 1);
        // ActiveVideoView stores the id from onActiveVideoFirstFrameRender as a view tag under
        // R.id.activeId and clears it to null when dropped.
        await(() -> activeId.equals(active.getTag(R.id.activeId)));
        ui.dropView(13);
        await(() -> active.getTag(R.id.activeId) == null);
        assertTrue(MaxEngine.views().contains("view 13: released"));
    }

    /**
     * Calls the engine's observers directly by reflection, for callbacks that have no JS event,
     * and the test passes if none of them throws. onMicVolume must carry 7 from
     * onMicrophoneVolume, not 5 from onLocalMicrophoneData.
     */
    @Test
    public void engineEventsWithoutJsEventsPassQuietly() {
        VideoJNI.IVideoObserver video = ReflectionHelpers.getStaticField(MaxEngine.class, "videoObserver");
        video.onVideoRenderSizeChanged("p1", 640, 360);
        video.onActiveVideoRenderSizeChanged(1, 640, 360);
        video.onActiveVideoQualityChanged(1, 0, 0);
        video.onActiveQualityState(0, 1);
        video.onVideoQualityState(0, "p1");
        DesktopShareJNI.IDesktopShareObserver desktop = ReflectionHelpers.getStaticField(MaxEngine.class, "desktopObserver");
        desktop.onDesktopFirstFrameRendered("p1");
        desktop.onActiveDesktopRenderSizeChanged(2, 1280, 720);
        AudioJNI.IAudioObserver audio = ReflectionHelpers.getStaticField(MaxEngine.class, "audioObserver");
        audio.onLocalMicrophoneData(5);
        audio.onMicrophoneVolume(7);
        assertEquals(7, event(host, "onMicVolume", 1));
    }

    /** Views created from now on are shown in an activity on screen, where the phone gives them surfaces. */
    private UIManagerModule onScreen() {
        UIManagerModule ui = host.manager.getUIManager();
        // setup() runs the activity through creation to resume, so its content view is attached
        // and can be made the root for views the UIManagerModule creates.
        ui.setRootView(Robolectric.buildActivity(Activity.class).setup().get().findViewById(android.R.id.content));
        return ui;
    }
}
