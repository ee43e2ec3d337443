/*
 * Drives AppModule from RNAppPackage through TestHost: it checks the version map getVersion
 * resolves and the adjust bits setSoftInputMode leaves on a resumed activity's window.
 */
package com.evrebex.scorpion.teams;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.WindowManager;

import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RNAppPackageTest {
    /**
     * A new host for each test instance, so no module state carries between tests.
     */
    private final TestHost host = new TestHost(new RNAppPackage());

    @Test
    public void getVersionResolvesTheAppAndSdkVersions() {
        ReadableMap version = (ReadableMap) host.call("AppModule", "getVersion").getValue();
        assertEquals("1.1.0", version.getString("KEY_APP_VERSION"));
        assertEquals("2.8.100", version.getString("KEY_VCS_SDK_VERSION"));
        assertEquals(5895, version.getInt("KEY_APP_VERSION_CODE"));
    }

    @Test
    public void setSoftInputModeResizesOnlyWhileTheKeyboardIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Resuming the host with this activity gives the module a window to change.
        host.manager.onHostResume(activity);
        host.call("AppModule", "setSoftInputMode", true);
        // The mask keeps only the adjust bits, since softInputMode also holds state bits.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
        host.call("AppModule", "setSoftInputMode", false);
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
                activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST);
    }
}
