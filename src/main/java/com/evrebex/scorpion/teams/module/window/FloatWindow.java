/*
 * Adds and removes one non-focusable overlay view through WindowManager. windowManager doubles as
 * the shown flag: show returns early while it is set, and dismiss removes the view and clears it.
 * As a result show and dismiss can alternate, and a repeated call of either does nothing.
 */
package com.evrebex.scorpion.teams.module.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evrebex.synevel.screensharesdk.common.utils.ScreenUtil;
import com.evrebex.scorpion.teams.R;
import com.evrebex.scorpion.teams.module.log.RNLog;

/**
 * FileName: FloatWindow
 * Description: 悬浮窗
 */
public class FloatWindow {

    private WindowManager windowManager;
    private LinearLayout layout;
    private WindowManager.LayoutParams layoutParams;

    public FloatWindow() {
    }


    public void show(Context context) {
        RNLog.i("FloatWindow", "FloatWindow show");
        // Without overlay permission on API 23 and above, nothing is added and windowManager stays
        // null, so a later dismiss does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {  // API 23以上
            return;
        }
        if (windowManager != null) {
            return;
        }
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // From Android O, TYPE_APPLICATION_OVERLAY is the overlay type apps may use; older
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;

        int x = ScreenUtil.getScreenWidth(context);
        int y = ScreenUtil.getScreenHeight(context);

        //悬浮窗显示位置
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable, so key input still reaches the windows underneath the overlay.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.x = x;
        layoutParams.y = y;

        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.float_window_layout, null);
        windowManager.addView(layout, layoutParams);

    }

    public void dismiss() {
        RNLog.i("FloatWindow", "FloatWindow dismiss");
        if (windowManager != null) {
            windowManager.removeView(layout);
            windowManager = null;
        }

    }


}
