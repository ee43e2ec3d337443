/*
 * Reports whether more than timeout milliseconds have passed since startTime; a startTime of zero
 * or below never expires.
 */
package com.evrebex.scorpion.teams.utils;

public class TimeoutUtils {
    public static boolean isExpired(long startTime, long timeout){
        if (startTime > 0 && (System.currentTimeMillis() - startTime) > timeout) {
            return true;
        }
        return false;
    }
}
