/*
 * Turns epoch-millisecond timestamps into short display strings, choosing how much of the date to
 * show by comparing the time with the current moment in the device's default time zone and
 * calendar.
 */
package com.evrebex.scorpion.teams.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    public static boolean isToday(long time) {
        // The day is the local one, as formatTime shows it.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Compares only the calendar year, so 31 December and the 1 January after it count as
     * different years.
     */
    public static boolean isSameYear(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String formatTime(long time) {
        String formatString = "";
        // Today gives only hours and minutes, e.g. 14:05; an earlier day in the same year adds
        // month and day; any other year adds the year as well.
        if (isSameYear(time)) {
            if (isToday(time)) {
                formatString = "HH:mm";
            } else {
                formatString = "MM月dd日 HH:mm";
            }
        } else {
            formatString = "yyyy年 MM月dd日 HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(formatString, Locale.getDefault());
        // DateFormat.format(Object) takes the boxed long as milliseconds since the epoch; a new
        // formatter each call means no SimpleDateFormat is shared between threads.
        return sdf.format(time);
    }
}
