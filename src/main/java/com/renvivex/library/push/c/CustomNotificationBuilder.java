/*
 * Extends the basic builder with a custom content view. Five resource ids lay out a RemoteViews
 * showing the title, alert text and an icon. These ids are appended to the config string after the
 * basic fields, so the whole set survives caching and parsing.
 */
package com.renvivex.library.push.c;

import android.content.Context;
import android.widget.RemoteViews;

import com.renvivex.library.push.a.PushDefaults;

public class CustomNotificationBuilder extends BasicNotificationBuilder {

    public int layoutId;
    public int imageViewId;
    public int titleViewId;
    public int contentViewId;
    public int iconResId;

    CustomNotificationBuilder(Context context) {
        super(context);
        iconResId = PushDefaults.getDefaultIcon(context);
    }

    @Override
    RemoteViews createRemoteViews(String alert, String title) {
        String packageName = getContext().getPackageName();
        // The layout and view ids stay 0 unless they are assigned or parsed; the RemoteViews uses
        // the context's own package.
        RemoteViews rv = new RemoteViews(packageName, layoutId);
        rv.setTextViewText(titleViewId, title);
        rv.setImageViewResource(imageViewId, iconResId);
        rv.setTextViewText(contentViewId, alert);
        return rv;
    }

    @Override
    final String toConfigString() {
        return super.toConfigString() + "_____" + layoutId + "_____" + imageViewId + "_____" + titleViewId + "_____" + contentViewId + "_____" + iconResId;
    }

    @Override
    final void parseConfig(String[] args) {
        super.parseConfig(args);
        // Indices 4 to 8 follow the three basic fields that super reads from 1 to 3, so a "custom"
        // config needs nine tokens.
        layoutId = Integer.parseInt(args[4]);
        imageViewId = Integer.parseInt(args[5]);
        titleViewId = Integer.parseInt(args[6]);
        contentViewId = Integer.parseInt(args[7]);
        iconResId = Integer.parseInt(args[8]);
    }

    @Override
    public String toString() {
        return "custom_____" + toConfigString();
    }
}
