/*
 * Turns a NotificationModel into an Android Notification. buildNotification sets title, text and
 * ticker, then asks createRemoteViews for an optional custom view. It applies style, category,
 * clamped priority and defaults, and hands the builder to createNotification, which attaches the
 * channel and builds. Subclasses override those two hooks, and their code runs after the model's
 * values are applied, so subclass settings win.
 */
package com.renvivex.library.push.c;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvivex.library.push.PushConfig;
import com.renvivex.library.push.b.NotificationModel;
import com.renvivex.library.push.common.PushLogger;
import com.renvivex.library.push.a.BitmapUtil;

public class NotificationBuilder implements NotificationProvider {

    private void applyStyle(Notification.Builder builder, NotificationModel model) {
        int style = model.getStyle();
        // Styles outside 0..3 return early, while 0 passes through every check and adds nothing.
        if(style < 0 || style > 3) {
            return;
        }
        String bigText = model.getBigText();
        if(style == 1 && !TextUtils.isEmpty(bigText)) {
            Notification.BigTextStyle bts = new Notification.BigTextStyle();
            bts.bigText(bigText);
            builder.setStyle(bts);
        }
        String inbox = model.getInbox();
        if(style == 2 && !TextUtils.isEmpty(inbox)) {
            // The TreeMap orders lines by key as strings, whatever the JSON key order is.
            Map<String,String> arrayMap = new TreeMap<>();
            Notification.InboxStyle style3 = new Notification.InboxStyle();
            try {
                JSONObject object = new JSONObject(inbox);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    arrayMap.put(key, object.optString(key));
                }
                Collection<String> values = arrayMap.values();
                for (String value : values) {
                    style3.addLine(value);
                }
                // Counts every JSON key, so three keys give " + 3 new messages". If the text fails
                // to parse, the inbox style is still set, with no lines.
                style3.setSummaryText(" + " + object.length() + " new messages");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            builder.setStyle(style3);
        }
        String bigPicPath = model.getBigPicPath();
        if(style == 3 && !TextUtils.isEmpty(bigPicPath)) {
            Notification.BigPictureStyle style4 = new Notification.BigPictureStyle();
            Bitmap bitmap;
            if(bigPicPath.startsWith("https://") || bigPicPath.startsWith("http://")) {
                bitmap = BitmapUtil.loadBitmap(bigPicPath);
            } else {
                bitmap = BitmapFactory.decodeFile(bigPicPath);
            }
            style4.bigPicture(bitmap);
            builder.setStyle(style4);
        }
    }

    Notification createNotification(Notification.Builder builder) {
        // Ensures the "RenvivexPush" channel exists on every build. The channel id is only attached
        // on Android O and later.
        NotificationChannelHelper.applyChannel(PushConfig.context, builder, "RenvivexPush", "Notification", NotificationManager.IMPORTANCE_DEFAULT);
        return builder.build();
    }

    /**
     * The base class returns null, so no custom content view is set; CustomNotificationBuilder
     * overrides this.
     */
    RemoteViews createRemoteViews(String alert, String title) {
        return null;
    }

    public Notification buildNotification(NotificationModel model) {
        PushLogger.log("RenvivexPush", "buildNotification: " + model.toString());
        String alert = model.getAlert();
        // A null return makes PushNotifier.show skip the notification.
        if(TextUtils.isEmpty(alert)) {
            return null;
        }
        String title = model.getTitle();

        Notification.Builder builder = new Notification.Builder(PushConfig.context);
        builder.setContentTitle(title)
                .setContentText(alert)
                .setTicker(alert);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setShowWhen(true);
        }

        RemoteViews rv = createRemoteViews(alert, title);
        if(rv != null) {
            builder.setContent(rv);
        }

        applyStyle(builder, model);

        String category = model.getCategory();
        // setCategory exists only from Lollipop on, so older devices drop the category.
        if(!TextUtils.isEmpty(category) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(category);
        }

        int priority = model.getPriority();
        // Out-of-range priority becomes 0: 3 gives 0, while -2 stays -2.
        builder.setPriority((priority < -2 || priority > 2) ? 0 : priority);

        int alertType = model.getAlertType();
        // 1..7 combines the sound, vibrate and lights bits (1, 2, 4), and anything else becomes
        // -1, meaning all defaults. BasicNotificationBuilder may override this later.
        builder.setDefaults((alertType > 0 && alertType <= 7) ? alertType : -1);

        return createNotification(builder);
    }
}
