/*
 * Transfers both outcomes of a request to the wrapped callback without changing them.
 */
package app.chat.send;

import com.draravia.fruit.http.UikitHttp;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import app.common.http.HttpCallback2;

public class UikitTransferCallback implements HttpCallback2 {
    public final UikitHttp http;
    public final HttpCallback callback;

    public UikitTransferCallback(UikitHttp http, HttpCallback callback) {
        this.http = http;
        this.callback = callback;
    }

    @Override
    public void httpFail(String msg, int code) {
        this.callback.httpFail(msg, code);
    }

    @Override
    public void httpSuccess(String data, int code) {
        // Success is forwarded without any status check, so the receiver gets the raw body.
        this.callback.httpSuccess(data, code);
    }
}
