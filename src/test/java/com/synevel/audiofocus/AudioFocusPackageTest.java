/*
 * Drives the RNSynevelAudiofocus module through TestHost against Robolectric's AudioManager
 * shadow: requesting focus, simulating a transient loss, and setting and reading the stream
 * volume.
 */
package com.synevel.audiofocus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;

import com.evrebex.scorpion.teams.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AudioFocusPackageTest {
    @Test
    public void requestsFocusAndSendsItsChanges() {
        TestHost host = new TestHost(new AudioFocusPackage());
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);

        assertEquals(true, host.call("RNSynevelAudiofocus", "requestFocus").getValue());
        // The shadow keeps the last focus request, so its listener can be fired directly as the
        // system would.
        shadowOf(audio).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        host.call("RNSynevelAudiofocus", "checkAudioInterruption");
        // -2 is the simulated AUDIOFOCUS_LOSS_TRANSIENT, and the following 1 is the event sent
        // once checkAudioInterruption is called.
        assertEquals(Arrays.<Object>asList(-2, 1), host.js().getDeviceEvents("EVENT_AUDIOFOCUS_CHANGE"));

        host.call("RNSynevelAudiofocus", "setStreamVolume", 3);
        assertEquals(3, host.call("RNSynevelAudiofocus", "getStreamVolume").getValue());
    }
}
