/*
 * Fetches an image over HTTP and decodes it on the calling thread; ten-second connect and read
 * limits bound how long the call blocks.
 */
package com.renvivex.library.push.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renvivex.library.push.common.PushLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BitmapUtil {

    /**
     * Downloads a picture; null when that fails.
     */
    public static Bitmap loadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The status is not checked: an error status makes getInputStream throw into the
            // catch, and a body BitmapFactory cannot decode also yields null.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            PushLogger.log("load bitmap " + url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
