/*
 * Shows push notifications and reports when they are opened. The constructor ensures the channel
 * and rebuilds one builder per id from BuilderCache configs, keeping a default at id 0, and
 * cacheBuilder updates both cache and table. show picks a builder by the model's id, builds the
 * notification and attaches a one-shot broadcast. After register, NotificationOpenReceiver turns
 * that broadcast into an OpenedListener callback.
 */
package com.renvivex.library.push.c;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.SparseArray;

import com.renvivex.library.push.PushConfig;
import com.renvivex.library.push.common.PushLogger;
import com.renvivex.library.push.b.NotificationModel;
import com.renvivex.library.push.data.BuilderCache;

/*
 * 此类负责对消息的展示、接收
 */
public final class PushNotifier {
    /**
     * Built with this instance so the receiver can read listener; register and unregister use this
     * same receiver object.
     */
    private BroadcastReceiver openReceiver = new NotificationOpenReceiver(this);
    // 此 builder 只是构造 notification,按 builder id 存放
    private SparseArray<NotificationBuilder> builders;
    /**
     * Package-private so NotificationOpenReceiver can read it on each broadcast; while null, opens
     * are only logged.
     */
    OpenedListener listener;

    public PushNotifier() {
        NotificationChannelHelper.ensureChannel(PushConfig.context,
                "RenvivexPush", "Notification", NotificationManager.IMPORTANCE_DEFAULT);
        builders = new SparseArray<>();
        SparseArray<String> all = BuilderCache.getAll();
        int size = all.size();
        for(int i = 0; i < size; ++i) {
            String config = all.valueAt(i);
            // Cached configs that are empty are skipped, so removed builders are not restored.
            if(!TextUtils.isEmpty(config)) {
                NotificationBuilder builder = BasicNotificationBuilder.parse(config);
                builders.put(all.keyAt(i), builder);
                PushLogger.log("RenvivexPush", "preload cached notification builder: " + config + ", builder id: " + all.keyAt(i));
            }
        }
        // Makes sure id 0 exists, since show falls back to it for unknown ids.
        if(builders.get(0) == null) {
            // default builder
            builders.put(0, new BasicNotificationBuilder(PushConfig.context));
        }
    }

    final public void cacheBuilder(int builderId, String config) {
        // A null config is stored as empty, and parse returns null for it. Id 0 then gets a fresh
        // basic builder, while any other id gets a null entry, so show falls back to the default.
        config = config == null ? "" : config;
        BuilderCache.put(builderId, config);
        NotificationBuilder parsed = BasicNotificationBuilder.parse(config);
        builders.put(builderId, parsed == null && builderId == 0 ?
                new BasicNotificationBuilder(PushConfig.context) : parsed);
        PushLogger.log(TextUtils.isEmpty(config) ?
                "remove notification builder cache with builder id: " + builderId :
                "cache notification builder with builder id: " + builderId);
    }

    final public void unregister(Context context) {
        if(openReceiver != null) {
            context.unregisterReceiver(openReceiver);
            listener = null;
        }
    }

    /*
     * 监听通知消息打开的广播
     */
    final public void register(Context context, OpenedListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        // The filter matches only the context's package name as category. show adds
        // PushConfig.packageName instead, so the two must be equal for opens to arrive.
        filter.addCategory(context.getPackageName());
        filter.addAction("com.renvivex.library.push.intent.NOTIFICATION_OPENED");
        context.registerReceiver(openReceiver, filter);
    }

    /*
     * 通知展示
     */
    final public void show(NotificationModel model) {
        if(!PushConfig.notificationEnabled) {
            return;
        }
        int builderId = model.getBuilderId();
        NotificationBuilder builder = builders.get(builderId);
        if(builder == null) {
            builder = builders.get(0);// 拿到默认的 builder
        }
        Notification notification = builder.buildNotification(model);
        if(notification == null) {
            return;
        }
        // 通知打开后,推送通知打开事件
        Intent intent = new Intent("com.renvivex.library.push.intent.NOTIFICATION_OPENED");
        intent.setPackage(PushConfig.packageName);
        intent.addCategory(PushConfig.packageName);
        intent.putExtra("extra_extra", model.getExtras());
        intent.putExtra("extra_message_id", model.getServerMessageId());
        intent.putExtra("extra_notification_id", model.getNotificationId());
        // The notification id is the request code, so different ids get separate PendingIntents.
        // FLAG_ONE_SHOT lets each one be sent only once.
        notification.contentIntent = PendingIntent.getBroadcast(PushConfig.context,
                model.getNotificationId(), intent, PendingIntent.FLAG_ONE_SHOT);
        NotificationManager manager = (NotificationManager) PushConfig.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            int notificationId = model.getNotificationId();
            // Posting with an id already shown replaces that notification.
            manager.notify(notificationId, notification);
            PushLogger.log("send notification with id: " + notificationId);
        }
    }

    public interface OpenedListener {
        void onMessageOpened(long serverMessageId);
    }
}
