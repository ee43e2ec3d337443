/*
 * Service that routes inbound commands to the push manager and sends the results back out as
 * broadcasts. onCreate sets up configuration, records the stop state, and registers the command
 * receiver and the notifier. onStartCommand then initializes the manager at once if the message
 * center is running; otherwise it registers a ConnectionReceiver to do so when the connection
 * returns. Opens the manager cannot report are queued in BuilderCache and retried on each
 * initialization.
 */
package com.renvivex.library.push.core;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.renvivex.library.mc.RenvivexMessageCenter;
import com.renvivex.library.push.PushConfig;
import com.renvivex.library.push.common.PushInfo;
import com.renvivex.library.push.common.PushLogger;
import com.renvivex.library.push.b.MessageModel;
import com.renvivex.library.push.b.NotificationModel;
import com.renvivex.library.push.c.PushNotifier;
import com.renvivex.library.push.data.BuilderCache;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushService extends Service implements PushCommandReceiver.PushCommandListener,
        RenvivexPushManager.PushResultListener {

    private PushCommandReceiver commandReceiver;
    private PushNotifier router;
    /**
     * Package-visible so ConnectionReceiver can clear it after unregistering itself. A non-null
     * value means a receiver is registered and waiting.
     */
    BroadcastReceiver connectionReceiver;

    /**
     * Given to the notifier as its open callback. An id the manager rejects is queued in
     * BuilderCache so that reReportOpenedNotifications can retry it.
     */
    private static void reportNotificationOpened(long id) {
        if (!RenvivexPushManager.getInstance().openMessage(id)) {
            BuilderCache.addOpenedNotification(id);
        }
    }

    static void saveStopState() {
        BuilderCache.setPushStopped(RenvivexPushManager.getInstance().isPushStopped());
    }

    /**
     * Only ids the manager accepts leave the queue; failed ones stay for the next initialization.
     * Example: a queue of {5, 9} where 5 succeeds and 9 fails leaves {9}.
     */
    static void reReportOpenedNotifications() {
        for (Long id : BuilderCache.getOpenedNotifications()) {
            boolean isSuccess = RenvivexPushManager.getInstance().openMessage(id);
            if (isSuccess) {
                BuilderCache.removeOpenedNotification(id);
            }
            PushLogger.log("RenvivexPush", "Re-report notification opened, id: " + id + ", result: " + isSuccess);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PushConfig.init(this);
        saveStopState();

        this.commandReceiver = new PushCommandReceiver();
        this.router = new PushNotifier();
        commandReceiver.register(this, this);
        router.register(this, PushService::reportNotificationOpened);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        commandReceiver.unregister(this);
        router.unregister(this);
        // A ConnectionReceiver that has already fired has cleared this field, so only one that is
        // still waiting gets unregistered here.
        if (connectionReceiver != null) unregisterReceiver(connectionReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (RenvivexMessageCenter.isRunning()) {
            RenvivexPushManager.getInstance().init(this);
            reReportOpenedNotifications();
            saveStopState();
        } else if (connectionReceiver == null) {
            connectionReceiver = new ConnectionReceiver(this);
            registerReceiver(connectionReceiver, new IntentFilter(
                    "com.renvivex.library.mc.intent.CONNECTION_CHANGED"));
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public final void stopPush() {
        RenvivexPushManager.getInstance().stopPush();
        BuilderCache.setPushStopped(RenvivexPushManager.getInstance().isPushStopped());
    }

    @Override
    public final void reportEvent(int builderId, String builderJson) {
        router.cacheBuilder(builderId, builderJson);
    }

    @Override
    public final void setPushInfo(PushInfo info) {
        if (info != null) {
            final String token = info.getToken();
            // The token is cached even if the manager then rejects the info. The result broadcast
            // carries the info's JSON on success and null otherwise.
            BuilderCache.saveToken(token != null ? token : "");
        }
        final String result = info != null && RenvivexPushManager.getInstance().setPushInfo(info) ? info.toJson() : null ;
        PushBroadcaster.sendPushInfoOperationResult(result);
    }

    @Override
    public final void onMessageReceived(MessageModel msg) {
        if (msg != null) PushBroadcaster.sendMessageReceived(msg);
    }

    @Override
    public final void onNotificationEvent(NotificationModel notification) {
        if (notification != null) {
            router.show(notification);
            PushBroadcaster.sendNotificationReceived(notification);
        }
    }

    @Override
    public final void setAlias(String alias) {
        // On failure, the current alias is fetched instead. Once init has set the manager's
        // callback, getAlias reports that alias through onAliasResult, so a result broadcast goes
        // out either way.
        if (RenvivexPushManager.getInstance().setAlias(alias)) onAliasResult(alias);
        else RenvivexPushManager.getInstance().getAlias();
    }

    @Override
    public final void onTagsResult(List<String> tags) {
        PushBroadcaster.sendTagOperationResult(tags != null ? tags : new ArrayList<>());
    }

    @Override
    public final void setNotificationEnabled(boolean isEnabled) {
        PushConfig.notificationEnabled = isEnabled;
    }

    @Override
    public final void deleteTags(String[] tags) {
        // addTags and deleteTags return no status, so the tag list is always read again and
        // broadcast through onTagsResult.
        RenvivexPushManager.getInstance().deleteTags(tags);
        RenvivexPushManager.getInstance().getTags();
    }

    @Override
    public final void resumePush() {
        RenvivexPushManager.getInstance().resumePush();
        BuilderCache.setPushStopped(RenvivexPushManager.getInstance().isPushStopped());
    }

    @Override
    public final void onLogMessage(int level, String msg) {
        // JNI log lines are rebroadcast only while PushConfig.jniLogEnabled is set.
        if (PushConfig.jniLogEnabled) PushBroadcaster.sendJniLogBroadcast(level, msg);
    }

    @Override
    public final void onAliasResult(String alias) {
        PushBroadcaster.sendAliasOperationResult(alias != null ? alias : "");
    }

    @Override
    public final void addTags(String[] tags) {
        RenvivexPushManager.getInstance().addTags(tags);
        RenvivexPushManager.getInstance().getTags();
    }

    @Override
    public final void getAlias() {
        RenvivexPushManager.getInstance().getAlias();
    }

    @Override
    public final void setTags(String[] tags) {
        // Success reports the requested tags directly, with no native query; failure reads back
        // the tags the manager actually holds.
        if (RenvivexPushManager.getInstance().setTags(tags)) onTagsResult(Arrays.asList(tags));
        else RenvivexPushManager.getInstance().getTags();
    }

    @Override
    public final void deleteAlias() {
        if (RenvivexPushManager.getInstance().deleteAlias()) onAliasResult("");
        else RenvivexPushManager.getInstance().getAlias();
    }

    @Override
    public final void getTags() {
        RenvivexPushManager.getInstance().getTags();
    }

    @Override
    public final void cleanTags() {
        // A successful clean passes null, which onTagsResult turns into an empty list.
        if (RenvivexPushManager.getInstance().cleanTags()) onTagsResult(null);
        else RenvivexPushManager.getInstance().getTags();
    }

    @Override
    public final void onPushReady() {
        PushBroadcaster.sendPushInitialized();
    }
}
