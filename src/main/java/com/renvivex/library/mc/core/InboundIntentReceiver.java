/*
 * Receives the library's inner command broadcasts and turns each known action into a call on the
 * InboundCommands implementation given to register; here that is MessageCenterService. BIND,
 * UNBIND, DISCONNECT and SET_HEARTBEAT are matched by action string, and any other action is
 * ignored. On Android 13 and up the receiver is not exported; below that, senders need a
 * permission named after the package.
 */
package com.renvivex.library.mc.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.renvivex.library.mc.util.McLog;

final class InboundIntentReceiver extends BroadcastReceiver {

    private InboundCommands service;

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            return;
        }

        // Null after unregister, so broadcasts that arrive late are dropped.
        if (service == null) {
            return;
        }

        McLog.i("Receive inbound broadcast, action: " + action
                + ", bundle: " + (intent.getExtras() == null ? "" : intent.getExtras().toString()));

        switch (action) {
            case "com.renvivex.library.mc.inner.intent.BIND":
                service.bind(intent.getStringExtra("extra_uid"),
                        intent.getStringExtra("extra_pwd"),
                        intent.getStringExtra("extra_auth"));
                break;
            case "com.renvivex.library.mc.inner.intent.UNBIND":
                service.unbind(intent.getStringExtra("extra_uid"));
                break;
            case "com.renvivex.library.mc.inner.intent.DISCONNECT":
                service.disconnect();
                break;
            case "com.renvivex.library.mc.inner.intent.SET_HEARTBEAT":
                // Defaults to 30 when the extra is missing; the service may store a different
                // value if the native client rejects it.
                int times = intent.getIntExtra("extra_heartbeat", 30);
                service.setHeartbeat(times);
                break;
            default:
                // ignore
                break;
        }
    }

    public final void register(Context context, InboundCommands service) {
        // Set before registering so the first delivered broadcast already has a target.
        this.service = service;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvivex.library.mc.inner.intent.BIND");
        filter.addAction("com.renvivex.library.mc.inner.intent.UNBIND");
        filter.addAction("com.renvivex.library.mc.inner.intent.DISCONNECT");
        filter.addAction("com.renvivex.library.mc.inner.intent.SET_HEARTBEAT");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below 13 a dynamic receiver is exported, so only holders of the app's signature
            // permission, the app itself, may send these.
            context.registerReceiver(this, filter,
                    context.getPackageName() + ".permission.INNER_BROADCAST", null);
        }
    }

    /**
     * Must follow a matching register on the same context; Android throws IllegalArgumentException
     * for a receiver that is not registered.
     */
    public final void unregister(Context context) {
        context.unregisterReceiver(this);
        service = null;
    }

    public interface InboundCommands {

        /**
         * customInfo arrives from the extra_auth extra.
         */
        void bind(String userId, String password, String customInfo);

        void unbind(String key);

        void disconnect();

        void setHeartbeat(int second);
    }
}
