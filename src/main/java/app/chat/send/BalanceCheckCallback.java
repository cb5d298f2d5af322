/*
 * Decides whether the user's balance covers a fee. It reports the answer to the wrapped callback
 * with an empty payload and code 1: success means enough, failure means not enough.
 */
package app.chat.send;

import com.draravia.fruit.http.UikitHttp;
import com.tencent.qcloud.tim.uikit.bean.MsgBean;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

public class BalanceCheckCallback implements HttpCallback2 {
    public final UikitHttp http;
    public final HttpCallback callback;

    public BalanceCheckCallback(UikitHttp http, HttpCallback callback) {
        this.http = http;
        this.callback = callback;
    }

    @Override
    public void httpFail(String msg, int i) {
        // A failed balance request is reported as enough, so the caller goes ahead.
        callback.httpSuccess("", 1);
    }

    @Override
    public void httpSuccess(String data, int next_char) {
        MsgBean msgBean = JsonUtils.fromJson(data, MsgBean.class);
        // Only a parsed reply whose need_fee exceeds meng_blance yields false. For example, a fee
        // of 10 against a balance of 8 is not enough, while a missing res gives enough.
        boolean enough = msgBean != null && msgBean.getRes() != null
                && msgBean.getRes().getNeed_fee() > msgBean.getRes().getMeng_blance() ? false : true;
        if (enough) {
            callback.httpSuccess("", 1);
        } else {
            callback.httpFail("", 1);
        }
    }
}
