package app.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** A time given as milliseconds in text; other text is returned as it is. */
    public static String format(String time, String pattern) {
        if (time != null && time.trim().matches("\\d{1,18}")) {
            return format(Long.parseLong(time.trim()), pattern);
        }
        return time;
    }

    /** A time given as milliseconds in text, as a day (yyyy-MM-dd). */
    public static String format(String time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTime(String time, String pattern) {
        return format(time, pattern);
    }

    /** Today as yyyy-MM-dd. */
    public static String currentDate() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    public static String now() {
        return currentDate();
    }
}
