/*
 * Reports the outcome of the order-finish request sent by OrderConfirmDialog; its only effect is a
 * long toast.
 */
package app.fruit.dialog;

import com.draravia.fruit.bean.JavaCommonBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.common.http.HttpCallback2;
import app.common.json.JsonUtils;

public class OrderFinishCallback implements HttpCallback2 {

    public final OrderConfirmDialog orderDialog;

    public OrderFinishCallback(OrderConfirmDialog orderDialog) {
        this.orderDialog = orderDialog;
    }

    @Override
    public void httpSuccess(String response,int request) {
        JavaCommonBean bean = JsonUtils.fromJson(response, JavaCommonBean.class);
        if (bean != null && "ok".equals(bean.getStatus()))
        {
            ToastUtil.toastLongMessage("确认成功");
        }
        else
        {
            // A reply that cannot be parsed shows a fixed message; a parsed reply with any other
            // status shows the server's msg field.
            ToastUtil.toastLongMessage(bean == null ? "订单信息获取失败" : bean.getMsg());
        }
    }

    @Override
    public void httpFail(String errorMsg,int request) {
        // The error message is shown exactly as received, with no fallback text.
        ToastUtil.toastLongMessage(errorMsg);
    }

}
