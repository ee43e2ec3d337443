/*
 * Holds the external storage root path and formats byte counts as readable strings in 1024-based
 * units.
 */
package com.evrebex.scorpion.teams.utils;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtils {
    public final static String storageRoot = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator;

    public static String formatSize(int size) {
        // Always two decimals: 1536 gives 1536/1024 = 1.5, shown as 1.50KB. Values under 1024,
        // negatives included, keep the plain B form.
        DecimalFormat df = new DecimalFormat("####.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format((float) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format((float) size / 1024 / 1024) + "MB";
        }
        // An int tops out near 2.00GB, so this is the largest unit reached.
        return df.format((float) size / 1024 / 1024 / 1024) + "GB";
    }
}
