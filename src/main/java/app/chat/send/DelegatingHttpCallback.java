/*
 * Adapts the app's HttpCallback2 to the UI kit's HttpCallback by handing each failure and success
 * to the wrapped callback with its result string and code unchanged. The callback is called
 * directly, so it must be set at construction.
 */
package app.chat.send;

import com.draravia.fruit.http.UikitHttp;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;

import app.common.http.HttpCallback2;

public class DelegatingHttpCallback implements HttpCallback2 {

    public final UikitHttp http;
    public final HttpCallback callback;

    public DelegatingHttpCallback(UikitHttp http, HttpCallback callback) {
        this.http = http;
        this.callback = callback;
    }

    @Override
    public void httpFail(String result, int errorType) {
        callback.httpFail(result, errorType);
    }

    @Override
    public void httpSuccess(String result, int statusCode) {
        callback.httpSuccess(result, statusCode);
    }
}
