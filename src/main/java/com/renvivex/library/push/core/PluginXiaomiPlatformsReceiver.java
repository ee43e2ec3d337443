/*
 * Xiaomi push receiver. On a click it splits the notification's extras into a notification id and
 * a JSON string of the remaining keys, then broadcasts the open once per id. On a successful
 * register command it forwards the registration id to d.onDeviceTokenReceived. Its other callbacks
 * are empty.
 */
package com.renvivex.library.push.core;

import android.content.Context;

import com.renvivex.library.push.common.PushLogger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginXiaomiPlatformsReceiver extends PushMessageReceiver {

    /**
     * Holds the last id broadcast as opened. Because it is an instance field, it only suppresses
     * repeats that reach this same receiver object.
     */
    private long lastMessageId = -1;

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) { }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) { }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        long notificationId = -1;
        String extras = "";
        final Map<String, String> map = miPushMessage.getExtra();
        try {
            final JSONObject jsonObject = new JSONObject();
            for (String key : map.keySet()) {
                if ("_s_msgId".equals(key)) {
                    notificationId = Long.valueOf(map.get(key));
                } else {
                    jsonObject.put(key, map.get(key));
                }
            }
            extras = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PushLogger.log("Xiaomi Push notification clicked with id: " + notificationId + ", extras: " + extras);
        // Example: extras {"_s_msgId": "42", "k": "v"} give id 42 and extras {"k":"v"}. A second
        // click with 42 is skipped, and a map without the key leaves -1, which is never broadcast.
        if (notificationId > 0 && notificationId != lastMessageId) {
            lastMessageId = notificationId;
            PushBroadcaster.sendNotificationOpened(notificationId, extras);
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) { }

    @Override
    public void onRequirePermissions(Context context, String[] strings) { }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if ("register".equals(message.getCommand())) {
            List<String> args = message.getCommandArguments();
            // Only the first command argument is used as the registration id, and a null one
            // becomes an empty string.
            if (args != null && args.size() > 0) {
                String regId = args.get(0);
                if (regId == null) regId = "";
                PushLogger.log("Get Xiaomi Push regId: " + regId);
                d.onDeviceTokenReceived(regId);
            }
        }
    }
}
