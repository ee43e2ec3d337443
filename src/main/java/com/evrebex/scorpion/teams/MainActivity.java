/*
 * React Native host activity for the "ScorpionTeams" component. On creation it shows the splash
 * screen, starts the conference engine's logger once storage permission allows, and checks the
 * launch intent for a notification payload. Notification taps, key presses and destruction become
 * JS events through the current ReactContext. Each of these events is dropped while that context
 * is null. Configuration changes are rebroadcast as a system broadcast instead.
 */
package com.evrebex.scorpion.teams;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.evrebex.scorpion.teams.utils.JsEventEmitter;
import com.evrebex.scorpion.teams.utils.StatusBarUtil;
import com.evrebex.scorpion.teams.module.conference.base.ConferenceEngineHolder;
import com.evrebex.scorpion.teams.module.log.RNLog;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.bridge.ReactContext;

import org.devio.rn.splashscreen.SplashScreen;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ReactActivity {
    private static final String TAG = "MainActivity";

    @Override
    protected String getMainComponentName() {
        return "ScorpionTeams";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new MainActivityDelegate(this, this, getMainComponentName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, which starts the React delegate, so the splash is in place
        // before the JS bundle loads.
        SplashScreen.show(this);
        super.onCreate(savedInstanceState);

        // The logger writes to external storage, so it is only set up once that permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (hasPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                initLogger2();
            }
        } else {
            initLogger2();
        }

        // Covers a cold start from a notification tap. If the React context is not built yet,
        // handleIntent logs the payload but sends no event.
        handleIntent(getIntent());
    }

    @Override
    protected void onRestart() {
        // Suppresses the window transition animation when the activity comes back from the stopped
        // state.
        overridePendingTransition(0, 0);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the black status bar is restored whenever the activity
        // returns to the foreground.
        StatusBarUtil.setStatusBarColor(getWindow(), Color.BLACK);
    }

    @Override
    protected void onDestroy() {
        // The event is sent before super.onDestroy, while the React instance is still attached to
        // this activity.
        ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
        if (null != reactContext)
            JsEventEmitter.sendEvent(reactContext, "ACTIVITY_DESTORY_EVENT", true);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Intent data wins: a non-empty data URI is used as the payload; only otherwise is the
     * "JMessageExtra" string extra read. The payload must be a JSON object. Its "n_extras" field
     * is forwarded as a string, for example {"n_extras":{"id":1}} sends {"id":1}. A missing field
     * sends "". Non-JSON payloads, such as a plain deep-link URI, throw JSONException and only
     * print a stack trace.
     */
    private void handleIntent(Intent intent) {
        RNLog.v(TAG, "handleOpenNotificationClick");
        RNLog.v(TAG, "notification registerIdd = " + JPushInterface.getRegistrationID(this));
        String data = "";
        if (intent.getData() != null) {
            data = intent.getData().toString();
        }
        if (TextUtils.isEmpty(data) && intent.getExtras() != null) {
            data = intent.getExtras().getString("JMessageExtra", "");
        }
        RNLog.v(TAG, "notification data = " + data);
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            final JSONObject json = new JSONObject(data);
            String extras = json.optString("n_extras");
            RNLog.v(TAG, "extras =  " + extras);
            ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
            if (reactContext != null) {
                JsEventEmitter.sendEvent(reactContext, "ON_MESSAGE_OPENED", extras);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
        if (null != reactContext)
            JsEventEmitter.sendEvent(reactContext, "KEY_DOWN_EVENT", keyCode);
        // JS only observes the key: the result of the default handling is returned unchanged, so
        // listeners cannot consume it.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ReactContext reactContext = getReactInstanceManager().getCurrentReactContext();
        if (null != reactContext)
            JsEventEmitter.sendEvent(reactContext, "KEY_UP_EVENT", keyCode);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Action "onConfigurationChanged", with the Configuration as a Parcelable extra, lets
        // receivers outside this activity react to the same change.
        Intent intent = new Intent("onConfigurationChanged");
        intent.putExtra("newConfig", newConfig);
        sendBroadcast(intent);
    }

    /**
     * Returns true only when every listed permission is granted; an empty argument list returns
     * true.
     */
    private boolean hasPermissions(String... perms) {
        for (final String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void initLogger2() {
        ConferenceEngineHolder.INSTANCE.getControlEngine().initLogger(false);
    }
}
