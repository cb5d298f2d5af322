/*
 * Checks an order-info reply: it must parse as JavaCommonBean and carry status "ok" before the
 * wrapped callback receives it. Network failures are forwarded unchanged.
 */
package app.chat.send;

import com.draravia.fruit.bean.JavaCommonBean;
import com.draravia.fruit.http.UikitOrderHttp;
import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

public class OrderInfoCheckCallback implements HttpCallback2 {
    public final UikitOrderHttp orderHttp;
    public final HttpCallback callback;

    public OrderInfoCheckCallback(UikitOrderHttp orderHttp, HttpCallback callback) {
        this.orderHttp = orderHttp;
        this.callback = callback;
    }

    @Override
    public void httpFail(String msg, int i) {
        this.callback.httpFail(msg, i);
    }

    @Override
    public void httpSuccess(String res, int next_char) {
        JavaCommonBean commonBean = JsonUtils.fromJson(res, JavaCommonBean.class);
        // When the reply is rejected the user only sees a toast, and the wrapped callback gets
        // neither success nor failure.
        if (commonBean == null || !"ok".equals(commonBean.getStatus())) {
            ToastUtil.toastLongMessage(commonBean == null ? "订单信息获取失败" : commonBean.getMsg());
            return;
        }
        this.callback.httpSuccess(res, next_char);
    }
}
