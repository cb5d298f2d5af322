/*
 * Handles the reply to an accept (1) or reject (0) request from GameInvitationDialog. The loader
 * is dismissed first; on failure it shows a toast and dismisses the dialog. On success it posts
 * OrderUpdateNoticeEventBus and calls the dialog's optional listener. On acceptance it opens
 * FiveGameActivity for order type 2 or a chat otherwise. It then dismisses the dialog or, after a
 * rejection, may just remove the handled row. For order type 1 it finally opens a C2C chat with
 * the customer and sends a tip with the outcome.
 */
package app.fruit.dialog;

import android.view.View;

import com.draravia.fruit.activity.FiveGameActivity;
import com.draravia.fruit.bean.JavaCommonBean;
import com.draravia.fruit.eventbus.OrderUpdateNoticeEventBus;
import com.draravia.ydd.dialog.LoadingDialog;

import app.common.http.HttpCallback2;
import app.common.toast.ToastHelper;
import app.common.json.JsonUtils;
import app.log.LogUtils;
import app.game.helper.ChatNavigator;
import app.chat2.ChatManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

final class OrderActionCallback implements HttpCallback2 {
    private final GameInvitationDialog invitationDialog;
    private final LoadingDialog loadingDialog;
    private final String orderId;
    private final int operation;
    private final int orderType;
    /**
     * List index of the handled order, or -1 for the single-order section.
     */
    private final int position;

    public OrderActionCallback(GameInvitationDialog invitationDialog, LoadingDialog loadingDialog,
                               String orderId, int operation, int orderType, int position) {
        this.invitationDialog = invitationDialog;
        this.loadingDialog = loadingDialog;
        this.orderId = orderId;
        this.operation = operation;
        this.orderType = orderType;
        this.position = position;
    }

    @Override
    public void httpFail(String result, int status) {
        loadingDialog.dismissDialog();
        ToastHelper.show("网络请求失败");
        invitationDialog.dismiss();
    }

    @Override
    public void httpSuccess(String result, int status) {
        loadingDialog.dismissDialog();
        JavaCommonBean commonBean = JsonUtils.fromJson(result, JavaCommonBean.class);
        if (commonBean != null && "ok".equals(commonBean.getStatus())) {
            // 发送
            EventBus.getDefault().post(new OrderUpdateNoticeEventBus(orderId, invitationDialog.getCustomerUserId()));
            // 如果有订单回掉 执行对应操作
            if (invitationDialog.getOrderInfo() != null) {
                if (operation == 1) {
                    invitationDialog.getOrderInfo().onConfirm();
                } else {
                    invitationDialog.getOrderInfo().onCancel();
                }
            }
            // 接受
            if (operation == 1) {
                // 执行接受逻辑
                switch (orderType) {
                    case 2:
                        //打开五子棋
                        FiveGameActivity.start(invitationDialog.getAppContext(), orderId);
                        FiveGameActivity.currentOrderId = invitationDialog.getCustomerUserId();
                        LogUtils.logLong("FiveGameActivity", "mCustomerUserId = " + invitationDialog.getCustomerUserId());
                        break;
                    case 1:
                    default:
                        // 打开聊天界面
                        ChatNavigator.openChatWithName(invitationDialog.getCustomerUserId(), orderId,
                                invitationDialog.getNickName());
                        break;
                }

            }
            if (operation == 0) {
                // 多条订单分单更新
                if (position == -1) {
                    // 单条订单取消更新
                    if (invitationDialog.getMessageList() != null && invitationDialog.getMessageList().size() > 0) {
                        invitationDialog.getCommonOrderLayout().setVisibility(View.GONE);
                    } else {
                        invitationDialog.dismiss();
                    }
                } else {
                    // Example: rejecting the last row with the single section hidden dismisses;
                    // with two rows, the row at position is removed and the adapter redrawn.
                    if (invitationDialog.getMessageList().size() <= 1 &&
                            invitationDialog.getCommonOrderLayout().getVisibility() != View.VISIBLE) {
                        invitationDialog.dismiss();
                    } else {
                        invitationDialog.getMessageList().remove(position);
                        invitationDialog.getAdapter().notifyDataSetChanged();
                    }
                }
            } else {
                // Any non-zero operation dismisses after navigating.
                invitationDialog.dismiss();
            }

            // 通知对方处理结果
            if (orderType == 1) {
                String message = (operation == 1) ? "你已接单，请与老板确认，是否立即开始当前订单" : "你已拒绝此订单服务";
                // 先打开聊天界面
                ChatManager.getInstance().openC2CChat(invitationDialog.getCustomerUserId());
                ChatManager.getInstance().sendCustomTip2015(message);
            }
        } else {
            ToastHelper.show(String.format(Locale.CHINA, "操作失败！%s", commonBean != null ? commonBean.getMsg() : ""));
            invitationDialog.dismiss();
        }

    }
}
