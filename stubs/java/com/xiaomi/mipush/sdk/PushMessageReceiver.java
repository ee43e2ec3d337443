// Stand-in for the Xiaomi MiPush client SDK, which no registry serves.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

/** Hands the SDK's broadcasts to the app's callbacks. */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    /**
     * Only register broadcasts reach a callback here, as onReceiveRegisterResult, whereas the SDK
     * also delivers messages and command results through the other callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("register".equals(intent.getStringExtra("command"))) {
            onReceiveRegisterResult(context, new MiPushCommandMessage("register",
                    Collections.singletonList(intent.getStringExtra("regId"))));
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
