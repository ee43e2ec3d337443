/*
 * Receives the library's internal command broadcasts and calls one PushCommandListener method per
 * action, after reading that action's extras. register stores the listener and subscribes to the
 * same fourteen actions the switch handles, limiting who may send them. unregister drops both the
 * subscription and the listener. A broadcast with an empty action, or one arriving while no
 * listener is set, is ignored.
 */
package com.renvivex.library.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.renvivex.library.push.common.PushInfo;
import com.renvivex.library.push.common.PushLogger;

final class PushCommandReceiver extends BroadcastReceiver {

    /**
     * Set by register and cleared by unregister; onReceive returns early while it is null.
     */
    private PushCommandListener listener;

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action) || listener == null) return;
        String extra = "";
        // The bundle text is used only for the log line, and it stays empty when the intent has no
        // extras.
        if (intent.getExtras() != null) extra = intent.getExtras().toString();
        PushLogger.log("RenvivexPush", "Receive inbound broadcast, action: " + action + ", bundle: " + extra);
        switch (action) {
            case "com.renvivex.library.push.inner.intent.SET_PUSH_INFO": {
                // The JSON goes to PushInfo.fromJson even when the extra is absent, so that method
                // decides what a null string becomes.
                final String json = intent.getStringExtra("extra_push_info");
                listener.setPushInfo(PushInfo.fromJson(json));
                break;
            }
            case "com.renvivex.library.push.inner.intent.STOP_PUSH":
                listener.stopPush();
                break;
            case "com.renvivex.library.push.inner.intent.RESUME_PUSH":
                listener.resumePush();
                break;
            case "com.renvivex.library.push.inner.intent.SET_TAGS": {
                // Tag arrays are forwarded exactly as read, so a missing extra_tags extra reaches
                // the listener as null; the same holds for the alias below.
                final String[] tags = intent.getStringArrayExtra("extra_tags");
                listener.setTags(tags);
                break;
            }
            case "com.renvivex.library.push.inner.intent.ADD_TAGS": {
                final String[] tags = intent.getStringArrayExtra("extra_tags");
                listener.addTags(tags);
                break;
            }
            case "com.renvivex.library.push.inner.intent.DELETE_TAGS": {
                final String[] tags = intent.getStringArrayExtra("extra_tags");
                listener.deleteTags(tags);
                break;
            }
            case "com.renvivex.library.push.inner.intent.GET_TAGS":
                listener.getTags();
                break;
            case "com.renvivex.library.push.inner.intent.SET_ALIAS": {
                final String alias = intent.getStringExtra("extra_alias");
                listener.setAlias(alias);
                break;
            }
            case "com.renvivex.library.push.inner.intent.DELETE_ALIAS":
                listener.deleteAlias();
                break;
            case "com.renvivex.library.push.inner.intent.GET_ALIAS":
                listener.getAlias();
                break;
            case "com.renvivex.library.push.inner.intent.CLEAN_TAGS":
                listener.cleanTags();
                break;
            case "com.renvivex.library.push.inner.intent.SET_NOTIFICATION_ENABLED": {
                // A missing extra counts as enabled, because the default is true.
                final boolean isEnabled = intent.getBooleanExtra(
                        "extra_notification_enabled", true);
                listener.setNotificationEnabled(isEnabled);
                break;
            }
            // Both builder actions share one path: each carries an id and a JSON string that go to
            // reportEvent, which PushService uses to cache the builder.
            case "com.renvivex.library.push.inner.intent.SET_NOTIFICATION_BUILDER":
            case "com.renvivex.library.push.inner.intent.SET_DEFAULT_NOTIFICATION_BUILDER": {
                // The -1 default marks an absent id. Only ids of zero or more are forwarded, and a
                // null JSON is sent as an empty string; for example, id 3 with no JSON calls
                // reportEvent(3, "").
                final int id = intent.getIntExtra("extra_notification_builder_id", -1);
                String json = intent.getStringExtra("extra_notification_builder");
                if (id >= 0) listener.reportEvent(id, json != null ? json : "");
            }
        }
    }

    public final void register(Context sc, PushCommandListener listener) {
        this.listener = listener;
        // Each action added here has a matching case in onReceive, so a new command needs both an
        // addAction and a case.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvivex.library.push.inner.intent.STOP_PUSH");
        filter.addAction("com.renvivex.library.push.inner.intent.RESUME_PUSH");
        filter.addAction("com.renvivex.library.push.inner.intent.SET_PUSH_INFO");
        filter.addAction("com.renvivex.library.push.inner.intent.SET_ALIAS");
        filter.addAction("com.renvivex.library.push.inner.intent.GET_ALIAS");
        filter.addAction("com.renvivex.library.push.inner.intent.DELETE_ALIAS");
        filter.addAction("com.renvivex.library.push.inner.intent.ADD_TAGS");
        filter.addAction("com.renvivex.library.push.inner.intent.SET_TAGS");
        filter.addAction("com.renvivex.library.push.inner.intent.GET_TAGS");
        filter.addAction("com.renvivex.library.push.inner.intent.DELETE_TAGS");
        filter.addAction("com.renvivex.library.push.inner.intent.CLEAN_TAGS");
        filter.addAction("com.renvivex.library.push.inner.intent.SET_NOTIFICATION_ENABLED");
        filter.addAction("com.renvivex.library.push.inner.intent.SET_NOTIFICATION_BUILDER");
        filter.addAction("com.renvivex.library.push.inner.intent.SET_DEFAULT_NOTIFICATION_BUILDER");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13, the receiver is registered as not exported, so only the app's own
            // broadcasts reach it.
            sc.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below 13 a dynamic receiver is exported, so only holders of the app's signature
            // permission, the app itself, may send these.
            sc.registerReceiver(this, filter,
                    sc.getPackageName() + ".permission.INNER_BROADCAST", null);
        }
    }

    public final void unregister(Context sc) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so call this once per successful register.
        sc.unregisterReceiver(this);
        listener = null;
    }

    /**
     * Implemented by PushService. Each method matches one command action and receives the extras
     * already read from the intent.
     */
    public interface PushCommandListener {
        void stopPush();
        void reportEvent(int builderId, String builderJson);
        void setPushInfo(PushInfo info);
        void setAlias(String alias);
        void setNotificationEnabled(boolean isEnabled);
        void deleteTags(String[] tags);
        void resumePush();
        void addTags(String[] tags);
        void getAlias();
        void setTags(String[] tags);
        void deleteAlias();
        void getTags();
        void cleanTags();
    }
}
