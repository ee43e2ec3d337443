// Stand-in for React Native 0.63's ForwardingCookieHandler (see README): java.net's CookieHandler
// over the WebView cookie store, as in React Native.
package com.facebook.react.modules.network;

import android.webkit.CookieManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;

import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ForwardingCookieHandler extends CookieHandler {
    public ForwardingCookieHandler(ReactContext context) {
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
        String cookies = CookieManager.getInstance().getCookie(uri.toString());
        if (cookies == null || cookies.isEmpty()) {
            return Collections.emptyMap();
        }
        return Collections.singletonMap("Cookie", Collections.singletonList(cookies));
    }

    @Override
    public void put(URI uri, Map<String, List<String>> headers) {
        String url = uri.toString();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            if (key != null && (key.equalsIgnoreCase("Set-cookie") || key.equalsIgnoreCase("Set-cookie2"))) {
                for (String cookie : entry.getValue()) {
                    CookieManager.getInstance().setCookie(url, cookie);
                }
            }
        }
        CookieManager.getInstance().flush();
    }

    public void clearCookies(final Callback callback) {
        // This only passes removeAllCookies' result to the callback, while React Native also
        // schedules the cleared store to be saved first.
        CookieManager.getInstance().removeAllCookies(value -> callback.invoke(value));
    }
}
