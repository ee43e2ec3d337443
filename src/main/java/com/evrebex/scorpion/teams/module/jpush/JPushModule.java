/*
 * Bridges the JPush push SDK to React Native: JS calls alias, push on/off, badge, notification
 * clearing and permission checks on the module, and most of them resolve their promise right after
 * the SDK call returns. The nested receiver gets the SDK callbacks. When a notification is tapped,
 * it relaunches the app and emits ON_MESSAGE_OPENED with the notification extras, using the static
 * React context that the constructor stored. setAlias is the one asynchronous round trip: its
 * promise is parked in a static field and resolved later by the receiver's alias result callback,
 * matched by sequence number 0. The other callbacks only log.
 */
package com.evrebex.scorpion.teams.module.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.evrebex.scorpion.teams.module.log.RNLog;
import com.evrebex.scorpion.teams.utils.JsEventEmitter;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class JPushModule extends ReactContextBaseJavaModule {
    private static final String TAG = "JPushModule";
    public static final String EVENT_ON_MESSAGE_OPENED = "ON_MESSAGE_OPENED";
    private static final String MODULE_NAME = "JPushModule";
    private static final int HAS_PERMISSION = 1;
    /**
     * Static so the receiver, which runs without a module instance, can emit events; it holds the
     * context given to the most recently built module and is null until a module is created.
     */
    private static ReactContext mReactContext;
    /**
     * Holds the pending setAlias promise until onAliasOperatorResult answers sequence 0; a second
     * setAlias before that answer replaces it, so only the newer promise is resolved.
     */
    private static Promise setAliasPromise;

    public JPushModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public Map<String, Object> getConstants() {
        HashMap<String, Object> constants = new HashMap<>();
        // Exposes the event name to JS as a constant so listeners subscribe with the same string
        // the native side emits.
        constants.put(EVENT_ON_MESSAGE_OPENED, EVENT_ON_MESSAGE_OPENED);
        return constants;
    }

    private static void sendEvent(String extData) {
        JsEventEmitter.sendEvent(mReactContext, EVENT_ON_MESSAGE_OPENED, extData);
    }

    @ReactMethod
    public void setAlias(String alias, Promise promise) {
        RNLog.i(TAG, "set alias = " + alias);
        setAliasPromise = promise;
        // Sequence 0 tags this request so the result callback can tell it apart from deleteAlias,
        // which uses 1; the promise is not resolved here.
        JPushInterface.setAlias(getReactApplicationContext(), 0, alias);
    }

    @ReactMethod
    public void deleteAlias(Promise promise) {
        RNLog.i(TAG, "delete alias ");
        JPushInterface.deleteAlias(getReactApplicationContext(), 1);
        // Resolves at once with true; the SDK's later result for sequence 1 is not passed back to
        // JS.
        promise.resolve(true);
    }

    @ReactMethod
    public void stopPush(Promise promise) {
        RNLog.i(TAG, "stop push");
        JPushInterface.stopPush(getReactApplicationContext());
        promise.resolve(true);
    }

    @ReactMethod
    public void resumePush(Promise promise) {
        RNLog.i(TAG, "resume push");
        JPushInterface.resumePush(getReactApplicationContext());
        promise.resolve(true);
    }

    @ReactMethod
    public void clearAllNotifications(Promise promise) {
        RNLog.i(TAG, "clear all notification = ");
        JPushInterface.clearAllNotifications(getReactApplicationContext());
        promise.resolve(true);
    }

    @ReactMethod
    public void hasPushPermission(Promise promise) {
        int result = JPushInterface.isNotificationEnabled(getReactApplicationContext());
        RNLog.i(TAG, "check has push permission result = " + result);
        // The SDK reports an int and only 1 counts as granted, so for example a result of 0
        // resolves false.
        promise.resolve(result == HAS_PERMISSION);
    }

    @ReactMethod
    public void setBadge(int number, Promise promise) {
        RNLog.i(TAG, "set badge num = " + number);
        JPushInterface.setBadgeNumber(getReactApplicationContext(), number);
        promise.resolve(true);
    }

    public static class PushMessageReceiver extends JPushMessageReceiver {

        @Override
        public void onNotifyMessageOpened(Context context, NotificationMessage message) {
            RNLog.i("JPushMessageReceiver", "[onNotifyMessageOpened] " + message);
            // Uses the launch intent of this app's own package, so tapping a notification opens
            // the app's entry activity.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // NEW_TASK is needed because a receiver context has no activity task; CLEAR_TOP with
            // SINGLE_TOP reuses a running entry activity instead of stacking another one.
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle bundle = new Bundle();
            // Title and body are copied under the SDK's own extra keys so the launched activity
            // can read them from its intent.
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
            launch.putExtras(bundle);

            context.startActivity(launch);

            // Reports the opening of this message id back to the SDK.
            JPushInterface.reportNotificationOpened(context, message.msgId);
            // Extras go to JS unchanged; this goes through the static context, so it depends on a
            // module having been created in this process.
            sendEvent(message.notificationExtras);
        }

        @Override
        public void onMessage(Context context, CustomMessage customMessage) {
            RNLog.i("JPushMessageReceiver", "[onMessage] " + customMessage);
        }

        @Override
        public void onRegister(Context context, String registrationId) {
            RNLog.i("JPushMessageReceiver", "[onRegister] " + registrationId);
        }

        @Override
        public void onConnected(Context context, boolean isConnected) {
            RNLog.i("JPushMessageReceiver", "[onConnected] " + isConnected);
        }

        @Override
        public void onCommandResult(Context context, CmdMessage cmdMessage) {
            RNLog.i("JPushMessageReceiver", "[onCommandResult] " + cmdMessage);
        }

        @Override
        public void onNotifyMessageArrived(Context context, NotificationMessage message) {
            RNLog.i("JPushMessageReceiver", "[onNotifyMessageArrived] " + message);
        }

        @Override
        public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
            RNLog.i("JPushMessageReceiver", "[onNotifyMessageDismiss] " + message);
        }

        @Override
        public void onMultiActionClicked(Context context, Intent intent) {
            RNLog.i("JPushMessageReceiver", "[onMultiActionClicked]");
        }

        @Override
        public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
            super.onNotificationSettingsCheck(context, isOn, source);
            RNLog.v("JPushMessageReceiver", "[onNotificationSettingsCheck] isOn:"+isOn+",source:"+source);

        }

        @Override
        public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
            super.onAliasOperatorResult(context, jPushMessage);
            RNLog.i("JPushMessageReceiver", "[onAliasOperatorResult]  errorCode =  " + jPushMessage.getErrorCode());
            // deleteAlias also ends here, possibly before any setAlias call
            if (setAliasPromise != null && jPushMessage.getSequence() == 0) {
                // Resolves with the raw SDK error code rather than a boolean, so JS must interpret
                // it; clearing the field stops a later result from resolving the same promise
                // again.
                setAliasPromise.resolve(jPushMessage.getErrorCode());
                setAliasPromise = null;
            }
        }

        @Override
        public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
            super.onCheckTagOperatorResult(context, jPushMessage);
            RNLog.i("JPushMessageReceiver", "[onCheckTagOperatorResult] " + jPushMessage);

        }
    }
}
