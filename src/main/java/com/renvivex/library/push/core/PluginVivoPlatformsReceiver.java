/*
 * Vivo push receiver that only logs notification clicks. It passes each registration id to
 * d.onDeviceTokenReceived, which is where the other vendor receivers also send theirs.
 */
package com.renvivex.library.push.core;

import android.content.Context;

import com.renvivex.library.push.common.PushLogger;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PluginVivoPlatformsReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage notificationMessage) {
        PushLogger.log("Vivo Push notification clicked with id: " + notificationMessage.getMsgId()
                + ", content: " + notificationMessage.getSkipContent());
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        PushLogger.log("Get Vivo Push regId: " + regId);
        // The id is passed unchanged, so a null regId reaches saveDeviceToken, which reports it as
        // not new.
        d.onDeviceTokenReceived(regId);
    }
}
