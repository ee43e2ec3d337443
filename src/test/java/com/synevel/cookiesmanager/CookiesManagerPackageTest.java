/*
 * Exercises the RNSynevelCookiesManager module through TestHost: setting cookies for a URL from
 * property maps, reading all of them or one by name, clearing them, and rejecting a URL it cannot
 * parse with E_INVALID_URL.
 */
package com.synevel.cookiesmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CookiesManagerPackageTest {
    private static final String URL = "https://teams.example/app";

    @Test
    public void setsReadsAndClearsCookies() {
        TestHost host = new TestHost(new CookiesManagerPackage());
        // The value holds an equals sign, which must survive as part of the value.
        host.call("RNSynevelCookiesManager", "setCookie", URL, TestHost.props("name", "sid", "value", "a=b", "path", "/"));
        // No path is given here, and both cookies are still returned for the same URL.
        host.call("RNSynevelCookiesManager", "setCookie", URL, TestHost.props("name", "lang", "value", "zh"));

        ReadableArray all = (ReadableArray) host.call("RNSynevelCookiesManager", "getCookies", URL).getValue();
        assertEquals(2, all.size());
        ReadableMap sid = (ReadableMap) host.call("RNSynevelCookiesManager", "getCookie", URL, "sid").getValue();
        assertEquals("a=b", sid.getString("value"));
        ReadableMap none = (ReadableMap) host.call("RNSynevelCookiesManager", "getCookie", URL, "token").getValue();
        // An unknown name resolves to an empty map rather than null or a rejection.
        assertTrue(none.toHashMap().isEmpty());

        host.call("RNSynevelCookiesManager", "clearAll");
        all = (ReadableArray) host.call("RNSynevelCookiesManager", "getCookies", URL).getValue();
        assertEquals(0, all.size());
    }

    @Test
    public void aMalformedUrlRejectsTheRead() {
        TestHost host = new TestHost(new CookiesManagerPackage());
        // The space in the path makes the URL malformed, so the promise is rejected with this
        // code.
        assertEquals("E_INVALID_URL", host.call("RNSynevelCookiesManager", "getCookies", "https://teams.example/my app").getRejectCode());
    }
}
