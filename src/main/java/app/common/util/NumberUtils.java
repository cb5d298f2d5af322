package app.common.util;

public class NumberUtils {

    /** The text as an int, or 0 when it is empty or not a number. */
    public static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
