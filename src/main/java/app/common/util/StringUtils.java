package app.common.util;

import java.util.Collection;
import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Null or no characters. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Null or no elements. */
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** A mainland mobile number: 11 digits starting with 13..19. */
    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }
}
