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
    public void whatBuglyHandsTheUpgradeListenerReachesJsAsOtaInfo() {
        TestHost host = new TestHost(new RNOtaPackage());
        // Bugly's server cannot be reached here: the SDK answers a check with no new strategy
        Beta.upgradeListener.onUpgrade(-1, null, false, true);
        List<Object> events = host.js().getDeviceEvents("OTA_INFO");
        assertEquals(1, events.size());
        assertFalse(((ReadableMap) events.get(0)).getBoolean("hasUpdate"));
    }
}
