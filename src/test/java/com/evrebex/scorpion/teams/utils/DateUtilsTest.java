/*
 * Checks DateUtils.formatTime in a fixed zone and locale: a time in the current local day prints
 * as hours and minutes only, and an earlier day adds its date.
 */
package com.evrebex.scorpion.teams.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtilsTest {
    /**
     * Captured when the test instance is built, so tearDown can put back the JVM-wide defaults
     * that each test overrides.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void formatTimeShowsOnlyTheTimeForTheLocalDay() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Locale.setDefault(Locale.CHINA);
        Calendar early = Calendar.getInstance();
        early.set(Calendar.HOUR_OF_DAY, 0);
        early.set(Calendar.MINUTE, 30);
        assertEquals("00:30", DateUtils.formatTime(early.getTimeInMillis()));

        Calendar yesterday = (Calendar) early.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 23);
        // Yesterday is in the same year unless today is 1 January, when it becomes 31 December of
        // the prior year and the expected text carries that year instead of the month and day
        // numbers.
        String expected = yesterday.get(Calendar.YEAR) == early.get(Calendar.YEAR)
                ? String.format(Locale.US, "%02d月%02d日 23:30", yesterday.get(Calendar.MONTH) + 1,
                yesterday.get(Calendar.DAY_OF_MONTH))
                : String.format(Locale.US, "%d年 12月31日 23:30", yesterday.get(Calendar.YEAR));
        assertEquals(expected, DateUtils.formatTime(yesterday.getTimeInMillis()));
    }
}
