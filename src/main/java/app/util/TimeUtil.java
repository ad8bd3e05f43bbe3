/*
 * Supplies a monotonic clock and turns a millisecond duration into a days prefix followed by
 * hh:mm:ss.
 */
package app.util;

import android.os.SystemClock;

import java.util.Locale;

public class TimeUtil {
    public static long now()
    {
        // Time since boot is unaffected by wall-clock changes, so differences between readings
        // stay valid.
        return SystemClock.elapsedRealtime();
    }

    public static String formatTimeLeft(long millis, String dayFormat)
    {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        // Hours wrap at 24 because whole days go into the prefix: 3599999 ms is 3599 s and gives
        // 00:59:59 with no prefix, while dayFormat "%d days " turns 30 days minus 61 s into "29
        // days 23:58:59".
        String time = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60);
        return days > 0 ? String.format(dayFormat, days) + time : time;
    }
}
