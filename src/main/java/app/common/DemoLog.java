/*
 * Logging facade over QLog that prefixes every tag with TAG_PREFIX, so tag "Chat" is logged as
 * "TUIKitDemo-Chat". info and error are aliases that route through i and e.
 */
package app.common;

import com.tencent.imsdk.log.QLog;

public class DemoLog extends QLog {
    public static final String TAG_PREFIX = "TUIKitDemo-";

    /**
     * Plain concatenation, so a null tag becomes "TUIKitDemo-null".
     */
    public static String mixTag(String tag){
        return TAG_PREFIX + tag;
    }

    public static void d(String tag, String message) {
        QLog.d(mixTag(tag), message);
    }

    public static void e(String tag, String message) {
        QLog.e(mixTag(tag), message);
    }

    public static void i(String tag, String message) {
        QLog.i(mixTag(tag), message);
    }

    public static void v(String tag, String message) {
        QLog.v(mixTag(tag), message);
    }

    public static void w(String tag, String message) {
        QLog.w(mixTag(tag), message);
    }

    public static void info(String tag, String message) {
        i(tag, message);
    }

    public static void error(String tag, String message) {
        e(tag, message);
    }
}
