/*
 * Logs long text through Timber in pieces of at most 3072 characters, each prefixed with the tag.
 */
package app.log;

import timber.log.Timber;

public class LogUtils {

    /***
     * 当字符长度长于LOG_MAXLENGTH 
     * 分段打印log
     * @param TAG tag标签 可用于过滤
     * @param msg 日志信息
     */
    public static void logLong(String TAG, String msg) {
        final int LOG_MAXLENGTH = 3072;
        // A null or empty tag or message logs nothing.
        if(TAG == null || TAG.length() == 0
                || msg == null || msg.length() == 0)
            return;

        long strLength = msg.length();
        String prefix = TAG+"---%s";
        if(strLength <= LOG_MAXLENGTH) {
            try {
                // The text is passed as a format argument to the tag's "---%s" pattern, so percent
                // signs in the message are not read as format codes.
                Timber.d(prefix, new Object[]{msg});
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return;
        }
        // 分段打印出来 
        while(msg.length() > LOG_MAXLENGTH) {
            String str = msg.substring(0, LOG_MAXLENGTH);
            msg = msg.substring(LOG_MAXLENGTH);
            Timber.d(prefix, new Object[]{str});
        }
        //打印剩余日志
        Timber.d(prefix, new Object[]{msg});
    }
}
