/*
 * Receives the server's reply to a GPS upload and only logs it under the setUserGps tag, with an
 * httpFail prefix on failure; nothing is retried or shown to the user.
 */
package app.main.listener;

import com.draravia.fruit.im.main.MainActivity;

import app.common.http.HttpCallback2;
import app.log.LogUtils;

public class GpsReportCallback implements HttpCallback2 {

    public final MainActivity activity;

    public GpsReportCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void httpFail(String message, int errCode) {
        LogUtils.logLong("setUserGps", "httpFail" + message);
    }

    @Override
    public void httpSuccess(String message, int type) {
        LogUtils.logLong("setUserGps", message);
    }
}
