/*
 * Order HTTP callback held directly by the click listener. Failure shows the error as a long
 * toast, and success reloads the order for that listener's chat layout.
 */
package app.chat.action;

import com.tencent.qcloud.tim.uikit.service.HttpCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class OrderSimpleCallback implements HttpCallback {
    public final NoticeClickListener holder;

    public OrderSimpleCallback(NoticeClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void httpFail(String errMsg, int errCode) {
        ToastUtil.toastLongMessage(errMsg);
    }

    @Override
    public void httpSuccess(String json, int requestCode) {
        holder.host.loadOrderByOrderId(holder.chatLayout);
    }
}
