/*
 * Checks that RNSoundAPI keeps separate call-in and call-out MediaPlayers, plays only one at a
 * time, loops the tone, and stops both on stop. Each player is read from the module's private
 * fields by reflection.
 */
package com.evrebex.scorpion.teams.module.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.evrebex.scorpion.teams.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SoundModuleTest {
    @Test
    public void playsOneLoopingToneAtATimeAndReplaysIt() {
        // Every data source reports a duration of 400 ms and no preparation delay, so the module's
        // players can open their tones.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        TestHost host = new TestHost(TestHost.moduleOf(SoundModule::new));
        shadowOf(Looper.getMainLooper()).idle();
        Object sound = host.manager.getNativeModuleRegistry().getModule("RNSoundAPI");
        MediaPlayer callIn = ReflectionHelpers.getField(sound, "mCallInPlayer");
        MediaPlayer callOut = ReflectionHelpers.getField(sound, "mCallOutPlayer");

        // playCallIn resolves its promise with true.
        assertEquals(true, host.call("RNSoundAPI", "playCallIn").getValue());
        assertTrue(callIn.isPlaying() && callIn.isLooping());
        host.call("RNSoundAPI", "playCallOut");
        // Starting call-out stops call-in.
        assertFalse(callIn.isPlaying());
        assertTrue(callOut.isPlaying());

        // A tone played before can be started again after being stopped by the other one.
        host.call("RNSoundAPI", "playCallIn");
        assertTrue(callIn.isPlaying());
        host.call("RNSoundAPI", "stop");
        assertFalse(callIn.isPlaying() || callOut.isPlaying());
    }
}
