package com.renvivex.library.push.a;

import android.content.Context;

public final class PushDefaults {

    /**
     * The app icon, or the system's default app icon when the app has none.
     */
    public static int getDefaultIcon(Context context) {
        int icon = context.getApplicationInfo().icon;
        return icon != 0 ? icon : android.R.drawable.sym_def_app_icon;
    }

    public static String getAppName(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
