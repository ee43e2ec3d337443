/*
 * Lets JavaScript read, set and clear cookies in the React Native network cookie store. Every read
 * and write goes through one ForwardingCookieHandler, and cookies cross it as header strings.
 * Reads ask for the Cookie request header for a url and split it into name and value maps.
 * setCookie builds a single Set-cookie header from a map. The map key names are exported through
 * getConstants so JavaScript uses the same keys these methods read and write.
 */
package com.synevel.cookiesmanager;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.network.ForwardingCookieHandler;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.text.SimpleDateFormat;

public class RNSynevelCookiesManagerModule extends ReactContextBaseJavaModule {
    /**
     * One handler per module instance, created with the application context and used by every
     * cookie method here.
     */
    private ForwardingCookieHandler cookieHandler;

    private static final String TAG = "RNSynevelCookiesManager";
    private static final String  COOKIE_KEY_NAME = "name";
    private static final String  COOKIE_KEY_VALUE = "value";
    private static final String  COOKIE_KEY_DOMAIN = "domain";
    private static final String  COOKIE_KEY_PATH = "path";
    private static final String  COOKIE_KEY_EXPIRATION = "expiration";

    public RNSynevelCookiesManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.cookieHandler = new ForwardingCookieHandler(reactContext);
    }

    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void clearAll() {
        Log.i(TAG, "clear all cookies");
        // Clearing finishes asynchronously; JavaScript gets no promise or signal, and the callback
        // only logs.
        cookieHandler.clearCookies(new ClearCookiesCallback(this));
    }

    /** The url as a URI, or null after rejecting the promise when the url is malformed. */
    private static URI toUri(String url, Promise promise) {
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            promise.reject("E_INVALID_URL", e);
            return null;
        }
    }

    @ReactMethod
    public void getCookies(String url, Promise promise) throws URISyntaxException, IOException {
        URI uri = toUri(url, promise);
        // A null here means the promise is already rejected, so the method returns without
        // resolving it a second time.
        if (uri == null) {
            return;
        }
        // Passes an empty request header map; the result holds at most the Cookie header built for
        // this url.
        Map<String, List<String>> cookies = cookieHandler.get(uri, new HashMap<String, List<String>>());
        List<String> cookieList = cookies.get("Cookie");
        WritableArray writableArray = Arguments.createArray();
        if (null != cookieList) {
            // Only the first Cookie header value is parsed; its pairs are separated by semicolons.
            String[] cookieListStr = cookieList.get(0).split(";");
            for (int i = 0; i < cookieListStr.length; ++i) {
                // A limit of 2 splits on the first equals sign only, so values that contain one
                // stay whole; parts without any equals sign are skipped. Example: "a=1; b=x=y"
                // gives a with value 1 and b with value x=y, names trimmed, values left as found.
                String[] cookie = cookieListStr[i].split("=", 2);
                if (cookie.length > 1) {
                    WritableMap cookieMap = Arguments.createMap();
                    cookieMap.putString(COOKIE_KEY_NAME, cookie[0].trim());
                    cookieMap.putString(COOKIE_KEY_VALUE, cookie[1]);
                    writableArray.pushMap(cookieMap);
                }
            }
        }

        promise.resolve(writableArray);
    }

    @ReactMethod
    public void getCookie(String url, String cookieName, Promise promise) throws URISyntaxException, IOException {
        URI uri = toUri(url, promise);
        if (uri == null) {
            return;
        }
        Map<String, List<String>> cookies = cookieHandler.get(uri, new HashMap<String, List<String>>());
        List<String> cookieList = cookies.get("Cookie");
        // Resolves an empty map when the header is absent or no name matches; the first matching
        // name wins.
        WritableMap cookieMap = Arguments.createMap();

        if (null != cookieList) {
            String[] cookieListStr = cookieList.get(0).split(";");
            for (int i = 0; i < cookieListStr.length; ++i) {
                String[] cookie = cookieListStr[i].split("=", 2);
                // The name is trimmed before comparing, since each pair after the first starts
                // with a space.
                if (cookie.length > 1 &&  cookie[0].trim().equals(cookieName)) {
                    cookieMap.putString(COOKIE_KEY_NAME, cookie[0].trim());
                    cookieMap.putString(COOKIE_KEY_VALUE, cookie[1]);
                    break;
                }
            }
        }

        promise.resolve(cookieMap);
    }

    @ReactMethod
    public void setCookie(String url, ReadableMap cookie) throws URISyntaxException, IOException {
        // Builds the header in the order name and value, domain, expires, path. Example: name sid,
        // value 42, expiration "0", path "/" gives "sid=42; expires=Thu, 01 Jan 1970 00:00:00 GMT;
        // path=/;".
        String set_cookie = cookie.getString(COOKIE_KEY_NAME) + "=" + cookie.getString(COOKIE_KEY_VALUE) + ";";
        String domain = cookie.getString(COOKIE_KEY_DOMAIN);
        String path = cookie.getString(COOKIE_KEY_PATH);
        // The expiration is a string of epoch milliseconds, parsed with Long.valueOf below.
        String expires = cookie.getString(COOKIE_KEY_EXPIRATION);
        if (null != domain) {
            set_cookie += " domain=" + domain + ";";
        }
        if (null != expires) {
            // Parsed as a long from the string; the GMT formatter below makes the output
            // independent of the device time zone and locale.
            Date expiresDate = new Date(Long.valueOf(expires));
            // Formatted as an HTTP date in GMT.
            SimpleDateFormat expiresFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            expiresFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            set_cookie += " expires=" + expiresFormat.format(expiresDate) + ";";
        }
        if (null != path) {
            set_cookie += " path=" + path + ";";
        }
        Log.i(TAG, "setting cookie for url :" + url);
        Log.d(TAG, "setting cookie for url: " + url + ", cookie: " + cookie.getString(COOKIE_KEY_NAME));

        Map<String, List<String>> headers = new HashMap<String, List<String>>();
        headers.put("Set-cookie", Collections.singletonList(set_cookie));

        // The url is parsed only after the header is built; a malformed url logs a warning and
        // stores nothing.
        URI uri;
        try {
            uri = new URI(url);
        } catch (URISyntaxException e) {
            // No promise to reject: the cookie is not set.
            Log.w(TAG, "malformed url: " + url);
            return;
        }
        // Hands the Set-cookie header to the handler, which stores the cookie for this url.
        cookieHandler.put(uri, headers);
    }

    @Override
    public Map<String, Object> getConstants() {
        // Exposes each key name mapped to itself, so JavaScript reads and builds cookie maps with
        // these exact keys.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("COOKIE_KEY_NAME", COOKIE_KEY_NAME);
        constants.put("COOKIE_KEY_VALUE", COOKIE_KEY_VALUE);
        constants.put("COOKIE_KEY_DOMAIN", COOKIE_KEY_DOMAIN);
        constants.put("COOKIE_KEY_PATH", COOKIE_KEY_PATH);
        constants.put("COOKIE_KEY_EXPIRATION", COOKIE_KEY_EXPIRATION);
        return constants;
    }
}
