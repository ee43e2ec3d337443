/*
 * Public entry point and event hub for the message center. start loads config and checks the app
 * id, then sends the service its init intent with any device token and begins the host lookup.
 * Bind and unbind results go first to a one-shot callback, and connection changes to every
 * registered listener. Each is then broadcast within the configured package. sendDisconnect goes
 * the other way, as an inner broadcast that InboundIntentReceiver turns into a native exit.
 */
package com.renvivex.library.mc.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renvivex.library.mc.MessageCenterConfig;
import com.renvivex.library.mc.data.McPrefs;
import com.renvivex.library.mc.util.McLog;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServiceBroadcaster {

    /**
     * Copy-on-write, so notifying iterates a snapshot and listeners may be added or removed during
     * a callback without ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<ConnectionListener> connectionListeners =
            new CopyOnWriteArrayList<>();

    private static BindCallback bindCallback;

    private static UnbindCallback unbindCallback;

    static void sendBindResult(int resultCode) {
        // One-shot: cleared after its first result, so later results only go out as broadcasts.
        if (bindCallback != null) {
            bindCallback.onResult(resultCode);
            bindCallback = null;
        }

        Bundle args = new Bundle(1);
        args.putInt("extra_bind_result", resultCode);
        sendOutboundBroadcast("com.renvivex.library.mc.intent.BIND", args);
    }

    static void sendUnbindResult(int resultCode) {
        if (unbindCallback != null) {
            unbindCallback.onResult(resultCode);
            unbindCallback = null;
        }

        Bundle args = new Bundle(1);
        args.putInt("extra_unbind_result", resultCode);
        sendOutboundBroadcast("com.renvivex.library.mc.intent.UNBIND", args);
    }

    static void sendJniLog(int level, String msg) {
        Bundle args = new Bundle(1);
        args.putInt("extra_jni_log_level", level);
        args.putString("extra_jni_log_content", msg);
        sendOutboundBroadcast("com.renvivex.library.mc.intent.JNI_LOG_RECEIVED", args);
    }

    public static void init(Context context) {
        MessageCenterConfig.readMetaData(context);
    }

    public static void start(Context context, Map<String, String> configMap) {
        // read meta_data to fill config
        MessageCenterConfig.readMetaData(context);
        // if config from access point is not null, it may cover meta_data.
        MessageCenterConfig.applyConfig(configMap);

        // check app id
        String appId = McPrefs.getAppId();
        // Without an app id nothing is started: no service intent and no lookup.
        if (TextUtils.isEmpty(appId)) {
            Log.e("RenvivexMessageCenter", "Renvivex Message Center app id is empty!");
            return;
        }

        // pass the device token to the service
        Intent intent = new Intent(context, MessageCenterService.class);
        intent.putExtra("extra_init_env", true);
        // With a null configMap or no DEVICE_TOKEN key, the init intent carries no token and the
        // device JSON will omit it.
        if (configMap != null && configMap.containsKey("DEVICE_TOKEN")) {
            intent.putExtra("extra_device_token",
                    configMap.get("DEVICE_TOKEN"));
        }
        ServiceStarter.startService(context, intent);

        // continue to get host, then we can start renvivex_mc service.
        HostLookup.startLookup();
    }

    private static void sendOutboundBroadcast(String action, Bundle bundle) {
        // Skipped until appContext is set, so events before then are not broadcast.
        if (MessageCenterConfig.appContext == null) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setAction(action);
        // setPackage keeps the broadcast inside the configured package.
        intent.setPackage(MessageCenterConfig.packageName);
        MessageCenterConfig.appContext.sendBroadcast(intent);
        String bundleString = ", bundle: " + bundle.toString();
        McLog.i("send outbound broadcast, action: " + action + bundleString);
    }

    private static void sendInboundBroadcast(String action, Bundle... extras) {
        if (MessageCenterConfig.appContext == null) {
            return;
        }

        Intent intent = new Intent(action);
        // Only the first bundle is used; any further ones are ignored.
        if (extras.length > 0) {
            intent.putExtras(extras[0]);
        }
        intent.setPackage(MessageCenterConfig.packageName);
        MessageCenterConfig.appContext.sendBroadcast(intent);
        String log = "send inbound broadcast, action: " + action;
        log += extras.length > 0 ? ", bundle: " + extras[0].toString() : "";
        McLog.i(log);
    }

    static void sendUncaughtException(Throwable throwable) {
        Bundle args = new Bundle(1);
        // Throwable is Serializable, so the exception with its cause chain goes into the bundle.
        args.putSerializable("extra_uncaught_exception", throwable);
        sendOutboundBroadcast("com.renvivex.library.mc.intent.UNCAUGHT_EXCEPTION", args);
    }

    static void notifyConnectionChanged(boolean isConnected) {
        // Listeners run on the caller's thread before the broadcast is sent.
        for (ConnectionListener l : connectionListeners) {
            l.onConnectionChanged(isConnected);
        }

        Bundle args = new Bundle(1);
        args.putBoolean("extra_is_connected", isConnected);
        sendOutboundBroadcast("com.renvivex.library.mc.intent.CONNECTION_CHANGED", args);
    }

    public static boolean isActive() {
        if (MessageCenterConfig.appContext == null) {
            return false;
        }
        // False before appContext is set; after that it depends on the ready flag in prefs.
        return McPrefs.isReady();
    }

    public static void sendDisconnect() {
        sendInboundBroadcast("com.renvivex.library.mc.inner.intent.DISCONNECT");
    }

    public interface BindCallback {

        void onResult(int result);
    }

    public interface UnbindCallback {

        void onResult(int result);
    }

    public interface ConnectionListener {

        void onConnectionChanged(boolean isConnected);
    }
}
