/*
 * Forwards an order request's result to the wrapped callback unchanged on both paths.
 */
package app.chat.send;

import com.draravia.fruit.http.UikitOrderHttp;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import app.common.http.HttpCallback2;

public class OrderRelayCallback implements HttpCallback2 {
    public final UikitOrderHttp orderHttp;
    public final HttpCallback callback;

    public OrderRelayCallback(UikitOrderHttp orderHttp, HttpCallback callback) {
        this.orderHttp = orderHttp;
        this.callback = callback;
    }

    @Override
    public void httpFail(String msg, int i) {
        callback.httpFail(msg, i);
    }

    @Override
    public void httpSuccess(String res, int next_char) {
        // Even a reply with an error status arrives here as success, because nothing is parsed.
        callback.httpSuccess(res, next_char);
    }
}
