/*
 * Notification builder whose defaults, flags and small icon turn into a "_____"-separated config
 * string and back, so it can be cached and rebuilt. parse picks this class or
 * CustomNotificationBuilder from the leading type token, falling back to basic. It then calls the
 * overridable parseConfig to fill the fields from the remaining tokens.
 */
package com.renvivex.library.push.c;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import com.renvivex.library.push.PushConfig;
import com.renvivex.library.push.a.PushDefaults;

public class BasicNotificationBuilder extends NotificationBuilder {

    // -2 means: leave the builder's defaults untouched
    public int defaults = -2;
    public int flags = Notification.FLAG_AUTO_CANCEL;
    public int smallIconId;

    private Context context;

    public BasicNotificationBuilder(Context context) {
        this.context = context;
        smallIconId = PushDefaults.getDefaultIcon(context);
    }

    @Override
    Notification createNotification(Notification.Builder builder) {
        // Runs after buildNotification has set defaults from the model's alert type, so any value
        // other than -2 replaces the model's choice.
        if(defaults != -2) {
            builder.setDefaults(defaults);
        }
        builder.setSmallIcon(smallIconId);
        Notification notification = super.createNotification(builder);
        // Overwrites whatever flags build() produced. With the default field value that leaves
        // auto-cancel plus lights.
        notification.flags = flags | Notification.FLAG_SHOW_LIGHTS;
        return notification;
    }

    String toConfigString() {
        return defaults + "_____" + flags + "_____" + smallIconId;
    }
    void parseConfig(String[] args) {
        // Needs at least four tokens: "basic_____-2_____16_____123" gives defaults -2, flags 16
        // and icon 123. A shorter array or a non-numeric token throws.
        defaults = Integer.parseInt(args[1]);
        flags = Integer.parseInt(args[2]);
        smallIconId = Integer.parseInt(args[3]);
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String toString() {
        return "basic_____" + toConfigString();
    }

    static BasicNotificationBuilder parse(String config) {
        if(TextUtils.isEmpty(config)) {
            return null;
        }
        String[] args = config.split("_____");
        String type = args[0];
        BasicNotificationBuilder builder;
        Context context = PushConfig.context;
        if("basic".equals(type)) {
            builder = new BasicNotificationBuilder(context);
        } else if("custom".equals(type)) {
            builder = new CustomNotificationBuilder(context);
        } else {
            builder = new BasicNotificationBuilder(context);
        }
        builder.parseConfig(args);
        return builder;
    }
}
