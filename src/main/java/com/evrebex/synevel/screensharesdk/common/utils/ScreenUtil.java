package com.evrebex.synevel.screensharesdk.common.utils;

import android.content.Context;

/**
 * Size of the display, in pixels, as the context's resources see it.
 */
public class ScreenUtil {
    private ScreenUtil() {}

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
