/*
 * Checks under Robolectric that the orientation package answers getCurrentOrientation with
 * PORTRAIT before any activity is attached. Once an activity is resumed on the host's manager and
 * switched to landscape, the package must emit exactly one LANDSCAPE value as an ORIENT_EVENT
 * device event.
 */
package com.synevel.orientation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Configuration;

import com.evrebex.scorpion.teams.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RNSynevelOrientationPackageTest {
    @Test
    public void sendsOrientationChangesOfTheResumedActivity() {
        TestHost host = new TestHost(new RNSynevelOrientationPackage());
        assertEquals("PORTRAIT", host.call("RNSynevelOrientation", "getCurrentOrientation").getValue());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host.manager.onHostResume(activity);
        // Copies the activity's current configuration, so orientation is the only field that
        // differs from what the activity already has.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // What the system calls on an activity that handles configuration changes itself.
        activity.onConfigurationChanged(landscape);
        assertEquals(Collections.singletonList("LANDSCAPE"), host.js().getDeviceEvents("ORIENT_EVENT"));
    }
}
