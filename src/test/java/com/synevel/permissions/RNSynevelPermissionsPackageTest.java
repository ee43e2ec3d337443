/*
 * Tests that the permissions package takes over the PermissionsAndroid module name and answers
 * check and request calls from the application's granted permissions. The first test uses a bare
 * TestHost with no activity. The second boots MainActivity, invokes the application's own module
 * registry, and settles the pending system dialog through Screen.answerPermissions.
 */
package com.synevel.permissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.evrebex.scorpion.teams.MainActivity;
import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModuleRegistry;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.shell.MainReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import standin.Screen;

@RunWith(RobolectricTestRunner.class)
public class RNSynevelPermissionsPackageTest {
    @Test
    public void replacesPermissionsAndroidAndChecksRuntimePermissions() {
        // Both packages are registered, and the next assertion shows that the shared name resolves
        // to RNSynevelPermissionsModule.
        TestHost host = new TestHost(new MainReactPackage(), new RNSynevelPermissionsPackage());
        assertEquals(RNSynevelPermissionsModule.class,
                host.manager.getNativeModuleRegistry().getModule("PermissionsAndroid").getClass());

        assertEquals(false, host.call("PermissionsAndroid", "checkPermission", Manifest.permission.CAMERA).getValue());
        PromiseImpl noActivity = host.call("PermissionsAndroid", "requestPermission", Manifest.permission.CAMERA);
        // With no resumed activity there is nowhere to show a dialog, so the request is rejected
        // with E_INVALID_ACTIVITY instead of being left pending.
        assertEquals("E_INVALID_ACTIVITY", noActivity.getRejectCode());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(true, host.call("PermissionsAndroid", "checkPermission", Manifest.permission.CAMERA).getValue());
        // Once the permission is granted, a request resolves "granted" at once, still without any
        // activity.
        assertEquals("granted", host.call("PermissionsAndroid", "requestPermission", Manifest.permission.CAMERA).getValue());
    }

    @Test
    public void aRefusedPermissionIsAskedAgainAndARequestAndroidCancelsIsAnswered() {
        Robolectric.buildActivity(MainActivity.class).setup();
        NativeModuleRegistry modules = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getNativeModuleRegistry();
        // This promise stays pending while the system dialog is up and is only settled by
        // Screen.answerPermissions below.
        PromiseImpl refused = modules.invoke("PermissionsAndroid", "requestPermission",
                Collections.singletonList(Manifest.permission.RECORD_AUDIO));
        // Asked again while the dialog is up: Android cancels the second request with empty results.
        PromiseImpl cancelled = modules.invoke("PermissionsAndroid", "requestMultiplePermissions",
                Collections.singletonList(Collections.singletonList(Manifest.permission.RECORD_AUDIO)));
        // The cancelled second request is answered first, as never_ask_again for its permission,
        // before the user answers the dialog.
        assertEquals(Collections.singletonMap(Manifest.permission.RECORD_AUDIO, "never_ask_again"),
                ((ReadableMap) cancelled.getValue()).toHashMap());
        Screen.answerPermissions(false);
        assertEquals("denied", refused.getValue());

        // After a refusal the permission is asked for again rather than answered from the earlier
        // denial.
        PromiseImpl again = modules.invoke("PermissionsAndroid", "requestPermission",
                Collections.singletonList(Manifest.permission.RECORD_AUDIO));
        Screen.answerPermissions(true);
        assertEquals("granted", again.getValue());
    }
}
