/*
 * Reads the default display's full pixel size through WindowManager. It queries the display on
 * every call, so width and height each do their own lookup and follow rotation.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.remotecontrol.decoder;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * 屏幕真实尺寸（含系统栏），单位像素
 */
public class ScreenUtil {

    private ScreenUtil() {
    }

    private static Point getRealSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static int getRealWidth(Context context) {
        return getRealSize(context).x;
    }

    public static int getRealHeight(Context context) {
        return getRealSize(context).y;
    }
}
