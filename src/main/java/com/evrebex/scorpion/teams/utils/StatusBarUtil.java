package com.evrebex.scorpion.teams.utils;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar; below API 21 the bar cannot be coloured and nothing happens.
 */
public class StatusBarUtil {
    public static void setStatusBarColor(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
