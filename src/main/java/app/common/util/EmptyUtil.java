/*
 * Null-or-empty checks for text and collections; isEmptyList reuses the collection check, so a
 * null list counts as empty.
 */
package app.common.util;

import java.util.Collection;
import java.util.List;

public class EmptyUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }
}
