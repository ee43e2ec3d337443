/*
 * Shows a small, non-focusable overlay window inflated from a layout, and removes it again. show
 * stores the window manager and the view, and dismiss uses both, so show must run before dismiss.
 */
package com.evrebex.synevel.screensharesdk.mirror;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.evrebex.synevel.mobile.modules.R;
import com.evrebex.synevel.screensharesdk.common.utils.ScreenUtil;

public class FloatWindow {

    /**
     * Built fresh on every show call. The window manager and the view below are replaced on each
     * show.
     */
    private WindowManager.LayoutParams mLayoutParams;

    private WindowManager mWindowManager;

    private LinearLayout mLinearLayout;

    public void dismiss() {
        if (mWindowManager != null) {
            // Removes the view added by the most recent show. The null check only covers the case
            // where show never ran.
            mWindowManager.removeView(mLinearLayout);
        }
    }

    @SuppressLint("InflateParams")
    public void show(Context context) {
        mLayoutParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From Android 8.0 (O), overlays drawn over other apps must use TYPE_APPLICATION_OVERLAY.
        // Older levels use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mLayoutParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input going to the windows behind the overlay.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mLayoutParams.gravity = Gravity.CENTER;
        mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With CENTER gravity, x and y are offsets from the centred position. Here they are set to
        // the full screen width and height in pixels.
        mLayoutParams.x = ScreenUtil.getScreenWidth(context);
        mLayoutParams.y = ScreenUtil.getScreenHeight(context);
        // The layout is inflated with no parent because the window manager becomes its parent. Its
        // root must be a LinearLayout, or the cast fails.
        mLinearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.float_window_layout, null);
        mWindowManager.addView(mLinearLayout, mLayoutParams);
    }


}
