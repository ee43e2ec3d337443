package com.synevel.permissions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.shell.MainReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RNSynevelPermissionsPackageTest {
    @Test
    public void replacesPermissionsAndroidAndChecksRuntimePermissions() {
        TestHost host = new TestHost(new MainReactPackage(), new RNSynevelPermissionsPackage());
        assertEquals(RNSynevelPermissionsModule.class,
                host.manager.getNativeModuleRegistry().getModule("PermissionsAndroid").getClass());

        assertEquals(false, host.call("PermissionsAndroid", "checkPermission", Manifest.permission.CAMERA).getValue());
        PromiseImpl noActivity = host.call("PermissionsAndroid", "requestPermission", Manifest.permission.CAMERA);
        assertEquals("E_INVALID_ACTIVITY", noActivity.getRejectCode());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(true, host.call("PermissionsAndroid", "checkPermission", Manifest.permission.CAMERA).getValue());
        assertEquals("granted", host.call("PermissionsAndroid", "requestPermission", Manifest.permission.CAMERA).getValue());
    }
}
