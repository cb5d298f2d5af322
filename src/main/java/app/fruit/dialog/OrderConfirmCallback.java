/*
 * Handles the reply to a ServiceStartDialog confirm (1) or cancel request. Success needs an "ok"
 * status and isSuccess; it then posts UpdateNoticeEventBus, calls the dialog's listener, and on
 * confirm opens chat with the god user of the message's order. On failure it shows the server
 * message in a toast. The loader is dismissed first and the dialog last, on both paths.
 */
package app.fruit.dialog;

import com.draravia.fruit.bean.JavaCommonBean;
import com.draravia.fruit.eventbus.UpdateNoticeEventBus;
import com.draravia.ydd.dialog.LoadingDialog;

import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;
import app.game.helper.ChatNavigator;
import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

final class OrderConfirmCallback implements HttpCallback2 {
    private final ServiceStartDialog orderDialog;
    private final LoadingDialog loadingDialog;
    private final int operation;

    public OrderConfirmCallback(ServiceStartDialog orderDialog, LoadingDialog loadingDialog, int operation) {
        this.orderDialog = orderDialog;
        this.loadingDialog = loadingDialog;
        this.operation = operation;
    }

    @Override
    public void httpFail(String result, int status) {
        loadingDialog.dismissDialog();
        ToastHelper.show("网络请求失败");
        orderDialog.dismiss();
    }

    @Override
    public void httpSuccess(String result, int status) {
        loadingDialog.dismissDialog();
        JavaCommonBean commonBean = JsonUtils.fromJson(result, JavaCommonBean.class);
        // Unlike OrderActionCallback, isSuccess must also be true here.
        if (commonBean != null && "ok".equals(commonBean.getStatus()) && commonBean.isSuccess()) {
            EventBus.getDefault().post(new UpdateNoticeEventBus());
            if (orderDialog.getListener() != null) {
                if (operation == 1) {
                    orderDialog.getListener().onSureClick();
                } else {
                    orderDialog.getListener().onCancelClick();

                }
            }
            if (operation == 1) {
                // 打开聊天界面
                ChatNavigator.openChatWithName(orderDialog.getMessageBean().getExtraMessage().getGodUserId(),
                        orderDialog.getMessageBean().getExtraMessage().getOrderId(),
                        orderDialog.getMessageBean().getExtraMessage().getOpponentNickName());
            }

        } else {
            ToastHelper.show(String.format(Locale.CHINA, "操作失败！%s", commonBean != null ? commonBean.getMsg() : ""));
        }
        // Runs after any navigation, for success and failure alike.
        orderDialog.dismiss();
    }
}
