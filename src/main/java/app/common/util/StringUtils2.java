package app.common.util;

import java.util.regex.Pattern;

/**
 * Checks for text that comes from the server or the clipboard, where blanks and a literal "null"
 * mean no value.
 */
public class StringUtils2 {

    private static final Pattern CODE = Pattern.compile("^[A-Za-z0-9]+$");

    /** Null, blank, or the text "null". */
    public static boolean isEmpty(CharSequence s) {
        if (s == null) {
            return true;
        }
        String t = s.toString().trim();
        return t.isEmpty() || "null".equalsIgnoreCase(t);
    }

    /** A code of letters and digits only (an invite code cut out of shared text). */
    public static boolean isValid(String s) {
        return !isEmpty(s) && CODE.matcher(s.trim()).matches();
    }
}
