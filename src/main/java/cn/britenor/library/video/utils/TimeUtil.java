package cn.britenor.library.video.utils;

import java.util.Locale;

/**
 * Play times as text.
 */
public class TimeUtil {

    /** Milliseconds as "mm:ss", or "hh:mm:ss" from one hour on; negative reads as "00:00". */
    public static String getTimeText(long milliseconds) {
        if (milliseconds <= 0 || milliseconds >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = milliseconds / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
