/*
 * Long-lived Android service that owns the native connection through RtmqClient. On creation it
 * loads config, may install CrashHandler, copies the client's state into prefs and registers
 * InboundIntentReceiver with itself as the target. The init intent from ServiceBroadcaster.start
 * only stores the device token. A plain intent from HostLookupTask connects using the stored host,
 * app id, cid and a device JSON. Native events return through the RtmqCallbacks methods, which
 * update prefs and rebroadcast via ServiceBroadcaster.
 */
package com.renvivex.library.mc.core;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.renvivex.library.mc.MessageCenterConfig;
import com.renvivex.library.mc.data.McPrefs;
import com.renvivex.library.mc.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageCenterService extends Service implements
        InboundIntentReceiver.InboundCommands,
        RtmqClient.RtmqCallbacks {

    /**
     * Device token passed in by the application.
     */
    private String deviceToken;

    /**
     * Receiver to receive broadcast sent from client or self.
     */
    private InboundIntentReceiver receiver;

    /**
     * Mirrors the native client's connected flag and heartbeat into prefs so other readers see
     * current values.
     */
    private static void restoreState() {

        McPrefs.setConnected(RtmqClient.getInstance().isConnected());
        McPrefs.setHeartbeat(RtmqClient.getInstance().getHeartbeat());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MessageCenterConfig.readMetaData(this);

        // set default uncaught exception to report it to client.
        if (McPrefs.isUncaughtEnabled()) {
            Thread.UncaughtExceptionHandler handler = new CrashHandler(this);
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }

        // restore state
        restoreState();

        // register receiver.
        receiver = new InboundIntentReceiver();
        receiver.register(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        receiver.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // if start service successfully, this method will be call.
        if (intent != null) {
            // The token is read only here, so if a connect intent arrives first the device JSON
            // has no device_token.
            boolean isInit = intent.getBooleanExtra("extra_init_env", false);
            if (isInit) {
                // it is triggered by application
                deviceToken = intent.getStringExtra("extra_device_token");

            } else {
                // connect operation.
                RtmqClient.getInstance().init(McPrefs.getHost(),
                        McPrefs.getAppId(),
                        McPrefs.getCid(),
                        buildDeviceInfo(),
                        this);
            }
        }

        // After a restart the system may deliver a null intent, which the check above turns into
        // no action.
        return START_STICKY;
    }

    /**
     * Builds {"device":{...}}; old_device_id is added only when a stored one exists and differs
     * from the current id. If a put throws before the final put, the result is "{}".
     */
    private String buildDeviceInfo() {
        JSONObject root = new JSONObject();
        try {
            JSONObject device = new JSONObject();
            device.put("mac", DeviceUtils.getMacAddress(this));
            device.put("CPU_ABI", Build.CPU_ABI);
            device.put("phone_brand", Build.BRAND);
            device.put("device_model", Build.MODEL);
            device.put("manufacturer", Build.MANUFACTURER);
            device.put("system_version", Build.VERSION.RELEASE);

            if (!TextUtils.isEmpty(deviceToken)) {
                device.put("device_token", deviceToken);
            }

            String deviceId = DeviceUtils.getDeviceId(this);
            String oldDeviceId = McPrefs.getOldDeviceId();
            device.put("device_id", deviceId);
            if (!TextUtils.isEmpty(oldDeviceId)
                    && !oldDeviceId.equals(deviceId)) {
                device.put("old_device_id", oldDeviceId);
            }
            root.put("device", device);
        } catch (JSONException e) {
            // should not happen.
            if (MessageCenterConfig.debugMode) {
                Log.e("RenvivexMessageCenter", e.getMessage(), e);
            }
        }
        return root.toString();
    }

    @Override
    public final void disconnect() {
        RtmqClient.getInstance().exit();
    }

    @Override
    public final void setHeartbeat(int second) {
        // On a non-zero native result the value read back from the client is stored instead, so
        // prefs match the client.
        if (!RtmqClient.getInstance().setHeartbeat(second)) {
            second = RtmqClient.getInstance().getHeartbeat();
        }
        McPrefs.setHeartbeat(second);
    }

    @Override
    public final void onLog(int level, String content) {
        // Native log lines reach the app only in debug mode.
        if (MessageCenterConfig.debugMode) {
            ServiceBroadcaster.sendJniLog(level, content);
        }
    }

    @Override
    public final void unbind(String key) {
        RtmqClient.getInstance().unbind(key);
    }

    @Override
    public final void bind(String userId, String password, String customInfo) {
        RtmqClient.getInstance().bind(userId, password, customInfo);
    }

    @Override
    public final void onDisconnected() {

        restoreState();

        ServiceBroadcaster.notifyConnectionChanged(false);
    }

    @Override
    public final void onConnected(String cid) {
        // State is refreshed before the cid is saved and listeners are told, so they read the new
        // connection state.
        restoreState();
        // save cid
        McPrefs.setCid(cid);
        // notify.
        ServiceBroadcaster.notifyConnectionChanged(true);
    }

    @Override
    public final void onBindResult(int resultCode) {
        ServiceBroadcaster.sendBindResult(resultCode);
    }

    @Override
    public final void onUnbindResult(int resultCode) {
        ServiceBroadcaster.sendUnbindResult(resultCode);
    }
}
