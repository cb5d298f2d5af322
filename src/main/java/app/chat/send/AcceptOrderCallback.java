/*
 * Checks the server reply to an accept-order request before handing it on. A network failure goes
 * straight to the wrapped callback. A reply that does not parse, or whose status is not "ok", only
 * shows a long toast, and the wrapped callback is never called.
 */
package app.chat.send;

import com.draravia.fruit.http.UikitOrderHttp;
import com.draravia.ydd.bean.BaseBean;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

public class AcceptOrderCallback implements HttpCallback2 {
    public final UikitOrderHttp orderHttp;
    public final HttpCallback callback;

    public AcceptOrderCallback(UikitOrderHttp orderHttp, HttpCallback callback) {
        this.orderHttp = orderHttp;
        this.callback = callback ;
    }

    @Override
    public void httpFail(String msg, int i) {
        this.callback.httpFail(msg, i);
    }

    @Override
    public void httpSuccess(String res, int next_char) {
        BaseBean baseBean = JsonUtils.fromJson(res, BaseBean.class);
        if (baseBean == null || !"ok".equals(baseBean.status)) {
            // A reply that fails to parse has no server message, so a fixed failure text is shown
            // instead of baseBean.msg.
            ToastUtil.toastLongMessage(baseBean == null ? "接单失败" : baseBean.msg);
            return;
        }
        this.callback.httpSuccess(res, next_char);
    }
}
