package com.evrebex.scorpion.teams.module.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RNOtaPackageTest {
    @Test
    public void upgradeCheckGoesToBuglyAndWhatItHandsTheListenerReachesJsAsOtaInfo() throws InterruptedException {
        TestHost host = new TestHost(new RNOtaPackage());
        // Bugly finishes setting its upgrade module up (the APK's MD5 among it) on its own thread
        // Beta.initDelay ms after Beta.init; a check before that fails inside the SDK
        TestHost.waitUntil(() -> com.tencent.bugly.beta.global.e.b.y != null);
        host.call("RNOta", "checkUpdate");
        // Bugly's server cannot be reached here, and the SDK hands its listener nothing for the failed check
        // (it calls it only with a new strategy): what the listener sends JS is checked by calling it
        Beta.upgradeListener.onUpgrade(-1, null, false, true);
        List<Object> events = host.js().getDeviceEvents("OTA_INFO");
        assertEquals(1, events.size());
        assertFalse(((ReadableMap) events.get(0)).getBoolean("hasUpdate"));
    }
}
